/*
 * The base for the Robolectric tests. Each test gets the application context, a Database on it and
 * the same settings store the app reads. The helpers drive the UI as a user would, clicking views
 * and picking rows from the latest list dialog, then drain the main looper so the posted work has
 * run before anything is asserted. waitFor adds polling for work that finishes on a background
 * thread and posts its result back.
 */
package mic.app.gastosdiarios_clasico;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Drives the app as a user does: the launcher, its section list and the list dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Context context = RuntimeEnvironment.getApplication();
    protected final Database database = new Database(context);
    protected final SharedPreferences preferences = new Functions(context).getSharedPreferences();

    protected static void idle() {
        // Runs every task queued on the paused main looper, including runOnUiThread posts from
        // worker threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Waits for the work of a background thread to come back to the main thread.
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds. The looper is drained each round because
        // the worker's result is posted there.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails the test if the condition is still false when the rounds run out.
        assertTrue(condition.getAsBoolean());
    }

    protected ActivityMain startMain() {
        // Without a saved symbol the launcher shows the intro first. commit stores the value
        // before setup reads it.
        preferences.edit().putString("currency_symbol", "$").commit();
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * Opens a section through the title's list and returns the view of its fragment.
     */
    protected static View open(ActivityMain main, int section) {
        main.findViewById(R.id.textTitle).performClick();
        // The title click opens the section list, and the position picks a section; in these tests
        // 1 opens accounts and 7 opens settings.
        pick(section);
        return screen(main);
    }

    protected static View screen(ActivityMain main) {
        Fragment fragment = main.getFragmentManager().findFragmentById(R.id.layoutContent);
        return fragment.getView();
    }

    protected static View dialogContent() {
        // The first child of the latest dialog's content frame is the list or gallery view that
        // the dialog was given.
        return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static void pick(int position) {
        ((ListView) dialogContent()).performItemClick(null, position, position);
        idle();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void setText(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected String rows(String sql) {
        // Joins the rows of a one-column query with a bar, so a whole result can be checked with
        // one assertEquals.
        return String.join("|", database.getList(sql));
    }

    protected void insertMovement(String account, String category, double amount, String sign, String date) {
        database.insertMovement(account, category, amount, sign, date, "");
    }
}
