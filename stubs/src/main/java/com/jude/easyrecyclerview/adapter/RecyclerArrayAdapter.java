/*
 * Stand-in for EasyRecyclerView's array adapter (com.jude.easyrecyclerview, not served by any
 * registry): a list of items, each bound to the holder OnCreateViewHolder makes. Only what the app
 * calls.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike EasyRecyclerView, there are no header or footer rows, so getItemCount counts the items
 * alone.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context mContext;
    private final List<T> mObjects = new ArrayList<>();

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void addAll(Collection<? extends T> collection) {
        int start = mObjects.size();
        // A null collection throws here, where EasyRecyclerView skips it.
        mObjects.addAll(collection);
        notifyItemRangeInserted(start, collection.size());
    }

    public void clear() {
        int count = mObjects.size();
        mObjects.clear();
        notifyItemRangeRemoved(0, count);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setData(mObjects.get(position));
    }
}
