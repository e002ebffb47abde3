// Stand-in for the support library's AppCompatActivity (no registry here serves it): the
// framework's Activity, with the toolbar and action bar calls handed on to the framework's own.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * A new wrapper each call, never null; the library returns null without an action bar.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
