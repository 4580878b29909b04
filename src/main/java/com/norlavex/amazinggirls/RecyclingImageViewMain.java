package com.norlavex.amazinggirls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The Class RecyclingImageViewMain.
 * The image view of a row in the list of the photo favorite
 */
public class RecyclingImageViewMain extends ImageView {

	/**
	 * Instantiates a new recycling image view main.
	 *
	 * @param context the context
	 * @param attrs the attributes of the layout
	 */
	public RecyclingImageViewMain(Context context, AttributeSet attrs) {
		// With only this constructor, the view can be inflated from a layout but not built in code
		// from a context alone.
		super(context, attrs);
	}
}
