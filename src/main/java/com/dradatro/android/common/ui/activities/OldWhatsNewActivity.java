/*
 * Shows a paged "what's new" screen whose title includes the installed version name, with a line
 * indicator tied to the pager. Intent extras control it: "fr" turns progress tracking on or off,
 * "showLogo" controls the action bar, and "class" names an activity to open afterwards. Leaving by
 * the close menu item or by back goes through reportProgress. That method turns the current page
 * into a percentage, tracks it if enabled, and starts the follow-up activity if one was resolved.
 * A go-pro menu item, hidden in the pro version, opens a store link built from the configuration.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.Ids;
import com.dradatro.android.common.Layouts;
import com.dradatro.android.common.Menus;
import com.dradatro.android.common.Strings;
import com.dradatro.android.common.adapter.WhatsNewPagerAdapter;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.AppLinkUtil;
import com.dradatro.android.common.util.tracking.ProgressTracker;
import com.dradatro.android.common.view.IndicatorLineView;

public class OldWhatsNewActivity extends DradatroBaseFragmentActivity {
    /**
     * Stays null when no "class" extra is given or the class cannot be loaded; in that case no
     * follow-up activity is started.
     */
    private Class<?> targetClass = null;
    private boolean showLogo = false;
    /**
     * Defaults to true and can be overridden by the "fr" extra.
     */
    private boolean trackProgress = true;
    private WhatsNewPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_whats_new);
        Intent intent = getIntent();
        this.trackProgress = intent.getBooleanExtra("fr", this.trackProgress);
        this.showLogo = intent.getBooleanExtra("showLogo", this.showLogo);
        // Without the logo, the action bar shows only the title.
        if (!this.showLogo) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        String classString = intent.getStringExtra("class");
        if (classString != null) {
            try {
                this.targetClass = Class.forName(classString);
            } catch (ClassNotFoundException e) {
                this.targetClass = null;
            }
        }
        // Any exception from reading the package info or formatting the title is swallowed, and
        // the default title stays.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            setTitle(getString(Strings.whats_new_title, versionName));
            getSupportActionBar().setTitle(getString(Strings.whats_new_title, versionName));
        } catch (Exception e) {
        }
        this.pagerAdapter = new WhatsNewPagerAdapter(getSupportFragmentManager(), this);
        this.viewPager = (ViewPager) findViewById(Ids.whats_new_pager);
        this.viewPager.setAdapter(this.pagerAdapter);
        ((IndicatorLineView) findViewById(Ids.whats_new_indicator)).setViewPager(this.viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(Menus.whats_new, menu);
        MenuItem goProItem = menu.findItem(Ids.menu_go_pro);
        if (ApplicationStatus.getInstance().getConfiguration().isProVersion()) {
            goProItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Close reports progress and finishes. Go pro builds the store link and leaves this screen
        // open.
        if (itemId == Ids.menu_close) {
            reportProgress(true);
        } else if (itemId == Ids.menu_go_pro) {
            String targetAppBranch = ApplicationStatus.getInstance().getConfiguration().getTargetAppBranch();
            String appStore = ApplicationStatus.getInstance().getAppStore();
            // Branch, feature set "pro", app store and campaign "go_pro" are filled in here. The
            // {base_url} and {platform} placeholders are still present when the string is passed
            // to AppLinkUtil.replaceUrlPlaceholders.
            String goProLink = AppLinkUtil.replaceUrlPlaceholders(this,
                    "http://{base_url}/apps/{platform}/{target_app_branch}/{target_app_feature_set}/{campaign}?app_store={app_store}"
                    .replace("{target_app_branch}", targetAppBranch).replace("{target_app_feature_set}", "pro")
                    .replace("{app_store}", appStore).replace("{campaign}", "go_pro")
                    .replace("{content}", "gopro_button_whats_new"));
            Log.d(ApplicationStatus.getInstance().getConfiguration().getLogTag(), "AppLinkUtil::generateProAppStoreLink, url: " + goProLink);
            AppLinkUtil.openUrl(this, goProLink);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Passes false because super.onBackPressed itself closes the activity.
        reportProgress(false);
        super.onBackPressed();
    }

    private void reportProgress(boolean shouldFinish) {
        // The percentage is of pages seen so far, rounded to the nearest whole number. With 4
        // pages on index 1, 100/4*2 gives 50. With 3 pages on index 0, 33.33 rounds to 33. The
        // last page gives 100.
        int progress = Math.round(100.0F / this.pagerAdapter.getCount() * (this.viewPager.getCurrentItem() + 1));
        if (this.trackProgress) {
            ProgressTracker.getInstance().trackProgress(progress);
        }
        if (this.targetClass != null) {
            // The follow-up activity is started from the application context.
            startActivity(new Intent(getApplicationContext(), this.targetClass));
        }
        if (shouldFinish) {
            finish();
        }
    }
}
