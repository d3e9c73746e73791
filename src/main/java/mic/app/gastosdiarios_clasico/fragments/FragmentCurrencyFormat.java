/*
 * Shows a fixed sample amount formatted by Currency and lets the user pick a format from the
 * currency_formats array. The chosen position is saved in the shared preferences as
 * currency_format, and the sample is formatted again after the save.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.DialogItemClickListener;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Picks the number format of amounts; a sample shows it.
 */
public class FragmentCurrencyFormat extends Fragment {
    /**
     * Has both a thousands part and decimals, so either separator shows if the format uses it.
     */
    private static final double SAMPLE = 1234.56;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currency_format, container, false);
        Functions functions = new Functions(getActivity());
        TextView sampleText = view.findViewById(R.id.textSample);
        sampleText.setText(new Currency(getActivity()).format(SAMPLE));
        sampleText.setOnClickListener(text -> {
            List<String> formats = functions.getListFromResource(R.array.currency_formats);
            functions.showListDialog(formats, dialog -> new DialogItemClickListener(this, sampleText, dialog, 9));
        });
        return view;
    }

    public static void onDialogViewItemClick(FragmentCurrencyFormat format, View data, Dialog dialog, AdapterView parent, View view, int position, long id) {
        // The list position, not the text, is stored, so the order of currency_formats fixes what
        // each stored number means; apply updates the in-memory preferences before returning and
        // writes to disk in the background, and a new Currency is built for the sample afterwards
        // instead of reusing the one from onCreateView.
        new Functions(format.getActivity()).getSharedPreferences().edit().putInt("currency_format", position).apply();
        ((TextView) data).setText(new Currency(format.getActivity()).format(SAMPLE));
        dialog.dismiss();
    }
}
