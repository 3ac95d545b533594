package com.dradatro.android.common.ui.drawer;

import com.dradatro.android.common.ui.fragments.TextPageFragment;
import com.dradatro.android.squats.pro.R;

import java.util.ArrayList;

/**
 * The old version's drawer screen: one item for each entry of the drawer_items array.
 */
public class OldDrawerActivity extends DradatroDrawerActivity {

    /** The page of the second and later items; a class of its own, as each item shows its own fragment class. */
    public static class SecondPageFragment extends TextPageFragment {
    }

    @Override
    protected ArrayList<DrawerItem> createNavItems() {
        ArrayList<DrawerItem> items = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.drawer_items)) {
            String fragment = (items.isEmpty() ? TextPageFragment.class : SecondPageFragment.class).getName();
            items.add(new DrawerItem(title, fragment, TextPageFragment.arguments(title)));
        }
        return items;
    }
}
