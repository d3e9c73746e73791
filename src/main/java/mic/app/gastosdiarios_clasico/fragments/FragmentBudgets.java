/*
 * Shows, for each row of the budgets table, how much the picked month's expenses in that category
 * reach against its budgeted amount, and lets the user set one amount per category. onCreateView
 * wires a category picker, a month button, a save button and the list, then calls refresh, which
 * rebuilds the rows and remainders lists from one query and notifies the adapter. The static
 * handlers take the fragment as an argument and write its category or month field, or copy a
 * remainder into a text view; the month handler calls refresh again so the list follows the new
 * month.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.DialogItemClickListener;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * A budget a category; the list shows what each category spent in the picked month against its
 * budget, and a click shows what is left.
 */
public class FragmentBudgets extends Fragment {
    /**
     * Display lines, filled in the same order as remainders so one index names the same category
     * in both lists.
     */
    private final ArrayList<String> rows = new ArrayList<>();
    private final ArrayList<String> remainders = new ArrayList<>();
    private Database database;
    private Currency currency;
    private AdapterList adapter;
    private Button monthButton;
    /**
     * The first seven characters of today's date, the same prefix the query takes with
     * substr(date, 1, 7), so only movements of that month count.
     */
    private String month = Functions.getToday().substring(0, 7);
    /**
     * Null until a category is picked, which the save button checks.
     */
    private String category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_budgets, container, false);
        database = new Database(getActivity());
        currency = new Currency(getActivity());
        Functions functions = new Functions(getActivity());
        TextView categoryText = view.findViewById(R.id.textCategory);
        categoryText.setOnClickListener(text -> {
            List<String> categories = database.getList("SELECT category FROM categories ORDER BY category");
            functions.showListDialog(categories, dialog -> new DialogItemClickListener(this, categoryText, dialog, 6));
        });
        monthButton = view.findViewById(R.id.buttonMonth);
        monthButton.setText(month);
        monthButton.setOnClickListener(button -> {
            List<String> months = database.getMonths();
            functions.showListDialog(months, dialog -> new DialogItemClickListener(this, months, dialog, 7));
        });
        EditText amountEdit = view.findViewById(R.id.editAmount);
        view.findViewById(R.id.buttonSave).setOnClickListener(button -> {
            // Both a picked category and a typed amount are required; otherwise only a toast
            // appears and nothing is written.
            if (category == null || amountEdit.getText().length() == 0) {
                Toast.makeText(getActivity(), R.string.empty_amount, Toast.LENGTH_SHORT).show();
                return;
            }
            // Deleting before inserting leaves at most one budget per category, so saving again
            // replaces the amount instead of adding a second row.
            database.execute("DELETE FROM budgets WHERE category = ?", category);
            database.execute("INSERT INTO budgets (category, amount) VALUES (?, ?)", category, Double.parseDouble(amountEdit.getText().toString()));
            refresh();
        });
        adapter = new AdapterList(getActivity(), rows);
        ListView budgetList = view.findViewById(R.id.listBudgets);
        budgetList.setAdapter(adapter);
        budgetList.setOnItemClickListener(new DialogItemClickListener(this, adapter, view.findViewById(R.id.textRemainder), 8));
        refresh();
        return view;
    }

    private void refresh() {
        rows.clear();
        remainders.clear();
        // The subquery sums only expenses (sign '-') of the row's category whose date starts with
        // the picked month; IFNULL turns a month without any into 0. Budgets with no spending
        // still appear because the outer query reads budgets, not movements.
        try (Cursor cursor = database.query("SELECT category, amount, (SELECT IFNULL(SUM(amount), 0) FROM movements WHERE movements.category = budgets.category"
                + " AND sign = '-' AND substr(date, 1, 7) = ?) AS spent FROM budgets ORDER BY category", month)) {
            while (cursor.moveToNext()) {
                String name = database.getString(cursor, "category");
                double amount = database.getDouble(cursor, "amount");
                double spent = database.getDouble(cursor, "spent");
                // A budget of 300 with 120 spent gives a row of the category, then 120 / 300, and
                // a remainder of 180, each amount passed through currency.format; spending over
                // the budget gives a negative remainder.
                rows.add(name + ": " + currency.format(spent) + " / " + currency.format(amount));
                remainders.add(name + ": " + currency.format(amount - spent));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public static void onDialogViewItemClick(FragmentBudgets budgets, View data, Dialog dialog, AdapterView parent, View view, int position, long id) {
        budgets.category = (String) parent.getItemAtPosition(position);
        ((TextView) data).setText(budgets.category);
        dialog.dismiss();
    }

    public static void onDialogListItemClick(FragmentBudgets budgets, List list, Dialog dialog, AdapterView parent, View view, int position, long id) {
        budgets.month = (String) list.get(position);
        budgets.monthButton.setText(budgets.month);
        // refresh reads month, so it runs only after the field is set.
        budgets.refresh();
        dialog.dismiss();
    }

    public static void onAdapterItemClick(FragmentBudgets budgets, AdapterList adapter, TextView textView, AdapterView parent, View view, int position, long id) {
        // Indexes remainders by list position, which matches the clicked row because refresh fills
        // both lists in the same order.
        textView.setText(budgets.remainders.get(position));
    }
}
