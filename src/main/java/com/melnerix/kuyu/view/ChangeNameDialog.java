package com.melnerix.kuyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerix.kuyu.R;

/**
 * Small dialog with a title, a one-line input (with a clear button), an optional message line and
 * 取消/确定. Each button runs its hook (setCancelBtn / setSureBtn, empty here, meant to be
 * overridden) and then closes the dialog. Views exist from the constructor on.
 */
public class ChangeNameDialog extends Dialog implements View.OnClickListener {
    private final View dialogView;
    private TextView tvTitle;
    private LinearLayout layoutContent;
    private LinearLayout layoutEdit;
    private TextView tvTishi;
    private TextView tvCancel;
    private TextView tvSure;
    /**
     * 输入框
     */
    public EditText changeName;
    /**
     * 清空输入框的按钮
     */
    public ImageView ivDelete;

    public ChangeNameDialog(Context context) {
        super(context, R.style.customer_dialog);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_name, null);
        // 最小宽度为屏幕宽度的80%
        dialogView.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.80f));
        dialogView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView);
    }

    private void init() {
        tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        layoutContent = (LinearLayout) dialogView.findViewById(R.id.layout_content);
        layoutEdit = (LinearLayout) dialogView.findViewById(R.id.layout_edit);
        changeName = (EditText) dialogView.findViewById(R.id.et_change_name);
        ivDelete = (ImageView) dialogView.findViewById(R.id.iv_delete);
        tvTishi = (TextView) dialogView.findViewById(R.id.tv_tishi);
        tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        ivDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                changeName.setText("");
                break;
            case R.id.tv_cancel:
                setCancelBtn();
                dismiss();
                break;
            case R.id.tv_sure:
                setSureBtn();
                dismiss();
                break;
        }
    }

    /**
     * Runs when 确定 is pressed, before the dialog closes. Does nothing here.
     */
    public void setSureBtn() {

    }

    /**
     * Runs when 取消 is pressed, before the dialog closes. Does nothing here.
     */
    public void setCancelBtn() {

    }

    public void setChangeTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Sets the dialog's own title line (the window has no title bar).
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setHint(String hint) {
        changeName.setHint(hint);
    }

    /**
     * Makes the input read-only, so it only shows its text or hint.
     */
    public void setEnabled() {
        changeName.setEnabled(false);
    }

    /**
     * Trimmed text of the input.
     */
    public String getEditText() {
        return changeName.getText().toString().trim();
    }

    /**
     * Hides the input row (input and clear button).
     */
    public void hiddenEditText() {
        layoutEdit.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the input row.
     */
    public void setEnabledVisible(boolean visible) {
        layoutEdit.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setisShowTishi(boolean show) {
        tvTishi.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTextTishi(String tishi) {
        tvTishi.setText(tishi);
    }

    /**
     * Turns the grey content area white, for dialogs that show only a message.
     */
    public void setBgColor() {
        layoutContent.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }
}
