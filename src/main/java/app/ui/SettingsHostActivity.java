package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts a settings fragment under the action bar: the one named by the "showFragment" extra, or
 * the settings screen when there is none.
 */
public class SettingsHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra("showFragment");
            Fragment fragment = Fragment.instantiate(this, name != null ? name : VoiceFeedbackSettingsFragment.class.getName());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
