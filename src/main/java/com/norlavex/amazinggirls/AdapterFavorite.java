package com.norlavex.amazinggirls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlavex.hotgirlwallpaper.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The Class AdapterFavorite.
 * The Adapter of the list of the photo favorite
 */
public class AdapterFavorite extends BaseAdapter {

	/** The m context. */
	Context mContext;
	
	/** The m data. */
	private ArrayList<ImageItem> mData;

	/**
	 * Instantiates a new adapter favorite.
	 *
	 * @param context the context
	 * @param data the data
	 */
	public AdapterFavorite(Context context, ArrayList<ImageItem> data) {
		super();
		mContext = context;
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
			// Passing false keeps the row out of the parent so the ListView can attach it itself.
			convertView = inflater.inflate(R.layout.item_view_favorite, parent, false);

			holder = new ViewHolder();
			holder.imgThumnail = (RecyclingImageViewMain) convertView.findViewById(R.id.itemviewfavorite_image);
			holder.imgFavorite = (ImageView) convertView.findViewById(R.id.itemviewfavorite_imagefavorite);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The height is set before loading, so the row has its final size even while the image is
		// still loading.
		resizeHeight(holder.imgThumnail, item);
		Picasso.with(mContext).load(item.getUrl()).into(holder.imgThumnail);
		// A new listener is set on every bind, so a recycled row always removes the item it is
		// currently showing.
		holder.imgFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row is deleted from the database first and then from the shown list; both
				// must change, or the favorite would return on the next load.
				BikiniGirlsApp.dbHelper.deleteLink(item.getId());
				mData.remove(item);
				// The list is shared with the activity, so removing here also changes what the
				// activity passes on when an item is clicked.
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	/**
	 * The Class ViewHolder.
	 * The holder of the view in the list
	 */
	static class ViewHolder {
		
		/** The img thumnail. */
		RecyclingImageViewMain imgThumnail;
		
		/** The img favorite. */
		ImageView imgFavorite;
	}

	/**
	 * Resize height of the image view.
	 * Scales the height so the image keeps its aspect ratio at the screen width minus the margins
	 *
	 * @param imageView the image view you want to resize
	 * @param itemImage the item image of the image view
	 */
	private void resizeHeight(RecyclingImageViewMain imageView, ImageItem itemImage) {
		int height = 0;
		// A zero width or height yields a height of 0 instead of a division by zero.
		if(itemImage.getHeight() != 0 && itemImage.getWidth() != 0){
			int width = Utils.WIDTH_SCREEN - ((int)mContext.getResources().getDimension(R.dimen.margin_image)*2);
			// Example: with a 1080 px usable width, a 600x900 image gets 900*1080/600 = 1620 px.
			// The multiplication is done first so integer division does not drop the fraction.
			height = itemImage.getHeight() * width / itemImage.getWidth();
		}
		// The cast holds only while the thumbnail's parent in the row layout is a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		layoutParams.height = height;
		imageView.setLayoutParams(layoutParams);
	}
}
