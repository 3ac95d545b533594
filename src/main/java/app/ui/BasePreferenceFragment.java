/*
 * Builds a PreferenceManager through its non-public constructor in onCreate, then lets the
 * subclass fill and wire preferenceScreen; onCreateView binds that screen to a new ListView.
 * addPreferencesFromResource needs the manager made just before loadPreferences, and onCreateView
 * expects preferenceScreen to have been set by then.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Constructor;

/**
 * A support Fragment showing a preference screen: subclasses load their preferences into
 * preferenceScreen (loadPreferences), then wire them (bindPreferences). The framework keeps the
 * preference manager's constructor and inflater to itself, so they are reached by reflection.
 */
public abstract class BasePreferenceFragment extends Fragment {
    protected PreferenceScreen preferenceScreen;
    private PreferenceManager preferenceManager;

    protected abstract void loadPreferences();

    protected abstract void bindPreferences();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Constructor<PreferenceManager> constructor = PreferenceManager.class.getDeclaredConstructor(Activity.class, int.class);
            constructor.setAccessible(true);
            preferenceManager = constructor.newInstance(getActivity(), 100);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as the constructor being absent on this platform build,
            // is rethrown unchecked, so onCreate fails at once instead of leaving the manager
            // null.
            throw new IllegalStateException(e);
        }
        loadPreferences();
        bindPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        // The screen supplies the list's adapter; the list carries the platform's standard list
        // id.
        preferenceScreen.bind(list);
        return list;
    }

    /** Inflates the preference XML into preferenceScreen. */
    protected void addPreferencesFromResource(int preferencesResId) {
        try {
            java.lang.reflect.Method inflate = PreferenceManager.class.getDeclaredMethod("inflateFromResource", Context.class, int.class, PreferenceScreen.class);
            inflate.setAccessible(true);
            // The current preferenceScreen is passed in as the root, and the inflated result
            // replaces it.
            preferenceScreen = (PreferenceScreen) inflate.invoke(preferenceManager, getActivity(), preferencesResId, preferenceScreen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
