/*
 * Lists two icon packs in a RecyclerView built in code. The basic pack is always marked purchased,
 * and the streaming pack is marked by Billing.isPurchased. A purchase click on an unbought pack
 * calls Billing.purchase for the streaming pack and shows a Toast when that returns false.
 */
package mic.app.gastosdiarios_clasico.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.adapters.AdapterStore;
import mic.app.gastosdiarios_clasico.google.Billing;
import mic.app.gastosdiarios_clasico.models.ModelIconStore;

/**
 * The icon packs: the free basic pack and the streaming pack, bought through billing.
 */
public class ActivityIconStore extends Activity implements AdapterStore.OnPurchaseListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ModelIconStore> packs = new ArrayList<>();
        packs.add(new ModelIconStore(R.string.pack_basic, R.drawable.pack_basic, true));
        // Purchase state is read once here; this activity does not rebuild the list after a
        // purchase.
        packs.add(new ModelIconStore(R.string.pack_streaming, R.drawable.pack_streaming, Billing.isPurchased(Billing.STREAMING_PACK)));
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AdapterStore(this, packs));
        setContentView(recyclerView);
    }

    @Override
    public void OnPurchaseClick(int position, ModelIconStore icon) {
        // The streaming pack is the only one that can be unbought here, so any unbought click buys
        // it. A click on a bought pack does nothing.
        if (!icon.isPurchased() && !Billing.purchase(Billing.STREAMING_PACK))
            Toast.makeText(this, R.string.purchase_not_completed, Toast.LENGTH_SHORT).show();
    }
}
