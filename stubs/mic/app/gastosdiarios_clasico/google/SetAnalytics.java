package mic.app.gastosdiarios_clasico.google;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for the analytics service, which can't be reached here: it only logs the screen.
 */
public class SetAnalytics {
    public SetAnalytics(Context context) {
        Log.i("ANALYTICS", context.getClass().getSimpleName());
    }
}
