/*
 * Shows an agreement dialog that the user must answer with agree or disagree. Back press and
 * outside taps are switched off. Each answer button closes the dialog and reports to the
 * registered listener. Each protocol link opens WebActivity with the matching agreement URL under
 * the "url" extra. The listener has to be set through setDialogClickListener before the user taps
 * an answer.
 */
package com.app.starsage.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.starsage.databinding.DialogFragmentAgreeBinding;
import com.app.starsage.ui.IDialogClickListener;
import com.app.starsage.ui.activity.WebActivity;
import com.app.starsage.utils.Config;

/**
 * 同意协议弹窗
 */
public class AgreeDialogFragment extends BaseDialogFragment {
    private DialogFragmentAgreeBinding mBinding;
    private IDialogClickListener mDialogClickListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DialogFragmentAgreeBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    public void setDialogClickListener(IDialogClickListener clickListener) {
        this.mDialogClickListener = clickListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so these calls override the base class defaults, which
        // allow cancelling by back press and by touching outside.
        this.setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
        mBinding.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the tap does nothing, and because the dialog cannot be
                // cancelled it stays on screen.
                if (mDialogClickListener != null) {
                    // Dismissal happens before the callback, so the listener runs with the dialog
                    // already closing.
                    dismiss();
                    mDialogClickListener.positive(view);
                }
            }
        });
        mBinding.tvNotAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogClickListener != null) {
                    dismiss();
                    mDialogClickListener.negative(view);
                }
            }
        });

        mBinding.tvUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing here dismisses the dialog, so it is still there when the user returns
                // from the agreement page.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", Config.getUserAgreementUrl());
                startActivity(intent);
            }
        });

        mBinding.tvPrivacyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", Config.getPrivateAgreementUrl());
                startActivity(intent);
            }
        });
    }
}
