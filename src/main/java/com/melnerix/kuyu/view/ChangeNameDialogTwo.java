/*
 * Builds a two-field input dialog from dialog_change_name_two, with a settable title. The two
 * EditTexts are public fields, so a subclass or caller can read them. Views and click wiring are
 * made in the constructor but attached as content only in onCreate, so the title and text can be
 * set before show().
 */
package com.melnerix.kuyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melnerix.kuyu.R;

/**
 * Dialog with a title and two inputs (warehouse name and warehouse card name). 确定 runs only
 * setSureBtn, so an override decides whether to close; the default closes. 取消 closes.
 */
public class ChangeNameDialogTwo extends Dialog implements View.OnClickListener {
    private final View dialogView;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvSure;
    /**
     * 仓库名称输入框
     */
    public EditText changeName;
    /**
     * 仓库名片输入框
     */
    public EditText changePassword;

    public ChangeNameDialogTwo(Context context) {
        super(context, R.style.customer_dialog);
        // Inflated without a parent, then given a minimum width of 80% of the screen: on a screen
        // 1080 px wide, (int)(1080 * 0.80f) = 864 px.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_name_two, null);
        // 最小宽度为屏幕宽度的80%
        dialogView.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.80f));
        dialogView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        changeName = (EditText) dialogView.findViewById(R.id.et_warehouse_name);
        changePassword = (EditText) dialogView.findViewById(R.id.et_cardname);
        tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // Unlike 取消, no dismiss() follows here, so an override that keeps the dialog open
                // on bad input must not call super.
                setSureBtn();
                break;
        }
    }

    /**
     * Runs when 确定 is pressed. Closes the dialog unless overridden.
     */
    public void setSureBtn() {
        dismiss();
    }

    /**
     * Works before show(), since tvTitle is found in the constructor.
     */
    public void setChangeTitle(String title) {
        tvTitle.setText(title);
    }
}
