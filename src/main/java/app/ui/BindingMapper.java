/*
 * Data-binding mapper whose lookups resolve to nothing: both getDataBinder overloads return null
 * and getLayoutId returns 0, while convertBrIdToString alone returns real data, a name from the
 * BrIdNames table.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

public final class BindingMapper extends BinderMapper {
    private static final SparseIntArray tagRequiredIds;

    static {
        // The map is empty, so get yields its default of 0 for every layout id and the tag checks
        // below cannot throw.
        tagRequiredIds = new SparseIntArray(0);
    }

    @Override
    public final ViewDataBinding getDataBinder(BindingComponent component, View view, int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(BindingComponent component, View[] views, int layoutId) {
        // Guards the views[0] access below; a null or empty array returns null before any tag
        // check.
        if (views == null || views.length == 0) {
            return null;
        }
        if (tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The switch has only a default branch, so every non-null tag maps to 0, as a null tag
        // does.
        switch (tag.hashCode()) {
            default:
                return 0;
        }
    }

    @Override
    public final String convertBrIdToString(int id) {
        // SparseArray.get returns null for an id with no entry, e.g. 16, so callers get null
        // rather than an exception.
        return BrIdNames.names.get(id);
    }

    static final class BrIdNames {
        static final SparseArray<String> names = new SparseArray<>(16);

        static {
            names.put(0, "_all");
            names.put(12, "showMandatoryLoginDescription");
            names.put(14, "topTextVisible");
            names.put(11, "rowText");
            names.put(3, "data");
            names.put(8, "listener");
            names.put(13, "title");
            names.put(2, "ctaClickListener");
            names.put(4, "errorText");
            names.put(7, "isErrorShown");
            names.put(5, "firstName");
            names.put(6, "iconDrawable");
            names.put(9, "model");
            names.put(10, "position");
            names.put(15, "value");
            names.put(1, "clickListener");
        }
    }
}
