/*
 * Lists drawer items and lets each item build its own row view. Dividers and menu items map to
 * three view types so that recycled rows match their item, and divider rows cannot be clicked.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public final class DrawerAdapter extends ArrayAdapter<DrawerItem> {
    private Context context;
    int itemStyle;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(this.context, position, convertView, parent, this);
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover every value that getItemViewType returns: 0, 1 and 2.
        return 3;
    }

    @Override
    public final int getItemViewType(int position) {
        DrawerItem item = getItem(position);
        if (item instanceof DrawerDividerItem) {
            return 2;
        }
        // Primary menu items get type 0 and secondary ones type 1. Any item that is not a divider
        // is cast to DrawerMenuItem.
        return !((DrawerMenuItem) item).isPrimary() ? 1 : 0;
    }

    @Override
    public final boolean isEnabled(int position) {
        return !(getItem(position) instanceof DrawerDividerItem);
    }

    protected DrawerAdapter(Context context) {
        // Resource id 0 is passed because getView is overridden and each item builds its own row.
        super(context, 0);
        this.context = context;
    }
}
