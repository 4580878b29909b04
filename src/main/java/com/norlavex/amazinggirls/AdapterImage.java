package com.norlavex.amazinggirls;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.norlavex.hotgirlwallpaper.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The Class AdapterImage.
 * The adapter of the list of the image
 */
public class AdapterImage extends BaseAdapter {

	/** The m context. */
	Context mContext;
	
	/** The m data. */
	private ArrayList<ImageItem> mData;

	/**
	 * Instantiates a new adapter image.
	 *
	 * @param context the context
	 * @param data the data
	 */
	public AdapterImage(Context context, ArrayList<ImageItem> data) {
		super();
		mContext = context;
		mData = data;
	}
	
	/**
	 * Instantiates a new adapter image favorite.
	 *
	 * @param context the context
	 * @param data the data
	 * @param favorite the favorite (ignored)
	 */
	public AdapterImage(Context context, ArrayList<ImageItem> data, boolean favorite) {
		super();
		mContext = context;
		// The favorite flag is not stored, so this behaves exactly like the two-argument
		// constructor.
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ImageItem getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageItem item = getItem(position);
		ViewHolder holder;
		// Rows are recycled; the holder is built only for a freshly inflated view and reused from
		// the tag afterwards.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_view, parent, false);

			holder = new ViewHolder();
			holder.imgThumnail = (SquareImageView) convertView.findViewById(R.id.itemview_image);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The square thumbnail URL is used here, not the full image, so no resizing is done for
		// these rows.
		Picasso.with(mContext).load(item.getUrlThumb()).into(holder.imgThumnail);
		return convertView;
	}

	/**
	 * The Class ViewHolder.
	 * The holder of the view in the list
	 */
	static class ViewHolder {
		
		/** The img thumnail. */
		SquareImageView imgThumnail;
	}

	/**
	 * Resize height.
	 * Currently unused.
	 *
	 * @param imageView the image view
	 * @param itemImage the item image
	 */
	private void resizeHeight(RecyclingImageViewMain imageView, ImageItem itemImage) {
		Log.d("TAG", itemImage.getHeight()+" ; "+itemImage.getWidth());
		int height = 0;
		// A zero width or height yields a height of 0 instead of a division by zero.
		if(itemImage.getHeight() != 0 && itemImage.getWidth() != 0){
			int width = Utils.WIDTH_SCREEN - ((int)mContext.getResources().getDimension(R.dimen.margin_image)*2);
			// Example: with a 1080 px usable width, a 600x900 image gets 900*1080/600 = 1620 px.
			height = itemImage.getHeight() * width / itemImage.getWidth();
		}
		// The cast holds only while the view's parent is a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		layoutParams.height = height;
		imageView.setLayoutParams(layoutParams);
	}
}
