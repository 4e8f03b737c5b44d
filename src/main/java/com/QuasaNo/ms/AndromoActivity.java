package com.QuasaNo.ms;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the screen and, when it has one, makes its Toolbar the action
 * bar, with Up when a parent screen can be reached.
 */
public abstract class AndromoActivity extends Activity {

    /**
     * Says whether an activity has a parent screen to go up to: a class other than its own, named in
     * its parent class list, that is an activity of this package. The first answer is kept.
     */
    public static class ParentChecker {
        private Boolean reachable;

        public boolean isReachable(AndromoActivity activity, String style) {
            // false is stored before the search, so when no name loads, the answer stays false.
            if (this.reachable == null) {
                this.reachable = false;
                for (String name : activity.getParentClassNamesArray()) {
                    // Names are relative to the package, e.g. Html99817 becomes
                    // com.QuasaNo.ms.Html99817.
                    String className = activity.getPackageName() + "." + name;
                    try {
                        // The activity's own class never counts, so a screen that lists itself has
                        // no parent.
                        if (!className.equals(activity.getClass().getName())
                                && Activity.class.isAssignableFrom(Class.forName(className))) {
                            this.reachable = true;
                            break;
                        }
                    } catch (ClassNotFoundException e) {
                    }
                }
            }
            return this.reachable;
        }
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first because the toolbar is looked up in it.
        setContentView();
        if (isToolbarEnabled()) {
            setActionBar(findViewById(R.id.toolbar));
            getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen, returning to whatever is under it in the task.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleId) {
        // A screen without an action bar gets no title.
        if (getActionBar() != null) {
            getActionBar().setTitle(titleId);
        }
    }

    public void onDelayedAdLoad() {
    }
}
