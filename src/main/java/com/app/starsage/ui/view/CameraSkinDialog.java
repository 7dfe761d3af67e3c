/*
 * Shows the entries of SkinConfig.skinList in a four-column grid and reports the tapped position
 * to an optional listener; a touch outside the dialog closes it.
 */
package com.app.starsage.ui.view;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.starsage.R;
import com.app.starsage.adapter.CameraSkinListAdapter;
import com.app.starsage.utils.SkinConfig;

public class CameraSkinDialog extends BaseDialog{

    private CameraSkinListAdapter cameraSkinListAdapter;
    private CameraSkinDialog.OnItemClickListener onItemClickListener;
    private RecyclerView rvSkin;

    public static CameraSkinDialog newInstance() {
        return new CameraSkinDialog();
    }
    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.camera_skin_dialog;
    }


    @Override
    protected void init(Bundle arguments) {
        // rvSkin is found here because BaseDialog calls init before setData, which uses it.
        rvSkin = thisView.findViewById(R.id.rvSkin);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setListener() {
        // Relies on setData having created the adapter, which holds because BaseDialog calls
        // setData before setListener.
        cameraSkinListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The listener is read at tap time, so it can be set before or after show; with none
            // set, taps are ignored.
            if (onItemClickListener!=null){
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    protected void setData() {
        cameraSkinListAdapter = new CameraSkinListAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),4);
        rvSkin.setLayoutManager(layoutManager);
        rvSkin.setAdapter(cameraSkinListAdapter);
        cameraSkinListAdapter.setNewData(SkinConfig.skinList);
    }

    public void setItemClickListener(CameraSkinDialog.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
