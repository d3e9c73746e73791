/*
 * Adds item clicks to a RecyclerView by setting a click listener on each child view as it is
 * attached. Each click reports the RecyclerView, the child's adapter position and the view to one
 * OnItemClickListener.
 */
package mic.app.gastosdiarios_clasico.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item clicks for a RecyclerView, which has none of its own.
 */
public final class ItemClickSupport {
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }

    private ItemClickSupport() {
    }

    public static void addTo(RecyclerView recyclerView, OnItemClickListener listener) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // The position is looked up at click time, so it stays right after recycling. It
                // can be RecyclerView.NO_POSITION (-1) for a view being removed.
                view.setOnClickListener(item -> listener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(item), item));
            }

            // Nothing to undo here; the next attach sets a fresh listener.
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }
}
