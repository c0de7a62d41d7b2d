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
 * Dialog for a quantity: an input with - and + buttons, and 取消/确定. The - and + buttons run
 * setSub / setAdd, and 确定 runs setSureBtn and then closes; all three are empty here and meant
 * to be overridden.
 */
public class ChangeNumDialog extends Dialog implements View.OnClickListener {
    private final View dialogView;
    private TextView tvTitle;
    private TextView tvSub;
    private TextView tvAdd;
    private TextView tvCancel;
    private TextView tvSure;
    /**
     * 数量输入框
     */
    public EditText etNum;

    public ChangeNumDialog(Context context) {
        super(context, R.style.customer_dialog);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_num, null);
        // 最小宽度为屏幕宽度的80%
        dialogView.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.80f));
        dialogView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvSub = (TextView) dialogView.findViewById(R.id.tv_sub);
        etNum = (EditText) dialogView.findViewById(R.id.et_num);
        tvAdd = (TextView) dialogView.findViewById(R.id.tv_add);
        tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        tvSub.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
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
            case R.id.tv_sub:
                setSub();
                break;
            case R.id.tv_add:
                setAdd();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                setSureBtn();
                dismiss();
                break;
        }
    }

    /**
     * Runs when 确定 is pressed, before the dialog closes.
     */
    public void setSureBtn() {

    }

    /**
     * Runs when + is pressed.
     */
    public void setAdd() {

    }

    /**
     * Runs when - is pressed.
     */
    public void setSub() {

    }

    public void setChangeTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Puts text into the input, with the cursor at its end.
     */
    public void setEditText(String text) {
        etNum.setText(text);
        etNum.setSelection(etNum.length());
    }
}
