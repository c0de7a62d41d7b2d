/*
 * Dialog whose content view is inflated and sized in the constructor, then attached in onCreate,
 * where its close image is looked up and wired. Because the dialog is not cancelable, the back key
 * and outside touches leave it open, and the close image is its way out.
 */
package com.melnerix.kuyu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.melnerix.kuyu.R;

public  class FirstLoginDialog extends Dialog implements View.OnClickListener {
   private Context context;
    private View dialogView;
    private ImageView imgCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialogView was built by the constructor, so init() can find its children right after
        // this call.
        setContentView(dialogView);
        init();
        OnClickListener();
    }
	 public FirstLoginDialog(Context context) {
        super(context, R.style.my_dialog);
        this.context = context;
        //get the screen size:
        Rect r = new Rect();
        Window window = getWindow();
        // The minimum width is 85% of this frame, so a frame 1080 pixels wide gives 918.
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        dialogView= LayoutInflater.from(context).inflate(R.layout.item_firstlogin_dialog, null);
        dialogView.setMinimumWidth((int) (r.width() * 0.85f));
        dialogView.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Turns off closing by the back key and by touches outside the dialog.
        setCancelable(false);
    }

	private void init() {
        imgCancel=(ImageView) dialogView.findViewById(R.id.img_dismiss);

	}
    private void OnClickListener() {
        imgCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_dismiss:
                this.dismiss();
                break;
        }
    }
}
