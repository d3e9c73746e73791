/*
 * Hosts the app's sections under one title bar. Tapping the title opens a list of section names; a
 * pick writes that name into the title. When the dialog closes, the index of whatever the title
 * shows chooses the section. Fragments replace the content area and update shownTitle; activities
 * are started and the title reverts to shownTitle. Due frequent records run on each creation, and
 * until a currency symbol is stored the intro fragment shows instead of Home.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.fragments.FragmentAccounts;
import mic.app.gastosdiarios_clasico.fragments.FragmentBudgets;
import mic.app.gastosdiarios_clasico.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios_clasico.fragments.FragmentDevelopment;
import mic.app.gastosdiarios_clasico.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios_clasico.fragments.FragmentHome;
import mic.app.gastosdiarios_clasico.fragments.FragmentIntro01;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByDate;
import mic.app.gastosdiarios_clasico.fragments.FragmentSettings;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * The launcher. Its title opens the list of sections; the section whose title is shown when the
 * list closes is opened.
 */
public class ActivityMain extends Activity {
    /**
     * Parallel to R.array.sections: name i opens SECTIONS[i], so both must keep the same order and
     * length.
     */
    private static final Class<?>[] SECTIONS = {FragmentHome.class, FragmentAccounts.class, FragmentBudgets.class,
            FragmentFrequentRecords.class, FragmentReportByDate.class, FragmentReportByCategory.class, FragmentCurrencyFormat.class,
            FragmentSettings.class, FragmentDevelopment.class, ActivityEditRecords.class, ActivityEditCategories.class,
            ActivityDropboxSettings.class, ActivityIconStore.class};
    private TextView titleText;
    private List<String> sections;
    /**
     * Title of the last fragment shown, put back after an activity is started.
     */
    private String shownTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before any section is shown.
        FragmentFrequentRecords.runDueRecords(this);
        Functions functions = new Functions(this);
        sections = functions.getListFromResource(R.array.sections);
        titleText = findViewById(R.id.textTitle);
        shownTitle = titleText.getText().toString();
        titleText.setOnClickListener(view -> {
            // Closing without a pick leaves the current title, so its section is opened again; a
            // title matching no name gives -1 and nothing happens.
            functions.showListDialog(sections, dialog -> new DialogItemClickListener(sections, titleText, dialog, 1))
                    .setOnDismissListener(closed -> showSection(sections.indexOf(titleText.getText().toString())));
        });
        // A missing currency symbol is taken as the first run.
        if (functions.getSharedPreferences().getString("currency_symbol", null) == null)
            getFragmentManager().beginTransaction().replace(R.id.layoutContent, new FragmentIntro01()).commit();
        else
            showSection(0);
    }

    public static void onDialogTextItemClick(List list, TextView textView, Dialog dialog, AdapterView parent, View view, int position, long id) {
        textView.setText((String) list.get(position));
        dialog.dismiss();
    }

    /**
     * Shows a section's fragment or starts its activity; -1 (no section shown) does nothing.
     */
    public void showSection(int index) {
        // indexOf gives -1 when the title matches no section name.
        if (index < 0)
            return;
        // Example: index 9 is ActivityEditRecords, so it is started and the title goes back to the
        // last fragment's name.
        if (Activity.class.isAssignableFrom(SECTIONS[index])) {
            startActivity(new Intent(this, SECTIONS[index]));
        } else {
            shownTitle = sections.get(index);
            // Fragment.instantiate creates the fragment by class name, which needs a public
            // no-argument constructor on each fragment class.
            getFragmentManager().beginTransaction().replace(R.id.layoutContent, Fragment.instantiate(this, SECTIONS[index].getName())).commit();
        }
        titleText.setText(shownTitle);
    }
}
