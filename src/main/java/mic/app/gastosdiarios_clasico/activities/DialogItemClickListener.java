/*
 * Single item-click listener shared by many screens and backup classes: the integer mode chooses
 * which static handler gets the click, and the three Object slots are cast to whatever that
 * handler expects only when the click happens. The slot names do not fix their types; target may
 * be a list, and the dialog slot may hold a TextView or an account adapter. A mismatched mode and
 * slot combination therefore surfaces as a ClassCastException on the first click, not at
 * construction.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.adapters.AdapterList;
import mic.app.gastosdiarios_clasico.adapters.AdapterListAccounts;
import mic.app.gastosdiarios_clasico.fragments.FragmentAccounts;
import mic.app.gastosdiarios_clasico.fragments.FragmentBudgets;
import mic.app.gastosdiarios_clasico.fragments.FragmentCurrencyFormat;
import mic.app.gastosdiarios_clasico.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios_clasico.fragments.FragmentHome;
import mic.app.gastosdiarios_clasico.fragments.FragmentIntro01;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByDate;
import mic.app.gastosdiarios_clasico.fragments.FragmentSettings;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackups;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackupsS3;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final Object data;
    public final Object dialog;
    public final int mode;
    public final Object target;
    /**
     * General constructor; the caller must supply target, data and dialog in the types that
     * onItemClick casts them to for the chosen mode.
     */
    public DialogItemClickListener(Object target, Object data, Object dialog, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.dialog = dialog;
    }
    /**
     * Shortcut that fixes mode 12, taking the dialog before the pin list and storing the list in
     * data so the generic slots line up with case 12.
     */
    public DialogItemClickListener(FragmentHome target, Dialog dialog, List pinList) {
        this.mode = 12;
        this.target = target;
        this.dialog = dialog;
        this.data = pinList;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Each case casts the slots, forwards parent, view, position and id unchanged, then
        // returns without further work.
        switch (mode) {
            case 0:
                ActivityEditCategories.onDialogViewItemClick((ActivityEditCategories)target,(View)data,(Dialog)dialog,parent,view,position,id);
                return;
            // Modes 1 and 4 put a list in the target slot and a TextView in data, with no screen
            // object at all.
            case 1:
                ActivityMain.onDialogTextItemClick((List) target, (TextView) data, (Dialog) dialog, parent, view, position, id);
                return;
            case 2:
                FragmentAccounts.onDialogArrayItemClick((FragmentAccounts)target,(ArrayList)data,(Dialog)dialog,parent,view,position,id);
                return;
            case 3:
                FragmentAccounts.onDialogListItemClick((FragmentAccounts)target,(List)data,(Dialog)dialog,parent,view,position,id);
                return;
            case 4:
                FragmentAccounts.onDialogTextItemClick((ArrayList) target, (TextView) data, (Dialog) dialog, parent, view, position, id);
                return;
            case 5:
                FragmentAccounts.onDialogViewItemClick((FragmentAccounts)target,(View)data,(Dialog)dialog,parent,view,position,id);
                return;
            case 6:
                FragmentBudgets.onDialogViewItemClick((FragmentBudgets)target,(View)data,(Dialog)dialog,parent,view,position,id);
                return;
            case 7:
                FragmentBudgets.onDialogListItemClick((FragmentBudgets) target, (List) data, (Dialog) dialog, parent, view, position, id);
                return;
            // Modes 8, 10, 15 and 16 share one shape: an AdapterList in data and a TextView, not a
            // dialog, in the dialog slot.
            case 8:
                FragmentBudgets.onAdapterItemClick((FragmentBudgets) target, (AdapterList) data, (TextView) dialog, parent, view, position, id);
                return;
            case 9:
                FragmentCurrencyFormat.onDialogViewItemClick((FragmentCurrencyFormat) target, (View) data, (Dialog) dialog, parent, view, position, id);
                return;
            case 10:
                FragmentFrequentRecords.onAdapterItemClick((FragmentFrequentRecords) target, (AdapterList) data, (TextView) dialog, parent, view, position, id);
                return;
            case 11:
                FragmentFrequentRecords.onDialogViewItemClick((FragmentFrequentRecords) target, (View) data, (Dialog) dialog, parent, view, position, id);
                return;
            // This handler takes the dialog before the list, the reverse of the other list
            // handlers, which is why the dedicated constructor exists.
            case 12:
                FragmentHome.onDialogListItemClick((FragmentHome)target,(Dialog)dialog,(List)data,parent,view,position,id);
                return;
            // Mode 13 carries an ArrayList in data and an AdapterListAccounts in the dialog slot.
            case 13:
                FragmentHome.onAccountItemClick((FragmentHome) target, (ArrayList) data, (AdapterListAccounts) dialog, parent, view, position, id);
                return;
            case 14:
                FragmentIntro01.onDialogListItemClick((FragmentIntro01)target,(List)data,(Dialog)dialog,parent,view,position,id);
                return;
            case 15:
                FragmentReportByCategory.onAdapterItemClick((FragmentReportByCategory) target, (AdapterList) data, (TextView) dialog, parent, view, position, id);
                return;
            case 16:
                FragmentReportByDate.onAdapterItemClick((FragmentReportByDate) target, (AdapterList) data, (TextView) dialog, parent, view, position, id);
                return;
            case 17:
                FragmentSettings.onDialogListItemClick((FragmentSettings)target,(List)data,(Dialog)dialog,parent,view,position,id);
                return;
            case 18:
                ServerBackups.onDialogListItemClick((ServerBackups) target, (List) data, (Dialog) dialog, parent, view, position, id);
                return;
            // Every mode outside 0 to 18, including negative ones, ends up at this last backup
            // handler; it needs no return because it is the final statement.
            default:
                ServerBackupsS3.onDialogListItemClick((ServerBackupsS3)target,(List) data,(Dialog)dialog,parent,view,position,id);
    }
}
}
