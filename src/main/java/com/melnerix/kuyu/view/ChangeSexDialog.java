/*
 * Shows a two-option picker inflated from dialog_change_sex, at least 80% of the screen wide;
 * subclasses react to the pick by overriding the two choice hooks.
 */
package com.melnerix.kuyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnerix.kuyu.R;

/**
 * Dialog offering 男 and 女. A choice runs chooseMale / chooseFemale (empty here, meant to be
 * overridden) and closes the dialog.
 */
public class ChangeSexDialog extends Dialog implements View.OnClickListener {
    private final View dialogView;

    public ChangeSexDialog(Context context) {
        super(context, R.style.customer_dialog);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_sex, null);
        // 最小宽度为屏幕宽度的80%
        dialogView.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.80f));
        dialogView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The option views stay local because they are needed only to route their clicks to
        // onClick.
        TextView tvMale = (TextView) dialogView.findViewById(R.id.tv_male);
        TextView tvFemale = (TextView) dialogView.findViewById(R.id.tv_female);
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_male:
                // The hook runs before dismiss(), so the dialog is still showing while a subclass
                // handles the pick.
                chooseMale();
                dismiss();
                break;
            case R.id.tv_female:
                chooseFemale();
                dismiss();
                break;
        }
    }

    /**
     * Empty by default, so without an override a pick only closes the dialog.
     */
    public void chooseMale() {

    }

    public void chooseFemale() {

    }
}
