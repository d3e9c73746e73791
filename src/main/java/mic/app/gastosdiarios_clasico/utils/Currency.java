package mic.app.gastosdiarios_clasico.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import mic.app.gastosdiarios_clasico.R;

public class Currency {
    private final Functions functions;

    public Currency(Context context) {
        functions = new Functions(context);
    }

    /**
     * Setting currency_format indexes currency_formats, whose entries are 1234.56 written in each
     * format: the second character groups the thousands unless it is a digit, and the third from
     * the end separates the decimals. The symbol of setting currency_symbol goes first.
     */
    public String format(double amount) {
        SharedPreferences preferences = functions.getSharedPreferences();
        String sample = functions.getListFromResource(R.array.currency_formats).get(preferences.getInt("currency_format", 0));
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setDecimalSeparator(sample.charAt(sample.length() - 3));
        symbols.setGroupingSeparator(sample.charAt(1));
        DecimalFormat format = new DecimalFormat("#,##0.00", symbols);
        format.setGroupingUsed(!Character.isDigit(sample.charAt(1)));
        return (preferences.getString("currency_symbol", "") + " " + format.format(amount)).trim();
    }
}
