/*
 * Backs the drawer's list with one TextView row per DrawerItem, showing its title. setItems swaps
 * the list and tells the view to refresh. setSelectedPosition only stores a number for callers; it
 * neither redraws nor marks a row.
 */
package com.dradatro.android.common.ui.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's list: one row with the title of each item; remembers the item shown.
 */
public class DrawerAdapter extends BaseAdapter {
    private final Context context;
    private List<DrawerItem> items = new ArrayList<>();
    /**
     * -1 means no item has been selected yet.
     */
    private int selectedPosition = -1;

    public DrawerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<DrawerItem> items) {
        // Null becomes an empty list, so getCount and getView never see null.
        this.items = items != null ? items : new ArrayList<DrawerItem>();
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DrawerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when setItems reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, since every row comes from the same one-TextView
        // layout; only its text is set.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_1, parent, false));
        row.setText(items.get(position).title);
        return row;
    }
}
