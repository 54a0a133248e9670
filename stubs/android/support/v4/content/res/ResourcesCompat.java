// Stand-in for the Android support library's ResourcesCompat, which the reachable registries do
// not serve: hands on to the framework.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourcesCompat {
    /**
     * Passes the theme straight on, needing API 21; the library drops it on older ones.
     */
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
