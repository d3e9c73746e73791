/*
 * Records one movement from the typed amount, an optional detail, a category and an account, dated
 * Functions.getToday() at save time. The category's sign is copied from the categories table
 * whenever a category is set. Category and account come from list dialogs whose clicks return
 * through onCategoryItemClick and onAccountItemClick.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * A new movement, dated today, with the sign of its category. The extra "category" presets the
 * category, setting default_account the account.
 */
public class ActivityEditRecords extends Activity {
    private Database database;
    private EditText amountEdit;
    private Button categoryButton;
    private Button accountButton;
    private String category;
    private String account;
    /**
     * Stays "-" until a category is set, so a record saved without a category counts as an
     * expense.
     */
    private String sign = "-";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_records);
        database = new Database(this);
        amountEdit = findViewById(R.id.editAmount);
        categoryButton = findViewById(R.id.buttonCategory);
        accountButton = findViewById(R.id.buttonAccount);
        if (getIntent().hasExtra("category"))
            setCategory(getIntent().getStringExtra("category"));
        // Null when no default is stored, and it stays null unless an account is picked; the
        // button then keeps its layout text.
        account = new Functions(this).getSharedPreferences().getString("default_account", null);
        if (account != null)
            accountButton.setText(account);
        categoryButton.setOnClickListener(view -> showList("SELECT category FROM categories ORDER BY category", 0));
        accountButton.setOnClickListener(view -> showList("SELECT account FROM accounts ORDER BY account", 1));
        findViewById(R.id.buttonSave).setOnClickListener(view -> save());
    }

    /**
     * mode tells the listener which list it serves: 0 for categories and 1 for accounts, as passed
     * above.
     */
    private void showList(String sql, int mode) {
        ArrayList<String> list = database.getList(sql);
        new Functions(this).showListDialog(list, dialog -> new EditRecordsItemClickListener(this, list, dialog, mode));
    }

    private void setCategory(String category) {
        this.category = category;
        categoryButton.setText(category);
        // The sign is read from the table each time, taking the first matching row.
        sign = database.getList("SELECT sign FROM categories WHERE category = ?", category).get(0);
    }

    private void save() {
        String amount = amountEdit.getText().toString();
        // Only an empty amount is refused here; the amount is kept unsigned and the sign travels
        // separately.
        if (amount.isEmpty()) {
            Toast.makeText(this, R.string.empty_amount, Toast.LENGTH_SHORT).show();
            return;
        }
        String detail = ((EditText) findViewById(R.id.editDetail)).getText().toString();
        // Example: 12.5 under an expense category is saved as amount 12.5 with sign "-".
        database.insertMovement(account, category, Double.parseDouble(amount), sign, Functions.getToday(), detail);
        finish();
    }

    public static void onCategoryItemClick(ActivityEditRecords records, ArrayList list, Dialog dialog, AdapterView parent, View view, int position, long id) {
        // Goes through setCategory so the sign follows the new category.
        records.setCategory((String) list.get(position));
        dialog.dismiss();
    }

    public static void onAccountItemClick(ActivityEditRecords records, ArrayList list, Dialog dialog, AdapterView parent, View view, int position, long id) {
        // Changes the account for this record only; the default_account preference is left as it
        // is.
        records.account = (String) list.get(position);
        records.accountButton.setText(records.account);
        dialog.dismiss();
    }
}
