/*
 * Tests the report-by-date and report-by-category screens against movements written straight into
 * the database. Each test adds accounts and movements, opens a screen from the main activity
 * through inherited helpers, and drives its buttons, pickers and list. Results are read from
 * static lists the fragments expose and from text views. Charts are drawn into bitmaps and
 * compared pixel by pixel, which is why graphics run in native mode.
 */
package mic.app.gastosdiarios_clasico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import mic.app.gastosdiarios_clasico.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByDate;
import mic.app.gastosdiarios_clasico.graphics.ViewGraphics;
import mic.app.gastosdiarios_clasico.utils.Functions;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest extends AppTest {
    /**
     * Draws the view at its current laid-out size so two chart states can be compared with sameAs;
     * a view with zero width or height would make createBitmap throw.
     */
    private static Bitmap draw(View chart) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    // The chart times a swipe by the wall clock.
    private static void swipe(View chart, float toX, float toY) throws InterruptedException {
        // The press always starts at (100, 300). The release is stamped 300 ms after the press,
        // and the thread also sleeps 200 ms so real time passes between the two events.
        long time = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
        Thread.sleep(200);
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Clicks without a row view, passing the position as the item id too.
     */
    private static void clickRow(View screen, int position) {
        ((ListView) screen.findViewById(R.id.listReport)).performItemClick(null, position, position);
    }

    @Test
    public void reportByDateGroupsTheSelectedAccountsAndItsChartSwipes() throws Exception {
        // Bank has January income 100 and expense 40, and an expense of 5 in May 2024; Cash has a
        // March expense of 1551.
        database.execute("INSERT INTO accounts (account, icon) VALUES ('Bank', ''), ('Cash', '')");
        insertMovement("Bank", "Salary", 100, "+", "2025-01-10");
        insertMovement("Bank", "Food", 40, "-", "2025-01-20");
        insertMovement("Cash", "Food", 1551, "-", "2025-03-05");
        insertMovement("Bank", "Food", 5, "-", "2024-05-05");
        View screen = open(startMain(), 4);
        click(screen, R.id.buttonYear);
        pick(0);
        // Only months with movements become labels, so March appears with zero income.
        assertEquals(Arrays.asList("Jan", "Mar"), FragmentReportByDate.getListLabels());
        assertEquals(Arrays.asList(100.0, 0.0), FragmentReportByDate.getListIncomes());
        assertEquals(Arrays.asList(40.0, 1551.0), FragmentReportByDate.getListExpenses());
        clickRow(screen, 0);
        // The January balance is income minus expense: 100 - 40 = 60.
        assertEquals("Jan: $ 60.00", text(screen, R.id.textBalance));

        click(screen, R.id.buttonGroup);
        pick(1);
        assertEquals(Arrays.asList("2024", "2025"), FragmentReportByDate.getListLabels());
        // Grouped by year, 2024 holds 5 and 2025 holds 40 + 1551 = 1591.
        assertEquals(Arrays.asList(5.0, 1591.0), FragmentReportByDate.getListExpenses());
        // With no account marked, both accounts count; once Cash is marked, only Cash counts, so
        // 2025 drops to 1551 and 2024 vanishes. The group is picked again so the report reloads.
        database.execute("UPDATE accounts SET selected = 1 WHERE account = 'Cash'");
        click(screen, R.id.buttonGroup);
        pick(1);
        assertEquals(List.of("2025"), FragmentReportByDate.getListLabels());
        assertEquals(List.of(1551.0), FragmentReportByDate.getListExpenses());

        click(screen, R.id.buttonChart);
        View chart = dialogContent();
        assertTrue(chart instanceof ViewGraphics);
        // maxValue is private, so it is read by reflection; here the largest value, 1551, gives a
        // scale top of 2000.
        java.lang.reflect.Field max = ViewGraphics.class.getDeclaredField("maxValue");
        max.setAccessible(true);
        assertEquals(2000, max.getInt(chart));
        Bitmap bars = draw(chart);
        // Each horizontal swipe changes the picture, and the third brings back the first one, so
        // the chart cycles through three drawings; the later drag down to y = 700 also changes it.
        swipe(chart, 400, 300);
        Bitmap points = draw(chart);
        assertFalse(bars.sameAs(points));
        swipe(chart, 400, 300);
        assertFalse(points.sameAs(draw(chart)));
        swipe(chart, 400, 300);
        assertTrue(bars.sameAs(draw(chart)));
        swipe(chart, 100, 700);
        assertFalse(bars.sameAs(draw(chart)));
    }

    @Test
    public void reportByCategoryShowsMonthExpensesAndPercentages() {
        // The first seven characters of today are the year and month, so every row below except
        // the 2020 one falls in the current month.
        String month = Functions.getToday().substring(0, 7);
        database.execute("INSERT INTO accounts (account, icon) VALUES ('Bank', ''), ('Cash', '')");
        insertMovement("Bank", "Food", 30, "-", month + "-01");
        insertMovement("Bank", "Rent", 70, "-", month + "-02");
        insertMovement("Cash", "Food", 10, "-", month + "-03");
        insertMovement("Bank", "Salary", 500, "+", month + "-04");
        insertMovement("Bank", "Salary", 500, "+", "2020-01-04");
        View screen = open(startMain(), 5);
        // Only expenses are summed, largest first: Rent 70, then Food 30 + 10 = 40.
        assertEquals(Arrays.asList("Rent", "Food"), FragmentReportByCategory.getListCategories());
        assertEquals(Arrays.asList("$ 70.00", "$ 40.00"), FragmentReportByCategory.getListLabels());
        assertEquals(Arrays.asList(70.0, 40.0), FragmentReportByCategory.getListAmounts());
        clickRow(screen, 1);
        // Food's share is 40 of 110, which is 36.36%.
        assertEquals("Food: 36.36%", text(screen, R.id.textPercent));

        click(screen, R.id.buttonChart);
        Bitmap pie = draw(dialogContent());
        // The pixel on the right edge and the one a quarter of the height in from the left, both
        // on the middle row, must differ.
        assertNotEquals(pie.getPixel(pie.getWidth() - 1, pie.getHeight() / 2), pie.getPixel(pie.getHeight() / 4, pie.getHeight() / 2));

        click(screen, R.id.buttonMonth);
        pick(1);
        // The second month in the picker has no expenses, so the list is empty.
        assertEquals(List.of(), FragmentReportByCategory.getListCategories());
        // Marking Cash limits the current month to Cash's single 10 expense on Food.
        database.execute("UPDATE accounts SET selected = 1 WHERE account = 'Cash'");
        click(screen, R.id.buttonMonth);
        pick(0);
        assertEquals(List.of("Food"), FragmentReportByCategory.getListCategories());
        assertEquals(List.of(10.0), FragmentReportByCategory.getListAmounts());
    }
}
