/*
 * Small helpers that screens share, all bound to one Context. The settings store opened here is
 * the one that other classes read keys such as theme, date_format and currency_symbol from.
 * String-array resources become editable lists for showListDialog, which wires each dialog to a
 * click listener built for it. Stored dates are ISO strings from getToday and are shown through
 * the date_format pattern.
 */
package mic.app.gastosdiarios_clasico.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.files.Database;

public class Functions {
    private final Context context;

    public Functions(Context context) {
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        // Every call opens the same private store named settings, so keys written through one
        // Functions instance are seen through any other.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public ArrayList<String> getListFromResource(int arrayId) {
        // Copied into an ArrayList so callers get a list they can change, unlike the fixed-size
        // Arrays.asList view.
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(arrayId)));
    }

    public static String getToday() {
        // ISO yyyy-MM-dd in the device's default time zone, the form that getDateToDisplay parses.
        return LocalDate.now().toString();
    }

    /**
     * A stored yyyy-MM-dd date in the pattern of setting date_format.
     */
    public String getDateToDisplay(String date) {
        String pattern = getSharedPreferences().getString("date_format", "dd/MM/yyyy");
        // A stored pattern that DateTimeFormatter rejects throws IllegalArgumentException, and a
        // date not in ISO form throws DateTimeParseException. Text fields such as MMM come out in
        // the default locale.
        return LocalDate.parse(date).format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()));
    }

    public String percentDouble(double value) {
        // Always two decimals with a dot, whatever the device locale: 7.5 gives 7.50%.
        return String.format(Locale.US, "%.2f%%", value);
    }

    public String getSelectedAccounts(Database database) {
        // When no account is selected the text reads as all accounts; otherwise the names come
        // sorted and joined with a comma and a space.
        List<String> accounts = database.getList("SELECT account FROM accounts WHERE selected = 1 ORDER BY account");
        return accounts.isEmpty() ? context.getString(R.string.all_accounts) : TextUtils.join(", ", accounts);
    }

    public int getDrawable(String name) {
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Shows the items in a list dialog, with the click listener made for that dialog.
     */
    public Dialog showListDialog(List<String> items, Function<Dialog, AdapterView.OnItemClickListener> listener) {
        // The listener is built from the dialog before the dialog is shown, so it can dismiss the
        // dialog it belongs to.
        Dialog dialog = new Dialog(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new AdapterList(context, items));
        listView.setOnItemClickListener(listener.apply(dialog));
        dialog.setContentView(listView);
        dialog.show();
        return dialog;
    }
}
