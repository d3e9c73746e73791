/*
 * First-start screen: its button lists the currency_symbols array, and the picked symbol is saved
 * as the currency_symbol preference, after which the host activity switches to section 0. The
 * handler casts the host to ActivityMain, so this fragment must be shown inside that activity.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.activities.DialogItemClickListener;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * The first start: the currency symbol is picked before anything else.
 */
public class FragmentIntro01 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_01, container, false);
        Functions functions = new Functions(getActivity());
        view.findViewById(R.id.buttonCurrency).setOnClickListener(button -> {
            List<String> symbols = functions.getListFromResource(R.array.currency_symbols);
            functions.showListDialog(symbols, dialog -> new DialogItemClickListener(this, symbols, dialog, 14));
        });
        return view;
    }

    public static void onDialogListItemClick(FragmentIntro01 intro, List list, Dialog dialog, AdapterView parent, View view, int position, long id) {
        // The symbol text itself is stored, not its list position.
        new Functions(intro.getActivity()).getSharedPreferences().edit().putString("currency_symbol", (String) list.get(position)).apply();
        // The dialog is closed before showSection changes what the activity shows.
        dialog.dismiss();
        ((ActivityMain) intro.getActivity()).showSection(0);
    }
}
