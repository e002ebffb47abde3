/*
 * Backs a ListView with SearchResult rows, showing each title and loading each thumbnail with
 * Picasso. Position-based getters let click handlers read a row's URL, title and image URL
 * directly. getView reuses recycled row views and keeps their child views in a ViewHolder stored
 * as the view's tag.
 */
package com.allelio.alldownloader.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<SearchResult> results;
    private LayoutInflater inflater;

    /**
     * With a null context the inflater stays null and getView would fail.
     */
    public SearchResultAdapter(Context context, ArrayList<SearchResult> results) {

        this.context = context;
        // Keeps the caller's list itself, so later changes to that list change what the adapter
        // reports.
        this.results = results;
            if (context != null)
			{
				try
				{
					this.inflater = LayoutInflater.from(context);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
  
    }
	
	/**
	 * These getters take a list position; an index out of range throws IndexOutOfBoundsException.
	 */
	public String getImageUrl(int index)
	{
		return this.results.get(index).getImageUrl();
	}
	
	public String getTitle(int index)
	{
		return this.results.get(index).getTitle();
	}

	public String getUrl(int index)
	{
		return this.results.get(index).getUrl();
	}

    @Override
    public int getCount() {
        return this.results.size();
    }

    @Override
    public Object getItem(int index) {
		return results.get(index);
    }

    @Override
    public long getItemId(int index) {
	       // The position doubles as the id, so ids follow list order rather than identifying a
	       // result.
	       return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent)
	{
		SearchResult result = this.results.get(index);

		SearchResultAdapter.ViewHolder viewHolder;

        if (convertView == null)
		{
			// Inflated without a parent, so layout parameters set on the item layout's root are
			// not applied.
			convertView = inflater.inflate(R.layout.satyaya_list_item, null);

			viewHolder = new SearchResultAdapter.ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.textTitle);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.imageView);

            convertView.setTag(viewHolder);

        }
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.titleView.setText(result.getTitle());
		// Picasso shows the placeholder while loading and replaces any earlier request on this
		// recycled ImageView, so a reused row does not end up with another row's image.
		Picasso.with(context).load(result.getImageUrl()).placeholder(R.drawable.default_album_art).into(viewHolder.thumbnail);

        return convertView;
    }

    public class ViewHolder
	{
        TextView titleView;
        ImageView thumbnail;
    }

}
