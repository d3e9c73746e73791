/*
 * Adapts ItemClickSupport's RecyclerView item clicks to static gallery handlers on either
 * ActivityEditCategories or FragmentAccounts, with the owner held as Object and cast to the
 * matching type when a click arrives.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mic.app.gastosdiarios_clasico.adapters.AdapterGallerySectioned;
import mic.app.gastosdiarios_clasico.adapters.ItemClickSupport;
import mic.app.gastosdiarios_clasico.fragments.FragmentAccounts;

public final class SectionedItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final AdapterGallerySectioned adapter;
    public final boolean flag;
    public final Dialog dialog;
    public final int mode;
    public final Object owner;
    /**
     * The owner must match the mode, ActivityEditCategories for mode 0 and FragmentAccounts
     * otherwise, or the cast fails at click time; the adapter, flag and dialog are passed through
     * unchanged.
     */
    public SectionedItemClickListener(Object owner, AdapterGallerySectioned adapter, boolean flag, Dialog dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.adapter = adapter;
        this.flag = flag;
        this.dialog = dialog;
    }
    @Override
    public final void onItemClicked(RecyclerView categoryView, int position, View view) {
        switch (mode){
            case 0:
                ActivityEditCategories.onGalleryItemClicked((ActivityEditCategories) owner, adapter, flag, dialog, categoryView, position, view);
                return;
            default:
                FragmentAccounts.onGalleryItemClicked((FragmentAccounts)owner,adapter,flag,dialog,categoryView,position,view);
                return;
        }
    }
}
