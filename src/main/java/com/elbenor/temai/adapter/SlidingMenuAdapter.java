/*
 * Feeds a sliding menu list with rows pairing an icon resource and a text, both read from parallel
 * arrays at the row's position. New rows are inflated only when no view is offered for reuse, and
 * each row's SlidingMenuViewHolder sits in the view tag so later binds reuse the found children.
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

public class SlidingMenuAdapter extends BaseAdapter {
	private int[] icons;
    private String[] texts;
 
    private LayoutInflater inflater;

    public SlidingMenuAdapter(Context context, String[] texts, int[] icons) {
        inflater = LayoutInflater.from(context);
        this.texts = texts;
        this.icons = icons;
    }
 
    @Override
    public int getCount() {
        // Only texts sets the row count; icons needs an entry for every text index.
        return texts.length;
    }
 
    @Override
    public Object getItem(int i) {
        return texts[i];
    }
 
    @Override
    public long getItemId(int i) {
        // The row ID is just the position, so IDs change whenever the arrays change order.
        return i;
    }
 
    @Override
    public View getView(int position, View view, ViewGroup parent) {
    	SlidingMenuViewHolder holder;
    	
        if (view == null) {
            // Inflating with a null parent means the root layout parameters of the item layout are
            // not applied against the list.
            view = inflater.inflate(R.layout.qx_list_item_slidingmenu, null);
            holder = new SlidingMenuViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.sliding_list_item_image);
            holder.text = (TextView) view.findViewById(R.id.sliding_list_item_text);
            view.setTag(holder);
        }  else {
        	holder = (SlidingMenuViewHolder)view.getTag();
        }
        
        holder.icon.setImageResource(icons[position]);
        holder.text.setText(texts[position]);
       return view;
    }
    
    public static class SlidingMenuViewHolder {
    	public TextView text;
    	public ImageView icon;
    }
}
