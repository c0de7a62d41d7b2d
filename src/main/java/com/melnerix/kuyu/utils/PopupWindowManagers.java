/*
 * Shows a small popup menu with "report" and "delete" entries and passes the chosen entry to
 * PopupGetName. When a dismiss notice arrives, it resets the activity window's alpha to fully
 * opaque and forwards the notice to PopupGetName. The activity passed to the constructor supplies
 * both the layout inflation and the window whose alpha is reset.
 */
package com.melnerix.kuyu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.view.DismissListenerPopupWindow;

public class PopupWindowManagers implements DismissListenerPopupWindow.DismissListener {
      private Activity mContext;

      private DismissListenerPopupWindow tradePopupWindow;
      private DismissListenerPopupWindow typePopupWindow;
      private DismissListenerPopupWindow cityPopupWindow;
      private DismissListenerPopupWindow firmTypePopupWindow;
      private DismissListenerPopupWindow provincePopupWindow;
      private ProgressBar mProgressBar;
      private RecyclerView mRecyclerView;
      private SharedPreferences.Editor editor;
      private SharedPreferences sp;
      private PopupGetName popupGetName;
      /**
       * In this class getSelect receives "report" or "delete" as s, 0 as i, and no select values.
       */
      public interface PopupGetName{
            void getSelect(String s,int i, String... select);
            void  dismissListener();
      }

      public PopupWindowManagers(Activity context, PopupGetName popupGetName) {
            this.mContext = context;
            this.popupGetName = popupGetName;
            // Preferences come from the "cache" file named by Constant.cacheName.
            sp = context.getSharedPreferences(Constant.cacheName, Context.MODE_PRIVATE);
      }

     public void initRightNavigation(View view) {
            //  弹窗布局的控件在这里实现
            final PopupWindow window = new PopupWindow(view);
            View layout = View.inflate(mContext, R.layout.menu_share_layout, null);
                TextView report = (TextView) layout.findViewById(R.id.report);
                TextView delete =  (TextView)layout.findViewById(R.id.delete);
            report.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                        popupGetName.getSelect("report", 0);
                      window.dismiss();
                  }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                        popupGetName.getSelect("delete", 0);
                      window.dismiss();
                  }
            });
            window.setContentView(layout);
            // Focusable lets the popup take key and touch input. The background drawable set below
            // is what lets outside touches dismiss it on older platform versions.
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new BitmapDrawable());
            window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.showAsDropDown(view);
            window.showAtLocation(view, Gravity.END|Gravity.BOTTOM,0,0);
      }

      @Override
      public void dismissListener() {
            lighton();
            popupGetName.dismissListener();
      }

      private void lighton() {
            // Changing the attributes object does not apply the change by itself; setAttributes
            // must be called for the new alpha to take effect.
            final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
      }
}
