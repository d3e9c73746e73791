/*
 * CursorAdapter that renders each stored recurring operation as a themed card row. bindView reads
 * one cursor row, turns the period and repeat columns into text through the resource frequency
 * list and the repetition labels built once in the constructor, and picks a date line from the
 * repeat count, executed count and enabled flag. newView only inflates the row layout; all filling
 * and colouring happens in bindView, so recycled rows are fully rewritten.
 */
package mic.app.gastosdiarios_clasico.adapters;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

public class AdapterFrequentRecords extends CursorAdapter {
    private static final String TAG = "ADAPTER_FREQUENT";
    private static final int LAYOUT_RESOURCE = R.layout.row_frequent_records;
    private final Context context;
    private final Database database;
    private final Functions functions;
    private final Currency currency;
    private final List<String> listRepetitions;
    public AdapterFrequentRecords(Context context, Cursor cursor, Database database, Functions functions) {
        // The third argument enables auto-requery, so the adapter refreshes when the cursor's
        // content changes.
        super(context, cursor, true);
        this.context = context;
        this.database = database;
        this.functions = functions;
        currency = new Currency(context);
        // Built once here because bindView indexes it directly with the stored repeat value.
        listRepetitions = getRepetitions();
    }
    /**
     * Position is the stored period column; the resource array is reloaded on each call and the
     * value must be a valid index into it.
     */
    private String getFrequent(final int position) {
        return functions.getListFromResource(R.array.frequent_list).get(position);
    }
    /**
     * Index equals the repeat count: entry 0 is the lowercase forever label, entry 1 the singular
     * form, and entries 2 to 99 the plural form, 100 entries in all, so repeat values must stay
     * within 0 to 99.
     */
    public List<String> getRepetitions() {
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.forever).toLowerCase());
        list.add("1" + " " + context.getString(R.string.time));
        for (int index = 2; index <= 99; index++) {
            list.add("" + index + " " + context.getString(R.string.times));
        }
        return list;
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Theme theme = new Theme(context,view);
        theme.setHeaderRelativeLayout(R.id.relativeLayoutHeader);
        ImageView signImage = view.findViewById(R.id.imageSign);
        TextView titleText = view.findViewById(R.id.textTitle);
        TextView enabledText = theme.setRowText(R.id.textEnabled);
        TextView categoryText = theme.setRowText(R.id.textCategory);
        TextView amountText = theme.setRowText(R.id.textAmount);
        TextView periodText = theme.setRowText(R.id.textPeriod);
        TextView dateText = theme.setRowText(R.id.textStartDate);
        TextView detailText = theme.setRowText(R.id.textDescription);
        titleText.setTextColor(theme.getHeaderTextColor());
        int id = database.getInteger(cursor, "_id");
        // Title is the operations label followed by the row id, so id 7 gives the label plus " 7".
        String title = context.getString(R.string.operations_title) + " " + id;
        double amount = database.getDouble(cursor, "amount");
        boolean isEnabled = database.getBoolean(cursor, "enabled");
        String category = database.getString(cursor, "category");
        int frequent = database.getInteger(cursor, "period");
        int repetitions = database.getInteger(cursor, "repeat");
        int repetitionCount = database.getInteger(cursor, "counter");
        String detail = database.getString(cursor, "detail");
        String sign = database.getString(cursor, "sign");
        String dateInitial = database.getString(cursor, "initial_date");
        String dateNext = database.getString(cursor, "next_date");
        // For example period 0 with repeat 3 reads as the first frequency entry, a comma, then "3
        // " plus the plural label.
        String frequentRepeat = getFrequent(frequent) + ", " + listRepetitions.get(repetitions);
        String dateStart = context.getString(R.string.add_start) + " " + functions.getDateToDisplay(dateInitial);
        String dateNextDisplay = context.getString(R.string.add_next).toLowerCase() + " " + functions.getDateToDisplay(dateNext);
        String dateFinished = context.getString(R.string.finished).toLowerCase() + "!";
        String dateDisplay;
        // A repeat of 0 means no limit, so only a positive limit can be reached: with repeat 3 a
        // counter of 3 or more shows finished, while a counter of 2 still shows the next date.
        if (repetitions > 0) {
            if (repetitionCount >= repetitions) {
                dateDisplay = dateStart + ", " + dateFinished;
            } else {
                dateDisplay = dateStart + ", " + dateNextDisplay;
            }
        } else {
            dateDisplay = dateStart + ", " + dateNextDisplay;
        }
        if (isEnabled) {
            enabledText.setText(R.string.dropbox_enabled);
            enabledText.setTextColor(theme.getRowTextColor());
            enabledText.setBackgroundResource(R.color.green_600);
        } else {
            // A disabled operation drops the finished or next-date suffix and shows only the start
            // date, overriding the choice made above.
            dateDisplay = context.getString(R.string.add_start) + " " + functions.getDateToDisplay(dateInitial);
            enabledText.setText(R.string.dropbox_disabled);
            enabledText.setTextColor(theme.getColor(R.color.white));
            enabledText.setBackgroundResource(R.color.grey_800);
        }
        // Only "+" gets the income icon; any other non-null sign shows the expense icon. A null
        // sign is logged and the image is cleared.
        try {
            signImage.setImageResource(sign.equals("+") ? R.drawable.sign_big_income : R.drawable.sign_big_expense);
        } catch (NullPointerException exception) {
            signImage.setImageDrawable(null);
            Log.e(TAG, "error: " + exception.getMessage());
        }
        titleText.setText(title);
        categoryText.setText(category);
        periodText.setText(frequentRepeat);
        amountText.setText(currency.format(amount));
        detailText.setText(detail);
        dateText.setText(dateDisplay);
    }
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return inflater.inflate(LAYOUT_RESOURCE, null);
    }
}
