package app.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The help screen: opens with its title.
 */
public class HelpActivity extends AppCompatActivity {
}
