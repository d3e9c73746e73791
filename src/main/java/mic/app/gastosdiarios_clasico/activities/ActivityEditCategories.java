/*
 * Edits one category row: its name, its sign ("-" unless the second entry of the signs array is
 * picked) and its icon name. Picking a category from the Edit list loads its _id, sign and icon
 * into the fields, so Save then overwrites that row. Without a pick, editedId stays 0 and Save
 * inserts a new row. The sign list, icon gallery and category list are dialogs whose clicks come
 * back through the static handlers here.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.adapters.AdapterGallerySectioned;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * A new category, or an existing one picked to edit: name, sign and icon.
 */
public class ActivityEditCategories extends Activity {
    private Database database;
    private Functions functions;
    private EditText nameEdit;
    private Button signButton;
    private Button iconButton;
    /**
     * Stored with the category; a new category starts as an expense.
     */
    private String sign = "-";
    private String icon = "";
    /**
     * _id of the category loaded for editing. 0 means a new category, since SQLite AUTOINCREMENT
     * ids start at 1.
     */
    private int editedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_categories);
        database = new Database(this);
        functions = new Functions(this);
        nameEdit = findViewById(R.id.editName);
        signButton = findViewById(R.id.buttonSign);
        iconButton = findViewById(R.id.buttonIcon);
        // The icon and sign buttons share one listener class, told apart by the trailing mode.
        iconButton.setOnClickListener(new CategoryButtonClickListener(this, iconButton, 0));
        signButton.setOnClickListener(new CategoryButtonClickListener(this, signButton, 1));
        findViewById(R.id.buttonEdit).setOnClickListener(view -> {
            // Sorted by name; the click handler reads this same list at the clicked position.
            ArrayList<String> categories = database.getList("SELECT category FROM categories ORDER BY category");
            functions.showListDialog(categories, dialog -> new ReportItemClickListener(this, categories, nameEdit, dialog, 0));
        });
        findViewById(R.id.buttonSave).setOnClickListener(view -> save());
    }

    public static void onIconButtonClick(ActivityEditCategories categories, Button button, View view) {
        // Opens the icon gallery with this activity as the owner of its clicks.
        AdapterGallerySectioned.showGallery(categories, categories, 0);
    }

    public static void onSignButtonClick(ActivityEditCategories categories, Button button, View view) {
        List<String> signs = categories.functions.getListFromResource(R.array.signs);
        categories.functions.showListDialog(signs, dialog -> new DialogItemClickListener(categories, button, dialog, 0));
    }

    public static void onDialogViewItemClick(ActivityEditCategories categories, View data, Dialog dialog, AdapterView parent, View view, int position, long id) {
        ((Button) data).setText((String) parent.getItemAtPosition(position));
        // Only position 1 gives the income sign; any other position is stored as "-". Example:
        // picking the second entry sets sign "+".
        categories.sign = position == 1 ? "+" : "-";
        dialog.dismiss();
    }

    public static void onGalleryItemClicked(ActivityEditCategories categories, AdapterGallerySectioned adapter, boolean flag, Dialog dialog, RecyclerView recyclerView, int position, View view) {
        // pickIcon returns null for a header or a locked premium icon, and then the current icon
        // is kept.
        String icon = adapter.pickIcon(flag, dialog, position);
        if (icon != null)
            categories.setIcon(icon);
    }

    public static void onDialogTextItemClick(ActivityEditCategories categories, ArrayList list, TextView textView, Dialog dialog, AdapterView parent, View view, int position, long id) {
        textView.setText((String) list.get(position));
        // Looks the row up by name; if two categories share a name, the first row returned is
        // loaded.
        try (Cursor cursor = categories.database.query("SELECT _id, sign, icon FROM categories WHERE category = ?", (String) list.get(position))) {
            cursor.moveToFirst();
            categories.editedId = categories.database.getInteger(cursor, "_id");
            categories.sign = categories.database.getString(cursor, "sign");
            // Maps the stored sign back to its label: "+" to entry 1, anything else to entry 0,
            // matching onDialogViewItemClick.
            categories.signButton.setText(categories.functions.getListFromResource(R.array.signs).get(categories.sign.equals("+") ? 1 : 0));
            categories.setIcon(categories.database.getString(cursor, "icon"));
        }
        dialog.dismiss();
    }

    private void setIcon(String icon) {
        this.icon = icon;
        // getDrawable's result is used as a drawable resource id on the button's left; a resource
        // id of 0 leaves that side empty.
        iconButton.setCompoundDrawablesWithIntrinsicBounds(functions.getDrawable(icon), 0, 0, 0);
    }

    private void save() {
        // Trimmed first, so a name of only spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.empty_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // A new category has no id yet.
        database.execute("INSERT OR REPLACE INTO categories (_id, category, sign, icon) VALUES (?, ?, ?, ?)", editedId == 0 ? null : editedId, name, sign, icon);
        // Closes after one save, so each launch saves at most one category.
        finish();
    }
}
