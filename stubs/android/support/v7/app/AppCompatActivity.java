// Stand-in for the Android support library's AppCompatActivity, which the reachable registries do
// not serve: the activities run on the framework's own Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Empty here, so the library's additions, such as getSupportActionBar, are absent.
 */
public class AppCompatActivity extends Activity {
}
