/*
 * Item-click listener for ActivityEditRecords lists that hands the clicked row, together with the
 * list and dialog captured at construction, to either the category or the account handler.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public final class EditRecordsItemClickListener implements AdapterView.OnItemClickListener {
    public final ArrayList list;
    public final Dialog dialog;
    public final ActivityEditRecords records;
    public final int mode;
    public EditRecordsItemClickListener(ActivityEditRecords records, ArrayList list, Dialog dialog, int mode) {
        this.mode = mode;
        this.records = records;
        this.list = list;
        this.dialog = dialog;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Mode 0 selects the category handler; any other mode selects the account handler, both
        // receiving the same list and dialog.
        switch (mode) {
            case 0:
                ActivityEditRecords.onCategoryItemClick(records,this.list,dialog,parent,view,position,id);
                return;
            default:
                ActivityEditRecords.onAccountItemClick(records,list,dialog,parent,view,position,id);
        }
    }
}
