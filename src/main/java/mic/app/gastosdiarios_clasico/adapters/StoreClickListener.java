/*
 * Click listener for one store row. It holds the adapter, the row's position, a mode and the row's
 * ModelIconStore, and on a click hands the adapter, position, item and view to
 * AdapterStore.handlePurchaseClick.
 */
package mic.app.gastosdiarios_clasico.adapters;

import android.view.View;

import mic.app.gastosdiarios_clasico.models.ModelIconStore;

public final class StoreClickListener implements View.OnClickListener {
    public final AdapterStore store;
    public final int position;
    public final int mode;
    public final ModelIconStore item;

    public StoreClickListener(AdapterStore store, int position, int mode, ModelIconStore item) {
        this.store = store;
        this.position = position;
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        AdapterStore.handlePurchaseClick(store, position, item, view);
    }
}
