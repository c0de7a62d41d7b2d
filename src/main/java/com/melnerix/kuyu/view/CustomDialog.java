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
 * Pay-password input dialog over a caller-given layout, which must hold the EditText et_pwd and
 * the buttons tv_cancel and tv_ok. 确定 hands the typed text to the listener and closes; 取消
 * closes.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    private final View dialogView;
    private EditText etPwd;
    private InputDialogListener listener;

    public CustomDialog(Context context, int theme, int layout) {
        super(context, theme);
        dialogView = LayoutInflater.from(context).inflate(layout, null);
        // 最小宽度为屏幕宽度的80%
        dialogView.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.80f));
        dialogView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView);
        etPwd = (EditText) dialogView.findViewById(R.id.et_pwd);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tv_ok);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // 去掉首尾空格后交给监听者，是否为空由监听者判断
                listener.onOK(etPwd.getText().toString().trim());
                dismiss();
                break;
        }
    }

    /**
     * Receives the password typed when 确定 is pressed.
     */
    public interface InputDialogListener {
        void onOK(String text);
    }
}
