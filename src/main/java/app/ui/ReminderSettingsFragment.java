package app.ui;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dradatro.android.squats.pro.R;

/**
 * The reminder settings screen, opened from the settings; it shows its title.
 */
public class ReminderSettingsFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.settings_reminder);
    }
}
