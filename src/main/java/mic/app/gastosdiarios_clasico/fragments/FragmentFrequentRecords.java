/*
 * Manages recurring records in the frequent table: the list shows them and a click flips a
 * record's enabled flag, while a form picks category, period, repeat count, amount and sign and
 * inserts a new record. The period and repeat fields hold list positions set by the static
 * handlers, and the insert stores those positions unchanged. runDueRecords, which needs only a
 * Context, turns due enabled records into movements and writes each record's new counter and
 * next_date back.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.DialogItemClickListener;
import mic.app.gastosdiarios_clasico.adapters.AdapterFrequentRecords;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Records that repeat every period (an index into frequent_list) a number of times (0 for
 * ever); a click on one enables or disables it.
 */
public class FragmentFrequentRecords extends Fragment {
    private static final String QUERY = "SELECT * FROM frequent ORDER BY _id";
    /**
     * What one period adds, in the order of frequent_list.
     */
    private static final ChronoUnit[] PERIODS = {ChronoUnit.DAYS, ChronoUnit.WEEKS, ChronoUnit.MONTHS, ChronoUnit.YEARS};
    private Database database;
    private AdapterFrequentRecords adapter;
    /**
     * Position in frequent_list; runDueRecords later uses the stored value as an index into
     * PERIODS. Starts at 0, the first entry.
     */
    private int period;
    /**
     * Position in the adapter's repetitions list, stored as the repeat count itself; position 0
     * stores 0, which runDueRecords never counts out.
     */
    private int repeat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frequent_records, container, false);
        database = new Database(getActivity());
        Functions functions = new Functions(getActivity());
        adapter = new AdapterFrequentRecords(getActivity(), database.query(QUERY), database, functions);
        ListView frequentList = view.findViewById(R.id.listFrequent);
        frequentList.setAdapter(adapter);
        frequentList.setOnItemClickListener((parent, row, position, id) -> {
            // 1 - enabled turns 1 into 0 and 0 into 1 in one statement, without reading the
            // current value first.
            database.execute("UPDATE frequent SET enabled = 1 - enabled WHERE _id = ?", id);
            // A new query replaces the adapter's cursor so the flipped value shows.
            adapter.changeCursor(database.query(QUERY));
        });
        Spinner categorySpinner = view.findViewById(R.id.spinnerCategory);
        categorySpinner.setAdapter(new AdapterList(getActivity(), database.getList("SELECT category FROM categories ORDER BY category")));
        List<String> periods = functions.getListFromResource(R.array.frequent_list);
        TextView periodText = view.findViewById(R.id.textPeriod);
        periodText.setText(periods.get(period));
        periodText.setOnClickListener(text -> {
            functions.showListDialog(periods, dialog -> new DialogItemClickListener(this, periodText, dialog, 11));
        });
        AdapterList repeatAdapter = new AdapterList(getActivity(), adapter.getRepetitions());
        TextView repeatText = view.findViewById(R.id.textRepeat);
        repeatText.setText(repeatAdapter.getItem(repeat));
        ListView repeatList = view.findViewById(R.id.listRepeat);
        repeatList.setAdapter(repeatAdapter);
        repeatList.setOnItemClickListener(new DialogItemClickListener(this, repeatAdapter, repeatText, 10));
        // Only opens the list; onAdapterItemClick hides the AdapterView it is given.
        repeatText.setOnClickListener(text -> repeatList.setVisibility(View.VISIBLE));
        EditText amountEdit = view.findViewById(R.id.editAmount);
        CheckBox incomeCheck = view.findViewById(R.id.checkIncome);
        view.findViewById(R.id.buttonSave).setOnClickListener(button -> {
            if (amountEdit.getText().length() == 0) {
                Toast.makeText(getActivity(), R.string.empty_amount, Toast.LENGTH_SHORT).show();
                return;
            }
            // initial_date and next_date both start at today, with counter 0 and enabled 1, so the
            // next runDueRecords inserts the first movement dated today.
            String today = Functions.getToday();
            // The account comes from the default_account preference, or null if unset; detail is
            // empty and the sign is + for an income, - otherwise.
            database.execute("INSERT INTO frequent (account, category, amount, sign, detail, period, repeat, counter, enabled, initial_date, next_date)"
                    + " VALUES (?, ?, ?, ?, '', ?, ?, 0, 1, ?, ?)", functions.getSharedPreferences().getString("default_account", null),
                    categorySpinner.getSelectedItem(), Double.parseDouble(amountEdit.getText().toString()), incomeCheck.isChecked() ? "+" : "-",
                    period, repeat, today, today);
            adapter.changeCursor(database.query(QUERY));
        });
        return view;
    }

    public static void onAdapterItemClick(FragmentFrequentRecords records, AdapterList adapter, TextView textView, AdapterView parent, View view, int position, long id) {
        records.repeat = position;
        textView.setText(adapter.getItem(position));
        parent.setVisibility(View.GONE);
    }

    public static void onDialogViewItemClick(FragmentFrequentRecords records, View data, Dialog dialog, AdapterView parent, View view, int position, long id) {
        records.period = position;
        ((TextView) data).setText((String) parent.getItemAtPosition(position));
        dialog.dismiss();
    }

    /**
     * Each enabled record that is due (next date today or earlier) and not finished inserts its
     * movement on its next date and moves that date one period on, until it is up to date or
     * finished; a repeat of 0 never finishes.
     */
    public static void runDueRecords(Context context) {
        Database database = new Database(context);
        String today = Functions.getToday();
        // Only enabled records are read; disabled ones keep their counter and next_date untouched.
        try (Cursor cursor = database.query("SELECT * FROM frequent WHERE enabled = 1")) {
            while (cursor.moveToNext()) {
                int repeat = database.getInteger(cursor, "repeat");
                int counter = database.getInteger(cursor, "counter");
                String next = database.getString(cursor, "next_date");
                // Dates compare as text, which matches date order for the zero-padded
                // year-month-day form LocalDate.toString writes. A record behind catches up in one
                // call: with repeat 3, counter 1 and next_date two periods back, two movements are
                // inserted, counter reaches 3 and the loop stops although next_date is then today;
                // with repeat 0 only the date ends the loop.
                while (next.compareTo(today) <= 0 && (repeat == 0 || counter < repeat)) {
                    database.insertMovement(database.getString(cursor, "account"), database.getString(cursor, "category"),
                            database.getDouble(cursor, "amount"), database.getString(cursor, "sign"), next, database.getString(cursor, "detail"));
                    counter++;
                    // The record's period column indexes PERIODS; adding MONTHS keeps the day of
                    // month where it exists and clamps it to the month's last day otherwise.
                    next = LocalDate.parse(next).plus(1, PERIODS[database.getInteger(cursor, "period")]).toString();
                }
                // Written for every enabled record, also when nothing was due, in which case the
                // same values are stored again.
                database.execute("UPDATE frequent SET counter = ?, next_date = ? WHERE _id = ?", counter, next, database.getInteger(cursor, "_id"));
            }
        }
        database.close();
    }
}
