/*
 * Totals incomes and expenses of the selected accounts from the movements table, either per month
 * of one year (group 0) or per year (any other group). refresh builds one query whose label column
 * and year filter depend on group, then fills three static lists and the rows list in the same
 * order; the static getters expose those lists, which stay filled after the fragment goes away.
 * The group and year handlers set a field, update their button and call refresh, and a row click
 * shows that label's income minus expense. showChart is shared with FragmentReportByCategory: it
 * stores a report type and title in the preferences and opens a full-screen dialog holding a
 * ViewGraphics.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.DialogItemClickListener;
import mic.app.gastosdiarios_clasico.activities.ReportItemClickListener;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.graphics.ViewGraphics;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Incomes and expenses of the selected accounts by month of a year, or by year. The lists are
 * static so that ViewGraphics draws the last report computed.
 */
public class FragmentReportByDate extends Fragment {
    private static final List<String> listLabels = new ArrayList<>();
    private static final List<Double> listIncomes = new ArrayList<>();
    private static final List<Double> listExpenses = new ArrayList<>();
    private final ArrayList<String> rows = new ArrayList<>();
    private Database database;
    private Currency currency;
    private AdapterList adapter;
    private Button groupButton;
    /**
     * Position in report_groups; 0 groups by month of the chosen year, any other value by year.
     */
    private int group;
    /**
     * First four characters of today's date, matched against substr(date, 1, 4).
     */
    private String year = Functions.getToday().substring(0, 4);

    public static List<String> getListLabels() {
        return listLabels;
    }

    public static List<Double> getListIncomes() {
        return listIncomes;
    }

    public static List<Double> getListExpenses() {
        return listExpenses;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_by_date, container, false);
        database = new Database(getActivity());
        currency = new Currency(getActivity());
        Functions functions = new Functions(getActivity());
        List<String> groups = functions.getListFromResource(R.array.report_groups);
        groupButton = view.findViewById(R.id.buttonGroup);
        groupButton.setText(groups.get(group));
        groupButton.setOnClickListener(button -> {
            functions.showListDialog(groups, dialog -> new ReportItemClickListener(this, groups, groupButton, dialog, 3));
        });
        Button yearButton = view.findViewById(R.id.buttonYear);
        yearButton.setText(year);
        yearButton.setOnClickListener(button -> {
            // Only years that have movements are offered, newest first.
            ArrayList<String> years = database.getList("SELECT DISTINCT substr(date, 1, 4) FROM movements ORDER BY 1 DESC");
            functions.showListDialog(years, dialog -> new ReportItemClickListener(this, years, yearButton, dialog, 4));
        });
        view.findViewById(R.id.buttonChart).setOnClickListener(button ->
                showChart(getActivity(), "reports_by_date", groupButton.getText() + (group == 0 ? " " + year : "")));
        adapter = new AdapterList(getActivity(), rows);
        ListView reportList = view.findViewById(R.id.listReport);
        reportList.setAdapter(adapter);
        reportList.setOnItemClickListener(new DialogItemClickListener(this, adapter, view.findViewById(R.id.textBalance), 16));
        refresh();
        return view;
    }

    public static void showChart(Activity activity, String type, String title) {
        // Both keys go in one edit, written before the dialog and its ViewGraphics are created.
        new Functions(activity).getSharedPreferences().edit().putString("report_type_graph", type).putString("report_title_graph", title).apply();
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(new ViewGraphics(activity));
        dialog.show();
    }

    private void refresh() {
        // In year-month-day text, characters 6 and 7 are the month digits and 1 to 4 the year;
        // SQLite's substr counts from 1.
        String key = group == 0 ? "substr(date, 6, 2)" : "substr(date, 1, 4)";
        // Short month names of the default locale, with the first month at index 0.
        String[] months = new DateFormatSymbols().getShortMonths();
        listLabels.clear();
        listIncomes.clear();
        listExpenses.clear();
        rows.clear();
        try (Cursor cursor = database.query("SELECT " + key + " AS label, SUM(CASE sign WHEN '+' THEN amount ELSE 0 END) AS incomes,"
                + " SUM(CASE sign WHEN '-' THEN amount ELSE 0 END) AS expenses FROM movements WHERE " + Database.SELECTED_ACCOUNTS
                + (group == 0 ? " AND substr(date, 1, 4) = ?" : "") + " GROUP BY label ORDER BY label", group == 0 ? new String[]{year} : new String[0])) {
            while (cursor.moveToNext()) {
                String label = database.getString(cursor, "label");
                // A month label of 03 parses to 3 and becomes months[2]; year labels are kept as
                // they are.
                label = group == 0 ? months[Integer.parseInt(label) - 1] : label;
                double incomes = database.getDouble(cursor, "incomes");
                double expenses = database.getDouble(cursor, "expenses");
                listLabels.add(label);
                listIncomes.add(incomes);
                listExpenses.add(expenses);
                // Each total comes from its own CASE sum with ELSE 0, so a label with only
                // expenses still gets 0 incomes rather than null.
                rows.add(label + ": +" + currency.format(incomes) + "  -" + currency.format(expenses));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public static void onDialogButtonItemClick(FragmentReportByDate report, List list, Button button, Dialog dialog, AdapterView parent, View view, int position, long id) {
        report.group = position;
        button.setText((String) list.get(position));
        report.refresh();
        dialog.dismiss();
    }

    public static void onDialogArrayButtonItemClick(FragmentReportByDate report, ArrayList list, Button button, Dialog dialog, AdapterView parent, View view, int position, long id) {
        report.year = (String) list.get(position);
        button.setText(report.year);
        report.refresh();
        dialog.dismiss();
    }

    public static void onAdapterItemClick(FragmentReportByDate report, AdapterList adapter, TextView textView, AdapterView parent, View view, int position, long id) {
        // Incomes of 1000 and expenses of 400 show a balance of 600, formatted by currency.
        textView.setText(listLabels.get(position) + ": " + report.currency.format(listIncomes.get(position) - listExpenses.get(position)));
    }
}
