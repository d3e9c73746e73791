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

/**
 * One item-click listener shared by many dialogs and lists. What target, data and dialog must hold
 * depends on mode. A wrong pairing is only caught as a ClassCastException when an item is clicked,
 * not when the listener is built.
 */
public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final Object data;
    public final Object dialog;
    public final int mode;
    public final Object target;
    public DialogItemClickListener(Object target, Object data, Object dialog, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.dialog = dialog;
    }
    /**
     * Always mode 12, so data is the pin list and dialog a Dialog, matching the FragmentHome case
     * below.
     */
    public DialogItemClickListener(FragmentHome target, Dialog dialog, List pinList) {
        this.mode = 12;
        this.target = target;
        this.dialog = dialog;
        this.data = pinList;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                Dialog tipDialog = (Dialog) dialog;
                ActivityEditCategories.onDialogViewItemClick((ActivityEditCategories)target,(View)data,tipDialog,parent,view,position,id);
                return;
            case 1:
                Dialog remindDialog = (Dialog) dialog;
                // In this mode target carries the List rather than an owner object, and data is a
                // TextView.
                ActivityMain.onDialogTextItemClick((List) target, (TextView) data, remindDialog, parent, view, position, id);
                return;
            case 2:
                ArrayList periodList = (ArrayList)data;
                Dialog cardDialog = (Dialog) dialog;
                FragmentAccounts.onDialogArrayItemClick((FragmentAccounts)target,periodList,cardDialog,parent,view,position,id);
                return;
            case 3:
                Dialog listDialog = (Dialog) dialog;
                FragmentAccounts.onDialogListItemClick((FragmentAccounts)target,(List)data,listDialog,parent,view,position,id);
                return;
            case 4:
                Dialog fragmentDialog = (Dialog) dialog;
                // As in mode 1, target is an ArrayList here rather than a fragment.
                FragmentAccounts.onDialogTextItemClick((ArrayList) target, (TextView) data, fragmentDialog, parent, view, position, id);
                return;
            case 5:
                Dialog newCardDialog = (Dialog)dialog;
                FragmentAccounts.onDialogViewItemClick((FragmentAccounts)target,(View)data,newCardDialog,parent,view,position,id);
                return;
            case 6:
                Dialog calendarDialog = (Dialog) dialog;
                FragmentBudgets.onDialogViewItemClick(((FragmentBudgets)target),((View)data),calendarDialog,parent,view,position,id);
                return;
            case 7:
                Dialog monthDialog = (Dialog) dialog;
                FragmentBudgets.onDialogListItemClick((FragmentBudgets) target, (List) data, monthDialog, parent, view, position, id);
                return;
            case 8:
                AdapterList monthAdapter = (AdapterList) data;
                // In modes 8, 10, 15 and 16 the dialog field holds a TextView and data an
                // AdapterList; no Dialog is involved.
                TextView budgetDialogId = (TextView) dialog;
                FragmentBudgets.onAdapterItemClick((FragmentBudgets) target, monthAdapter, budgetDialogId, parent, view, position, id);
                return;
            case 9:
                Dialog formatDialog = (Dialog) dialog;
                FragmentCurrencyFormat.onDialogViewItemClick((FragmentCurrencyFormat) target, (View) data, formatDialog, parent, view, position, id);
                return;
            case 10:
                AdapterList frequentAdapter = (AdapterList) data;
                TextView frequentText = (TextView) dialog;
                FragmentFrequentRecords.onAdapterItemClick((FragmentFrequentRecords) target, frequentAdapter, frequentText, parent, view, position, id);
                return;
            case 11:
                Dialog frequentDialog = (Dialog) dialog;
                FragmentFrequentRecords.onDialogViewItemClick((FragmentFrequentRecords) target, (View) data, frequentDialog, parent, view, position, id);
                return;
            case 12:
                List pinsListDialog = (List)data;
                FragmentHome.onDialogListItemClick((FragmentHome)target,(Dialog)dialog,pinsListDialog,parent,view,position,id);
                return;
            case 13:
                // Mode 13 swaps roles: dialog holds the AdapterListAccounts adapter and data holds
                // the ArrayList.
                AdapterListAccounts homeAdapter = (AdapterListAccounts) dialog;
                FragmentHome.onAccountItemClick((FragmentHome) target, (ArrayList) data, homeAdapter, parent, view, position, id);
                return;
            case 14:
                Dialog settingsDialog = (Dialog) dialog;
                FragmentIntro01.onDialogListItemClick((FragmentIntro01)target,(List)data,settingsDialog,parent,view,position,id);
                return;
            case 15:
                AdapterList exportAdapter = (AdapterList) data;
                TextView settingsDialogId = (TextView) dialog;
                FragmentReportByCategory.onAdapterItemClick((FragmentReportByCategory) target, exportAdapter, settingsDialogId, parent, view, position, id);
                return;
            case 16:
                AdapterList accountAdapter = (AdapterList) data;
                TextView importDialog = (TextView) dialog;
                FragmentReportByDate.onAdapterItemClick((FragmentReportByDate) target, accountAdapter, importDialog, parent, view, position, id);
                return;
            case 17:
                Dialog accountDialog = (Dialog) dialog;
                FragmentSettings.onDialogListItemClick((FragmentSettings)target,(List)data,accountDialog,parent,view,position,id);
                return;
            case 18:
                Dialog deleteAccountDialog = (Dialog) dialog;
                ServerBackups.onDialogListItemClick((ServerBackups) target, (List) data, deleteAccountDialog, parent, view, position, id);
                return;
            // Any mode not handled above, including negative values, reaches ServerBackupsS3, so
            // an unknown mode does not fail here but is sent to that handler.
            default:
                Dialog deleteDialog = (Dialog) dialog;
                ServerBackupsS3.onDialogListItemClick((ServerBackupsS3)target,(List) data,deleteDialog,parent,view,position,id);
    }
}
}
