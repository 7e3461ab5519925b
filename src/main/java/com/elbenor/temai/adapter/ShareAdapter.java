/*
 * Supplies an Android list or grid with rows that each show a title and an icon, taken from two
 * parallel arrays at the same index. A row layout is inflated only when no recycled view is passed
 * in. The ShareViewHolder stored as the view's tag keeps the two child views, so reused rows skip
 * the lookups.
 */
package com.elbenor.temai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbenor.temai.R;

public class ShareAdapter extends BaseAdapter {
	private int[] icons;
	private String[] titles;

	private LayoutInflater inflater;

	public ShareAdapter(Context context, String[] titles, int[] icons) {
		inflater = LayoutInflater.from(context);
		this.titles = titles;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		// The count comes from titles alone, so icons must hold at least as many entries or
		// getView throws for the extra positions.
		return titles.length;
	}

	@Override
	public Object getItem(int i) {
		return titles[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ShareViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.qx_view_sharedialog_item_layout, null);
			holder = new ShareViewHolder();
			holder.text = (TextView) view.findViewById(R.id.share_item_text);
			holder.icon = (ImageView) view.findViewById(R.id.share_item_icon);
			view.setTag(holder);
		} else {
			holder = (ShareViewHolder)view.getTag();
		}

		holder.text.setText(titles[position]);
		holder.icon.setImageResource(icons[position]);

		return view;
	}

	public static class ShareViewHolder {
		public TextView text;
		public ImageView icon;
	}
}
