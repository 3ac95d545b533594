/*
 * A drawer entry that only draws a separator. It has no fragment, title, type or layout id, is
 * visible for every user, and is neither selectable nor enabled.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DrawerDividerItem implements DrawerItem {
    @Override
    public final Fragment createFragment(Context context) {
        return null;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final int getLayoutId() {
        return 0;
    }

    @Override
    public final View getView(Context context, int position, View convertView, ViewGroup parent, DrawerAdapter adapter) {
        // Reuses a recycled row when one is given. DrawerAdapter gives dividers their own view
        // type 2, so a recycled view here comes from a divider row.
        if (convertView == null) {
            // Inflated without a parent, so layout parameters on the XML root are not applied to
            // the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_drawer_divider, null);
        }
        return convertView;
    }

    @Override
    public final boolean isVisibleFor(UserProfile user) {
        return true;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
