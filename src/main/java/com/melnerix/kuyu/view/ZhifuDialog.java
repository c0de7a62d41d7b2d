/*
 * A payment result dialog with a status icon, a title, a hint line and cancel, repay and back
 * buttons, which the back key cannot close. The constructor inflates the layout and sets its
 * minimum width to 80% of the visible window width (1080 px gives 864). onCreate then installs the
 * layout, finds the views and wires the buttons. The setters use those views, so they must be
 * called only after the dialog has been created, for example after show(). Each button runs its
 * hook method and then dismisses the dialog.
 */
package com.melnerix.kuyu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerix.kuyu.R;

public class ZhifuDialog extends Dialog implements View.OnClickListener {
    /**
     * 支付后的状况图片
     */
    private ImageView imgStatus;
    /**
     * 支付成功或支付失败
     */
    private TextView tvPayTitle;
    /**
     * 支付提示
     */
    private TextView tvPayTishi;
    /**
     * 取消
     */
    private TextView tvCancel;
    /**
     * 重新支付
     */
    private TextView tvRepay;
    /**
     * 返回按钮
     */
    private TextView tvBack;
    /**
     * 支付成功适用的布局
     */
    private LinearLayout layoutPaySuccess;
    private Context context;
    private final View dialogView;

    public ZhifuDialog(Context context) {
        super(context, R.style.customer_dialog);

        this.context = context;
        //屏幕的可见范围，不包含状态栏
        Rect rectangle = new Rect();
        //dialog所在的Window
        Window window = getWindow();
        //获得当前可视范围
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        //使用LayoutInflater加载dialog的布局文件
        dialogView = LayoutInflater.from(context).inflate(R.layout.item_zhifu_dialog, null);
        //设置dialog的的最小宽度和高度
        dialogView.setMinimumWidth((int) (rectangle.width() * 0.80f));
        dialogView.setMinimumHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The back key does not close the dialog; only the three buttons do.
        setCancelable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogView);
        // init must run before OnClickListener, which uses the views that init finds.
        init();
        OnClickListener();
    }

    private void init() {

        imgStatus = (ImageView) dialogView.findViewById(R.id.img_status);
        tvPayTitle = (TextView) dialogView.findViewById(R.id.tv_pay_title);
        tvPayTishi = (TextView) dialogView.findViewById(R.id.tv_pay_tishi);
        tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tvRepay = (TextView) dialogView.findViewById(R.id.tv_repay);
        tvBack = (TextView) dialogView.findViewById(R.id.tv_back);
        layoutPaySuccess = (LinearLayout) dialogView.findViewById(R.id.layout_pay_success);
    }

    private void OnClickListener() {
        tvBack.setOnClickListener(this);
        tvRepay.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button runs its hook first and then dismisses the dialog. Ids other than these
        // three do nothing.
        switch (v.getId()) {
            case R.id.tv_cancel:
                Cancel();
                dismiss();
                break;
            case R.id.tv_repay:
                Repay();
                dismiss();
                break;
            case R.id.tv_back:
                Back();
                dismiss();
                break;
        }
    }

    /**
     * true shows the success-only section, and false removes it from the layout.
     */
    public void setLayoutPaySuccess(boolean kaiguan) {
        if (kaiguan) {
            layoutPaySuccess.setVisibility(View.VISIBLE);
        } else {
            layoutPaySuccess.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the back button, and false removes it from the layout.
     */
    public void setTvBackStatus(boolean kaiguan) {
        if (kaiguan) {
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the success icon and false shows the failure icon.
     */
    public void setImgStatus(boolean status) {
        if (status) {
            imgStatus.setImageResource(R.drawable.zhifu_icon_win);
        } else {
            imgStatus.setImageResource(R.drawable.zhifu_icon_failure);
        }
    }

    public void setTvPayTitle(String title) {
        tvPayTitle.setText(title);
    }

    public void setTvPayTishi(String tvPayTishi) {
        this.tvPayTishi.setText(tvPayTishi);
    }

    /**
     * Hook for the cancel button. It is empty here, so a subclass can override it to act on the
     * click.
     */
    public void Cancel() {

    }

    /**
     * Hook for the repay button, called just before the dialog dismisses.
     */
    public void Repay() {

    }

    /**
     * Hook for the back button, called just before the dialog dismisses.
     */
    public void Back() {

    }
}
