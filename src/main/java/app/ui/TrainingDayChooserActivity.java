package app.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The training day chooser, opened from the settings; it shows its title (the manifest label).
 */
public class TrainingDayChooserActivity extends AppCompatActivity {
}
