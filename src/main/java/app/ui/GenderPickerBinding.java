/*
 * Data-binding class that wires a layout's male and female options to a GenderClickListener. The
 * constructors map the root views into a seven-slot array and hand the slots to the base class.
 * They then tag each root with this binding and mark everything dirty. dirtyFlags records pending
 * work under this object's lock: 0x1 means the listener changed and 0x2 means a full rebind.
 * executeBindings takes and clears the flags, then attaches reusable click wrappers that forward
 * to the current listener, or removes the click listeners when the listener is null.
 */
package app.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class GenderPickerBinding extends BindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(AppResources.id.male_icon, 3);
        sViewsWithIds.put(AppResources.id.male_caption, 4);
        sViewsWithIds.put(AppResources.id.female_icon, 5);
        sViewsWithIds.put(AppResources.id.female_caption, 6);
    }

    private app.ui.GenderPickerBinding.MaleClickListener maleListener;

    private app.ui.GenderPickerBinding.FemaleClickListener femaleListener;

    /**
     * Starts with every bit set, so a binding counts as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public GenderPickerBinding(@Nullable BindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops the listener bit, but the 0x3 mask in executeBindings still
            // rebinds both click listeners.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private GenderPickerBinding(BindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Each slot is cast to the type the base constructor expects at that position.
        super(bindingComponent, root[0], (MainThreadPoster) bindings[2], (TextView) bindings[6], (LinearLayout) bindings[1]
                , (ImageView) bindings[5], (TextView) bindings[4], (LinearLayout) bindings[0]
                , (ImageView) bindings[3]);
        this.contentLayout.setTag(null);
        this.femaleView.setTag(null);
        this.maleView.setTag(null);
        for (View view : root) {
            // Lets this binding be found again from any of its root views.
            view.setTag(com.android.databinding.library.R.id.dataBinding, this);
        }

        synchronized (this) {
            dirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public void setGenderListener(@Nullable GenderClickListener genderListener) {
        mGenderListener = genderListener;

        synchronized (this) {
            // OR keeps a pending full-rebind bit set.
            dirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(BR.gender);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long localDirtyFlags;

        synchronized (this) {
            // Taking and clearing the flags under the lock means a change during binding sets a
            // fresh flag and triggers another pass instead of being lost.
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }

        GenderClickListener genderListener = mGenderListener;

        MaleClickListener genderListenerOnMaleClickedAndroidViewViewOnClickListener = null;

        FemaleClickListener genderListenerOnFemaleClickedAndroidViewViewOnClickListener = null;

        if ((localDirtyFlags & 0x3L) != 0) {

            if (genderListener != null) {
                MaleClickListener maleClickListener;

                // Each wrapper is created once and then reused; only its target listener changes.
                if (maleListener == null) {
                    maleClickListener = new MaleClickListener();
                    this.maleListener = maleClickListener;
                } else {
                    maleClickListener = maleListener;
                }
                maleClickListener.listener = genderListener;


                genderListenerOnMaleClickedAndroidViewViewOnClickListener = maleClickListener;
                FemaleClickListener femaleClickListener;

                if (femaleListener == null) {
                    femaleClickListener = new FemaleClickListener();
                    this.femaleListener = femaleClickListener;
                } else {
                    femaleClickListener = femaleListener;
                }
                femaleClickListener.listener = genderListener;


                genderListenerOnFemaleClickedAndroidViewViewOnClickListener = femaleClickListener;
            }
        }

        if ((localDirtyFlags & 0x3L) != 0) {
            // With a null listener both wrapper variables stay null, so the views lose their click
            // listeners.
            femaleView.setOnClickListener(genderListenerOnFemaleClickedAndroidViewViewOnClickListener);
            maleView.setOnClickListener(genderListenerOnMaleClickedAndroidViewViewOnClickListener);
        }
    }
    public static final class FemaleClickListener implements View.OnClickListener {
        GenderClickListener listener;

        @Override
        public void onClick(View view) {
            // When executeBindings attaches this wrapper, listener has already been set.
            listener.onFemaleClicked(view);
        }
    }
    public static final class MaleClickListener implements View.OnClickListener {
        GenderClickListener listener;

        @Override
        public void onClick(View view) {
            listener.onMaleClicked(view);
        }
    }
}
