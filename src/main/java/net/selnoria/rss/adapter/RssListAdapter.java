/*
 * Binds Item objects to row_of_list rows for a ListView. getView reuses a recycled row when it is
 * given one and otherwise inflates a new one. It then paints the row's item_container with the
 * drawable resource passed to the constructor and fills in the title and the date.
 */
package net.selnoria.rss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.selnoria.rss.R;
import net.selnoria.rss.item.Item;

/**
 * Shows items as row_of_list rows on the colour drawable. It adapts the very list it is given, so
 * add() appends to the caller's list and positions index that list.
 */
public class RssListAdapter extends ArrayAdapter<Item> {
    private LayoutInflater mInflater;
    private int color;

    public RssListAdapter(Context context, ArrayList<Item> objects, int color) {
        // The resource id 0 is never inflated, because getView builds the rows itself.
        super(context, 0, objects);
        this.color = color;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.row_of_list, parent, false);
        }
        Item item = getItem(position);
        // The background is set on every bind and not only on inflate, so a reused row always
        // shows this adapter's colour.
        view.findViewById(R.id.item_container).setBackgroundResource(color);
        ((TextView) view.findViewById(R.id.item_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.item_date)).setText(item.getPubDate());
        return view;
    }
}
