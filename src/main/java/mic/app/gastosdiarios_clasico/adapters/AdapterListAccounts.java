/*
 * Binds each ModelAccount to a row_accounts view: its icon name as an image, its name, its balance
 * formatted by Currency, and a check image shown only when the account is selected. Rows are
 * reused through convertView, so every field is set on each bind.
 */
package mic.app.gastosdiarios_clasico.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.models.ModelAccount;
import mic.app.gastosdiarios_clasico.utils.Currency;
import mic.app.gastosdiarios_clasico.utils.Functions;
import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * Home's accounts: icon, name, balance, and a mark on the selected ones.
 */
public class AdapterListAccounts extends ArrayAdapter<ModelAccount> {
    private final Functions functions;
    private final Currency currency;

    public AdapterListAccounts(Context context, List<ModelAccount> list) {
        super(context, R.layout.row_accounts, list);
        functions = new Functions(context);
        currency = new Currency(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates only otherwise.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_accounts, parent, false);
        ModelAccount account = getItem(position);
        Theme theme = new Theme(getContext(), view);
        ((ImageView) view.findViewById(R.id.imageIcon)).setImageResource(functions.getDrawable(account.getIcon()));
        theme.setRowText(R.id.textAccount).setText(account.getAccount());
        theme.setRowText(R.id.textBalance).setText(currency.format(account.getBalance()));
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is checked.
        view.findViewById(R.id.imageCheck).setVisibility(account.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
