/*
 * Sums the expenses of the selected accounts per category for a picked month, largest first, and
 * shows each category with its formatted total. refresh clears and refills three static lists and
 * the rows list in the same order, so one index means one category in all four; the static getters
 * hand out those lists, which keep the last report's data after the fragment is gone. A row click
 * shows that category's share of the month's total, and the chart button calls
 * FragmentReportByDate.showChart with this report's type and the month as title.
 */
package mic.app.gastosdiarios_clasico.fragments;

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

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.DialogItemClickListener;
import mic.app.gastosdiarios_clasico.activities.ReportItemClickListener;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Expenses of the selected accounts by category in a month, largest first. The lists are static
 * so that ViewGraphics draws the last report computed.
 */
public class FragmentReportByCategory extends Fragment {
    private static final List<String> listCategories = new ArrayList<>();
    private static final List<String> listLabels = new ArrayList<>();
    private static final List<Double> listAmounts = new ArrayList<>();
    private final ArrayList<String> rows = new ArrayList<>();
    private Database database;
    private Functions functions;
    private Currency currency;
    private AdapterList adapter;
    /**
     * Starts at the current month, in the same seven-character form the query compares with
     * substr(date, 1, 7).
     */
    private String month = Functions.getToday().substring(0, 7);

    public static List<String> getListCategories() {
        return listCategories;
    }

    public static List<String> getListLabels() {
        return listLabels;
    }

    public static List<Double> getListAmounts() {
        return listAmounts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_by_category, container, false);
        database = new Database(getActivity());
        functions = new Functions(getActivity());
        currency = new Currency(getActivity());
        Button monthButton = view.findViewById(R.id.buttonMonth);
        monthButton.setText(month);
        monthButton.setOnClickListener(button -> {
            ArrayList<String> months = database.getMonths();
            functions.showListDialog(months, dialog -> new ReportItemClickListener(this, months, monthButton, dialog, 2));
        });
        view.findViewById(R.id.buttonChart).setOnClickListener(button -> FragmentReportByDate.showChart(getActivity(), "reports_by_category", month));
        adapter = new AdapterList(getActivity(), rows);
        ListView reportList = view.findViewById(R.id.listReport);
        reportList.setAdapter(adapter);
        reportList.setOnItemClickListener(new DialogItemClickListener(this, adapter, view.findViewById(R.id.textPercent), 15));
        refresh();
        return view;
    }

    private void refresh() {
        // The lists are static, so this replaces whatever any earlier report left in them.
        listCategories.clear();
        listLabels.clear();
        listAmounts.clear();
        rows.clear();
        // Database.SELECTED_ACCOUNTS is joined into the SQL after AND, so it must be a complete
        // condition; only rows with sign '-' count, and ORDER BY amount DESC puts the largest
        // category first.
        try (Cursor cursor = database.query("SELECT category, SUM(amount) AS amount FROM movements WHERE sign = '-' AND substr(date, 1, 7) = ? AND "
                + Database.SELECTED_ACCOUNTS + " GROUP BY category ORDER BY amount DESC", month)) {
            while (cursor.moveToNext()) {
                String category = database.getString(cursor, "category");
                double amount = database.getDouble(cursor, "amount");
                listCategories.add(category);
                listLabels.add(currency.format(amount));
                listAmounts.add(amount);
                rows.add(category + ": " + currency.format(amount));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public static void onDialogButtonItemClick(FragmentReportByCategory report, ArrayList list, Button button, Dialog dialog, AdapterView parent, View view, int position, long id) {
        // Set before refresh, which reads it.
        report.month = (String) list.get(position);
        button.setText(report.month);
        report.refresh();
        dialog.dismiss();
    }

    public static void onAdapterItemClick(FragmentReportByCategory report, AdapterList adapter, TextView textView, AdapterView parent, View view, int position, long id) {
        // The total is summed again on every click from listAmounts, so the share is of the whole
        // month across categories: amounts of 300 and 100 give 400, and clicking the first row
        // passes 75 to percentDouble.
        double total = 0;
        for (double amount : listAmounts)
            total += amount;
        textView.setText(listCategories.get(position) + ": " + report.functions.percentDouble(100 * listAmounts.get(position) / total));
    }
}
