// Stand-in for the Android support library's ContextCompat, which the reachable registries do not
// serve: hands on to the framework.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    /**
     * Always calls Context.getColor, which needs API 23; the library falls back on older ones.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
