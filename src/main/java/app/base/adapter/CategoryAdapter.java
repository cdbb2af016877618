/*
 * Binds a list of CategoryItem values to grid cards that show the name and a "rating | year" line.
 * A tap on a card passes through lambeukdrop.checkInterstitialAds, and both of its callback
 * outcomes lead to open. open records the item in RecentWatchStore and then starts a view intent
 * on the item's content string. The list is held by reference, so addItems appends to the caller's
 * own list object.
 */
package app.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.common.CategoryItem;
import app.core.data.RecentWatchStore;
import app.core.util.AdFlow;

import com.tallevo.hd.watchfreenow.R;
import com.tallevo.hd.watchfreenow.lambeukdrop;

import java.util.ArrayList;

/**
 * Shows movie items as cards. A tap goes through the interstitial gate of lambeukdrop, then the
 * item is saved as watched and its content is opened.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    private final Context context;
    /**
     * This is the caller's list object itself, not a copy; getItemCount and onBindViewHolder read
     * it directly.
     */
    private final ArrayList<CategoryItem> items;
    private AdapterListener listener;

    // type and isHome are passed by the callers; nothing here depends on them.
    public CategoryAdapter(Context context, ArrayList<CategoryItem> items, String type, boolean isHome) {
        this.context = context;
        this.items = items;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void addItems(ArrayList<CategoryItem> newItems) {
        items.addAll(newItems);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CategoryItem item = items.get(position);
        holder.name.setText(item.getName());
        // Example: rating "7.5" and year "2001" show as "7.5 | 2001".
        holder.info.setText(item.getRating() + " | " + item.getYear());
        // The lambda captures the item of this bind. A recycled holder gets a new listener on its
        // next bind, so a tap never opens an earlier row's item.
        holder.itemView.setOnClickListener(v -> lambeukdrop.checkInterstitialAds(context, true, new AdFlow.AdCallback() {
            @Override
            public void onAdClosed() {
                // The ad closing and no ad both lead to the same open, so the gate only delays
                // opening the item.
                open(item);
            }

            @Override
            public void onNoAd() {
                open(item);
            }
        }));
    }

    private void open(CategoryItem item) {
        // The item is recorded before the intent starts, so it moves to the front of the recent
        // list even if startActivity then throws because no app handles the URI.
        new RecentWatchStore(context).add(item);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getContent())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the two text views so binding does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.item_name);
            info = view.findViewById(R.id.item_info);
        }
    }
}
