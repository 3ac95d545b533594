package com.dradatro.android.common.ui.activities.base;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Base of the old version's screens: an ActionBarSherlock activity that hosts support fragments.
 */
public class DradatroBaseFragmentActivity extends SherlockFragmentActivity {
}
