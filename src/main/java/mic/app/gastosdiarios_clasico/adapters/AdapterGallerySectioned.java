/*
 * Builds one flat list of strings: the basic-pack header, the basic icon names, the streaming-pack
 * header, then the streaming icon names. premiumHeader holds the second header's index, which
 * splits free positions from premium ones. Headers are TextViews spanning the whole grid row, and
 * icons are ImageViews one column wide. showGallery shows the adapter in a dialog and routes
 * clicks, with the purchase state, to a SectionedItemClickListener for the owner, which calls
 * pickIcon.
 */
package mic.app.gastosdiarios_clasico.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.SectionedItemClickListener;
import mic.app.gastosdiarios_clasico.google.Billing;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * The icon gallery in two sections, each under a header row: the free basic icons, then the
 * premium icons of the streaming pack.
 */
public class AdapterGallerySectioned extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Grid width in columns; a header spans all of them.
     */
    private static final int COLUMNS = 4;
    private final Context context;
    private final Functions functions;
    /**
     * Headers and icon names in display order; only the position tells a header from an icon.
     */
    private final List<String> items = new ArrayList<>();
    private final int premiumHeader;

    public AdapterGallerySectioned(Context context) {
        this.context = context;
        functions = new Functions(context);
        items.add(context.getString(R.string.pack_basic));
        items.addAll(functions.getListFromResource(R.array.icons_basic));
        // Example: 1 header plus 20 basic icons makes premiumHeader 21, so premium icons start at
        // 22.
        premiumHeader = items.size();
        items.add(context.getString(R.string.pack_streaming));
        items.addAll(functions.getListFromResource(R.array.icons_streaming));
    }

    /**
     * Shows the gallery in a dialog; its clicks go to the owner's handler of the given mode.
     */
    public static void showGallery(Activity activity, Object owner, int mode) {
        AdapterGallerySectioned adapter = new AdapterGallerySectioned(activity);
        Dialog dialog = new Dialog(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, COLUMNS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) ? COLUMNS : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The purchase state is read once, when the gallery opens.
        ItemClickSupport.addTo(recyclerView, new SectionedItemClickListener(owner, adapter, Billing.isPurchased(Billing.STREAMING_PACK), dialog, mode));
        dialog.setContentView(recyclerView);
        dialog.show();
    }

    /**
     * Position 0 and premiumHeader are the only two headers.
     */
    public boolean isHeader(int position) {
        return position == 0 || position == premiumHeader;
    }

    /**
     * The icon clicked at position, closing the dialog; null for a header, and for a premium icon
     * while the pack is not bought (flag false), which a Toast refuses with the dialog left open.
     */
    public String pickIcon(boolean flag, Dialog dialog, int position) {
        if (isHeader(position))
            return null;
        // Positions after the second header are premium. Example with premiumHeader 21: position
        // 22 is refused unless flag is true, while position 5 is never refused.
        if (position > premiumHeader && !flag) {
            Toast.makeText(context, R.string.icon_locked, Toast.LENGTH_SHORT).show();
            return null;
        }
        // The dialog closes only on an accepted pick.
        dialog.dismiss();
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header and 1 an icon; onCreateViewHolder builds the matching view.
        return isHeader(position) ? 0 : 1;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == 0 ? new TextView(context) : new ImageView(context);
        // Padding is given in pixels.
        view.setPadding(16, 16, 16, 16);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on isHeader giving the same answer here as in getItemViewType.
        if (isHeader(position))
            ((TextView) holder.itemView).setText(items.get(position));
        else
            ((ImageView) holder.itemView).setImageResource(functions.getDrawable(items.get(position)));
    }
}
