/*
 * Tests the frequent-records screen, the theme and date-format settings, budgets, the currency
 * sample and the development screen. Each test adds rows to the database, starts the main
 * activity, opens a screen by its index, and checks both the widgets and the stored rows. Frequent
 * records are dated three months back so they are already due when the app starts.
 */
package mic.app.gastosdiarios_clasico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.time.LocalDate;

import mic.app.gastosdiarios_clasico.activities.ActivityMain;

/**
 * Frequent records, budgets, currency format, settings and development.
 */
public class ScreensTest extends AppTest {
    /**
     * Used as both the initial and the next date, which makes every enabled frequent record three
     * months overdue.
     */
    private static final String MONTHS_AGO = LocalDate.now().minusMonths(3).toString();

    /**
     * Adds a Bank expense of 10 with period 2, which the screen shows as monthly, and a counter
     * starting at 0.
     */
    private void insertFrequent(String category, int repeat, int enabled) {
        database.execute("INSERT INTO frequent (account, category, amount, sign, detail, period, repeat, counter, enabled, initial_date, next_date)"
                + " VALUES ('Bank', ?, 10, '-', '', 2, ?, 0, ?, ?, ?)", category, repeat, enabled, MONTHS_AGO, MONTHS_AGO);
    }

    /**
     * Builds the row from the adapter instead of taking a laid-out child, so rows can be read
     * without the list being measured.
     */
    private static View row(View screen, int position) {
        ListView list = screen.findViewById(R.id.listFrequent);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void dueFrequentRecordsRunAtStartUntilFinishedAndFormAddsOne() {
        insertFrequent("Rent", 3, 1);
        insertFrequent("Phone", 0, 1);
        insertFrequent("Gym", 0, 0);
        database.execute("INSERT INTO categories (category, sign, icon) VALUES ('Salary', '+', '')");
        ActivityMain main = startMain();
        // Rent, limited to 3 repetitions, writes 3 movements; Phone, with repeat 0, writes 4, one
        // for each month from three months ago through this one; disabled Gym writes none.
        assertEquals("Rent 3 " + MONTHS_AGO + "|Phone 4 " + MONTHS_AGO,
                rows("SELECT category || ' ' || COUNT(*) || ' ' || MIN(date) FROM movements GROUP BY category ORDER BY category DESC"));

        View screen = open(main, 3);
        assertEquals("Monthly, 3 times", text(row(screen, 0), R.id.textPeriod));
        assertTrue(text(row(screen, 0), R.id.textStartDate).endsWith(", finished!"));
        String next = LocalDate.now().plusMonths(1).toString();
        // Phone's counter reaches 4, repeat stays 0, and the next date moves to one month from
        // today.
        assertEquals("4 0 " + next, rows("SELECT counter || ' ' || repeat || ' ' || next_date FROM frequent WHERE category = 'Phone'"));
        assertEquals("Disabled", text(row(screen, 2), R.id.textEnabled));
        ((ListView) screen.findViewById(R.id.listFrequent)).performItemClick(null, 2, 3);
        assertEquals("Enabled", text(row(screen, 2), R.id.textEnabled));

        setText(screen, R.id.editAmount, "900");
        click(screen, R.id.checkIncome);
        click(screen, R.id.textPeriod);
        pick(1);
        click(screen, R.id.textRepeat);
        ListView repetitions = screen.findViewById(R.id.listRepeat);
        // Picking position 12 sets 12 repetitions and hides the list.
        repetitions.performItemClick(null, 12, 12);
        assertEquals(View.GONE, repetitions.getVisibility());
        assertEquals("12 times", text(screen, R.id.textRepeat));
        click(screen, R.id.buttonSave);
        // Salary is the only income category, so it is chosen; the new record is id 4 after the
        // three above, and is due today with a counter of 0.
        assertEquals("Salary 900.0 + 1 12 0 1 " + LocalDate.now(), rows("SELECT category || ' ' || amount || ' ' || sign || ' ' || period"
                + " || ' ' || repeat || ' ' || counter || ' ' || enabled || ' ' || next_date FROM frequent WHERE _id = 4"));
    }

    @Test
    public void themeAndDatePatternAreFollowedByFrequentRows() {
        insertFrequent("Rent", 0, 0);
        ActivityMain main = startMain();
        View screen = open(main, 7);
        click(screen, R.id.textTheme);
        pick(1);
        click(screen, R.id.buttonDateFormat);
        pick(2);
        assertEquals("yyyy-MM-dd", text(screen, R.id.editDateFormat));

        View row = row(open(main, 3), 0);
        // With the yyyy-MM-dd pattern, the start date matches the ISO text in MONTHS_AGO.
        assertEquals("Start " + MONTHS_AGO, text(row, R.id.textStartDate));
        assertEquals(Color.WHITE, ((TextView) row.findViewById(R.id.textCategory)).getCurrentTextColor());
    }

    @Test
    public void budgetRowShowsWhatIsLeftInThePickedMonth() {
        database.execute("INSERT INTO categories (category, sign, icon) VALUES ('Food', '-', '')");
        insertMovement("Bank", "Food", 30, "-", LocalDate.now().toString());
        insertMovement("Bank", "Food", 500, "-", "2020-01-01");
        View screen = open(startMain(), 2);
        click(screen, R.id.textCategory);
        pick(0);
        setText(screen, R.id.editAmount, "100");
        click(screen, R.id.buttonSave);
        ListView list = screen.findViewById(R.id.listBudgets);
        list.performItemClick(null, 0, 0);
        // A budget of 100 minus this month's expense of 30 leaves 70.
        assertEquals("Food: $ 70.00", text(screen, R.id.textRemainder));
        click(screen, R.id.buttonMonth);
        pick(1);
        list.performItemClick(null, 0, 0);
        // In the second month picked, the 500 expense counts instead of the 30, leaving 100 - 500
        // = -400.
        assertEquals("Food: $ -400.00", text(screen, R.id.textRemainder));
    }

    @Test
    public void currencyFormatChangesTheSample() {
        View screen = open(startMain(), 6);
        assertEquals("$ 1,234.56", text(screen, R.id.textSample));
        click(screen, R.id.textSample);
        pick(2);
        // The third format groups thousands with a space and uses a comma for decimals.
        assertEquals("$ 1 234,56", text(screen, R.id.textSample));
        click(screen, R.id.textSample);
        pick(3);
        assertEquals("$ 1234.56", text(screen, R.id.textSample));
    }

    @Test
    public void developmentCountsTheRowsOfAPickedTable() {
        insertMovement("Bank", "Food", 30, "-", "2020-01-01");
        insertMovement("Bank", "Food", 30, "-", "2020-01-02");
        View screen = open(startMain(), 8);
        click(screen, R.id.buttonTables);
        // The fifth table is movements, which holds the two rows inserted above.
        pick(4);
        assertEquals("movements", text(screen, R.id.editTable));
        assertEquals("2", text(screen, R.id.textCount));
    }
}
