package com.norlavex.amazinggirls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The Class SquareImageView.
 * An image view whose height follows its width, for the square thumbnails of the grid
 */
public class SquareImageView extends ImageView {

	/**
	 * Instantiates a new square image view.
	 *
	 * @param context the context
	 * @param attrs the attributes of the layout
	 */
	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed for both dimensions, so the measured height equals the width
		// and each cell is square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
