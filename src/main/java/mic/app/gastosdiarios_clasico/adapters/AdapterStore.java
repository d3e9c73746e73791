/*
 * RecyclerView adapter for an icon pack store: each row shows a pack's title, image and buy button
 * styled by the current theme, with badges reflecting whether the pack is already purchased.
 * Purchase clicks leave the adapter through the OnPurchaseListener taken from the context passed
 * in, and handlePurchaseClick is the static entry that lets other classes reach the private
 * notifyPurchase.
 */
package mic.app.gastosdiarios_clasico.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.models.ModelIconStore;
import mic.app.gastosdiarios_clasico.utils.Theme;

public class AdapterStore extends RecyclerView.Adapter<AdapterStore.ViewHolder> {
    private final Context context;
    private final List<ModelIconStore> list;
    /**
     * Set only when the context implements OnPurchaseListener; otherwise it stays null after the
     * constructor logs the failed cast.
     */
    private OnPurchaseListener purchaseListener;
    /**
     * Receives the row position and the pack model of the tapped buy button.
     */
    public interface OnPurchaseListener {
        void OnPurchaseClick(final int position, final ModelIconStore icon);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder { // Provide a reference to the views for each data item
        public final LinearLayout cardLayout;
        public final TextView titleText;
        public final TextView subtitleText;
        public final ImageView newImage;
        public final ImageView checkImage;
        public final ImageView packImage;
        public final Button buyButton;
        public ViewHolder(View view) {
            super(view);
            cardLayout = view.findViewById(R.id.layoutCard);
            titleText = view.findViewById(R.id.textTitle);
            subtitleText = view.findViewById(R.id.textSubTitle);
            newImage = view.findViewById(R.id.imageNew);
            checkImage = view.findViewById(R.id.imageCheck);
            packImage = view.findViewById(R.id.imagePack);
            buyButton = view.findViewById(R.id.buttonBuy);
        }
    }
    /**
     * Public static bridge to the private notifyPurchase, so code outside the adapter can trigger
     * the purchase callback.
     */
    public static void handlePurchaseClick(AdapterStore store, int position, ModelIconStore icon, View view) {
        store.notifyPurchase(position, icon, view);
    }
    public AdapterStore(Context context, List<ModelIconStore> list) {
        this.context = context;
        this.list = list;
        try { // The hosting activity is expected to implement OnPurchaseListener
            this.purchaseListener = (OnPurchaseListener)context;
        } catch (final ClassCastException exception) {
            Log.e("ERROR", "Activity must implement AdapterCallback.");
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    private void notifyPurchase(int position, ModelIconStore icon, View view) {
        purchaseListener.OnPurchaseClick(position, icon); // pass the position and the item to the hosting activity
    }
    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        final ModelIconStore item = list.get(position);
        // A Theme is built per bound row and sets every colour and background on each bind, so a
        // recycled holder never keeps another row's look.
        final Theme theme = new Theme(context, holder.itemView);
        holder.titleText.setTextColor(theme.getTitleTextColor());
        holder.subtitleText.setTextColor(theme.getTextColor());
        holder.cardLayout.setBackgroundResource(theme.getCardviewBackground());
        holder.buyButton.setBackgroundResource(theme.getButtonBackground());
        // Both branches set the badge, check mark and button text, because a holder recycled from
        // a row in the other state would otherwise keep them.
        if (item.isPurchased()) {
            holder.newImage.setVisibility(View.INVISIBLE);
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.buyButton.setText(R.string.icon_store_button);
        } else {
            // Among unpurchased packs only the one titled by the streaming pack string shows the
            // new badge.
            holder.newImage.setVisibility(item.getTitle() == R.string.pack_streaming ? View.VISIBLE : View.INVISIBLE);
            holder.checkImage.setVisibility(View.INVISIBLE);
            holder.buyButton.setText(R.string.button_buy);
        }
        // getTitle is a string resource id, used both for the comparison above and for setText.
        holder.titleText.setText(item.getTitle());
        holder.packImage.setImageResource(item.getImage());
        // A fresh listener is attached on each bind so the click carries this row's current
        // position and item rather than those of an earlier binding.
        holder.buyButton.setOnClickListener(new StoreClickListener(this, position, 0, item));
    }
    @Override
    public @NonNull ViewHolder onCreateViewHolder(final @NonNull ViewGroup viewGroup, final int viewType) {
        // Inflating with the parent but attachToRoot false gives correct layout params while
        // leaving attachment to RecyclerView.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_icon_store, viewGroup, false);
        return new ViewHolder(view);
    }
}
