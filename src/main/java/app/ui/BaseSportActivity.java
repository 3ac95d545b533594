package app.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the training screens: an AppCompat activity whose content view the screen builds itself.
 */
public abstract class BaseSportActivity extends AppCompatActivity {

    protected void initContentView(View contentView) {
        setContentView(contentView);
    }
}
