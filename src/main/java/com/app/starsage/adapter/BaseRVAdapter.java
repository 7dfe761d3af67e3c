/*
 * Generic RecyclerView adapter over a list of items. Subclasses create a view binding for each
 * view type, and each holder keeps its binding for later binding calls. setData replaces the list
 * without notifying, while addMoreAndNotify appends in place and refreshes the whole list.
 */
package com.app.starsage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class BaseRVAdapter<T extends ViewBinding, E> extends RecyclerView.Adapter<BaseRVAdapter.BaseViewHolder> {

    protected List<E> mData;

    /**
     * Sends no change notification, so callers must call notifyDataSetChanged after replacing the
     * list.
     */
    public void setData(List<E> data) {
        mData = data;
    }

    public void addMoreAndNotify(List<E> data) {
        // Ignored until a list has been set, so the first page must arrive through setData; that
        // list must also accept addAll.
        if (mData == null || data == null) {
            return;
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches item views itself.
        return new BaseViewHolder(initBinding(LayoutInflater.from(parent.getContext()), parent, false, viewType));
    }

    protected abstract T initBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, int viewType);

    static class BaseViewHolder extends RecyclerView.ViewHolder {

        ViewBinding viewHolderBinding;

        public BaseViewHolder(@NonNull ViewBinding itemBinding) {
            super(itemBinding.getRoot());
            viewHolderBinding = itemBinding;
        }

    }

}
