/*
 * One item-click listener reused by several list dialogs; the mode picks the static handler, and
 * the owner, list and text-view slots are cast to the types that handler needs when the click
 * arrives. The textView slot is typed as TextView so it can carry either an EditText or a Button,
 * both of which extend it.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.fragments.FragmentDevelopment;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios_clasico.fragments.FragmentReportByDate;
import mic.app.gastosdiarios_clasico.fragments.FragmentSettings;

public final class ReportItemClickListener implements AdapterView.OnItemClickListener {
    public final Object owner;
    public final List list;
    public final TextView textView;
    public final Dialog dialog;
    public final int mode;
    /**
     * Nothing is checked here: a slot that does not match its mode only fails with
     * ClassCastException on the first click.
     */
    public ReportItemClickListener(Object owner, List list, TextView textView, Dialog dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.list = list;
        this.textView = textView;
        this.dialog = dialog;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Modes 0, 2 and 4 need the list to be an ArrayList; mode 1 and the default need an
        // EditText in the textView slot, while modes 2 to 4 need a Button.
        switch (mode) {
            case 0:
                ActivityEditCategories.onDialogTextItemClick((ActivityEditCategories)this.owner,(ArrayList)this.list,textView,this.dialog,parent,view,position,id);
                return;
            case 1:
                FragmentDevelopment.onDialogEditTextItemClick((FragmentDevelopment)owner,this.list,(EditText)textView,this.dialog,parent,view,position,id);
                return;
            case 2:
                FragmentReportByCategory.onDialogButtonItemClick((FragmentReportByCategory) owner, (ArrayList)this.list, (Button)this.textView, this.dialog,parent,view,position,id);
                return;
            case 3:
                FragmentReportByDate.onDialogButtonItemClick((FragmentReportByDate) owner, this.list,(Button) this.textView,this.dialog,parent,view,position,id);
                return;
            case 4:
                FragmentReportByDate.onDialogArrayButtonItemClick((FragmentReportByDate) owner, (ArrayList) this.list, (Button) this.textView, this.dialog, parent, view, position, id);
                return;
            // Any mode other than 0 to 4, negative ones included, reaches the settings handler.
            default:
                FragmentSettings.onDialogEditTextItemClick((FragmentSettings) owner, this.list, (EditText)this.textView, this.dialog,parent,view,position,id);
        }
    }
}
