/*
 * Shared base for the app's activities. onCreate prepares a progress manager, the TAG, the
 * "userInfo" preferences, a retry dialog and an image selector. onStart wires an optional title
 * bar, re-reads userId and token, then calls the subclass's init. The title helpers act on views
 * that initTitle finds only when the layout contains title_layout. Rx subscriptions added through
 * addSubscription are unsubscribed in onDestroy. loginHuanXin signs in to the chat server with the
 * stored hxName, records the result in the static isHxLogin, and on failure shows the dialog whose
 * confirm button tries again.
 */
package com.melnerix.kuyu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.utils.ParseMD5;
import com.melnerix.kuyu.view.ChangeNameDialog;
import com.melnerix.kuyu.view.ProgressManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;
    /**
     * Set to the concrete class's simple name, e.g. "WelcomeActivity", and used as a log tag.
     */
    protected String TAG;

    private RelativeLayout titleLayout;
    private RelativeLayout leftLayout;
    private ImageView backImageView;
    private ImageView ivExpandBtn;
    private TextView backText;
    private RelativeLayout centerLayout;
    private TextView titleTextView;
    private RelativeLayout rightLayout;
    private ImageView rightImageView;
    private TextView rightTextView;
    private ChangeNameDialog changeNameDialog;

    /**
     * Created on the first addSubscription call; it stays null if none is ever added, which
     * unsubcrible allows for.
     */
    protected CompositeSubscription mCompositeSubscription;

    /**
     * Set true in onCreate and never reset, so every onStart runs initTitle and setTitle;
     * initTitle guards its own lookups.
     */
    private boolean isCreate = false;


    /**
     * Called at the end of every onStart, after userId and token are re-read, so it may run
     * several times per instance.
     */
    protected abstract void init();
    public SharedPreferences sp;
    protected String userId ;
    protected String token ;
    /**
     * Static, so it is shared by all activities: 1 after a successful chat login, 0 after a failed
     * one.
     */
    public static int isHxLogin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressManager = ProgressManager.getInstance();
        isCreate = true;
        mContext = this;
        TAG = getClass().getSimpleName();

        sp =   getSharedPreferences("userInfo",Context.MODE_PRIVATE);
        // The confirm button first runs the dialog's own handling, then retries the chat login.
        changeNameDialog = new ChangeNameDialog(this) {
            @Override
            public void setSureBtn() {
                super.setSureBtn();
                loginHuanXin();
            }
        };

        // The selector is configured once per activity with a grid span of 4 and select mode 1,
        // and it is destroyed in onDestroy.
        configuration = new ImageSelectorConfiguration.Builder(this)
                .setSpanCount(4)
                .setSelectMode(1)
                .build();
        instance = ImageSelector.getInstance();
        instance.init(configuration);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(isCreate){
            initTitle();
            setTitle();
        }
        // Re-reading on each start picks up values written by other screens, such as after a
        // login, when this activity returns.
        userId = sp.getString("userId","");
        token = sp.getString("token","");
        init();
    }

    /**
     * No-op hook that subclasses override to fill the title bar; it runs right after initTitle.
     */
    public void setTitle(){

    }


    /**
     * Lookups happen once. If the layout has no title_layout, the method returns with every title
     * field still null and tries again on the next onStart.
     */
    private void initTitle(){
        //1.首先我们需要判断该布局文件里面根部局是否存在有限
        if(titleLayout == null){
            titleLayout = (RelativeLayout) findViewById(R.id.title_layout);

            if(titleLayout == null){
                //如果为false,直接返回不再继续执行
                return;
            }

            backImageView = (ImageView) findViewById(R.id.title_back_iv);
            ivExpandBtn = (ImageView) findViewById(R.id.iv_expand_btn);
            backText = (TextView) findViewById(R.id.title_back_tv);
            titleTextView = (TextView) findViewById(R.id.title_text);
            rightTextView = (TextView) findViewById(R.id.title_right_text);
            rightImageView = (ImageView) findViewById(R.id.title_right_image);
            rightLayout = (RelativeLayout) findViewById(R.id.title_right_layout);
            leftLayout = (RelativeLayout) findViewById(R.id.title_left_layout);
            centerLayout = (RelativeLayout) findViewById(R.id.title_center_layout);
            // By default the left area is visible and tapping it calls back, which finishes the
            // activity.
            setLeftClickBack();
            setLeftLayoutVisiable(true);
        }
    }

    private ImageSelectorConfiguration configuration;
    public ImageSelector instance;
    public ProgressManager progressManager;








    /**
     * 设置rightLayout的宽度使其和leftLayout的宽度一样,保持标题居中
     *
     * @param leftWidth
     */
    private void asyncRightLayoutWidth(int leftWidth) {
        // Copies the left area's width to the right area so the centred title sits between equal
        // sides; e.g. a 120 px left area gives a 120 px right area.
        ViewGroup.LayoutParams layoutParams = rightLayout.getLayoutParams();
        layoutParams.width = leftWidth;
        rightLayout.setLayoutParams(layoutParams);

    }

    /**
     * 在绘制前获取左边布局的宽度
     */
    private void listenLeftWidthChange() {
        // The width is read in a pre-draw callback because it is only known after layout. The
        // listener removes itself, so the sync happens once per call, and returning true lets the
        // frame draw.
        leftLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int leftWidth = leftLayout.getWidth();
                asyncRightLayoutWidth(leftWidth);//设置rightLayout的宽度
                leftLayout.getViewTreeObserver().removeOnPreDrawListener(this);//移除这个监听器，只需要设置一次就可以了
                return true;
            }

        });
    }

    /***
     * 设置左边布局是否可见
     */
    public void setLeftLayoutVisiable(boolean isVisiable) {
        if (isVisiable) {
            leftLayout.setVisibility(View.VISIBLE);
        } else {
            leftLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setLeftText(String text) {
        backText.setText(text);
    }
    public void setLeftText(String text,String positon,Drawable dra) {
        setLeftLayoutVisiable(true);
        //显示 文字按钮，隐藏图片按钮
        backText.setVisibility(View.VISIBLE);
        backImageView.setVisibility(View.GONE);
        backText.setText(text);
        // Only "left" places the drawable before the text; other values leave the drawables
        // unchanged, and a null position throws NullPointerException from the string switch.
        switch (positon){
            case "left":
                backText.setCompoundDrawablesWithIntrinsicBounds(dra,null,null,null);// 设置左图标

                break;
        }

    }
    public void setLeftImage(int resId) {
        // The resource is applied as the view's background, not its image source.
        backImageView.setBackgroundResource(resId);
    }

    public void setLeftClickListener(View.OnClickListener onClickListener) {
        leftLayout.setOnClickListener(onClickListener);
    }

    public void setLeftClickBack() {
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }
    public void setTitleBackground(int color) {
        titleLayout.setBackgroundColor(color);
    }
    public void setTitleText(int textId) {
        titleTextView.setText(textId);
    }

    @Override
    public void setTitle(int titleId) {
        // Unlike the setTitleText overloads, this override also schedules the right-width sync,
        // which keeps the title centred.
        titleTextView.setText(titleId);
        listenLeftWidthChange();
    }
    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public TextView getTitleTextView(){
        return titleTextView;
    }
    public void setRightLayoutVisiable(boolean isVisiable) {
        if (isVisiable) {
            rightLayout.setVisibility(View.VISIBLE);
        } else {
            rightLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The image and text buttons are exclusive: showing one hides the other with GONE.
     */
    public void setRightImage(Drawable drawable) {
        setRightLayoutVisiable(true);
        //显示 图片按钮，隐藏文字按钮
        rightTextView.setVisibility(View.GONE);
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setBackground(drawable);
    }

    public void setRightImage(int resId) {
        setRightLayoutVisiable(true);
        //显示 图片按钮，隐藏文字按钮
        rightTextView.setVisibility(View.GONE);
        rightImageView.setVisibility(View.VISIBLE);
        Drawable  drawable = ContextCompat.getDrawable(mContext, resId);
        rightImageView.setBackground(drawable);
    }

    public void setRightImageVisiable(boolean visiable){
        if(visiable){
            rightImageView.setVisibility(View.VISIBLE);
        }else{
            rightImageView.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightText(int textId) {
        setRightLayoutVisiable(true);
        //显示 文字按钮，隐藏图片按钮
        rightTextView.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.GONE);
        rightTextView.setText(textId);

    }

    public void setRightText(String textId) {
        setRightLayoutVisiable(true);
        //显示 文字按钮，隐藏图片按钮
        rightTextView.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.GONE);
        rightTextView.setText(textId);

    }

    public void setRightText(String text,String position ,Drawable dra) {
        setRightLayoutVisiable(true);
        //显示 文字按钮，隐藏图片按钮
        rightTextView.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.GONE);
        rightTextView.setText(text);
        // Only "right" places the drawable after the text; other values leave the drawables
        // unchanged.
        switch (position){
            case "right":
                rightTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,dra,null);// 设置右图标

                break;


        }

    }

    /***
     * 设置右边布局
     */
    public void setRightLayout(View view) {
        // Replacing the children also removes the default text and image views, so the right-text
        // and right-image helpers then change views that are no longer in the bar.
        setRightLayoutVisiable(true);
        //移除rightLayout下的所有View
        rightLayout.removeAllViews();
        //添加特定View
        rightLayout.addView(view);
    }

    /***
     * 设置左边布局
     */
    public void setLeftLayout(View view) {
        leftLayout.setVisibility(View.VISIBLE);
        //移除leftLayout下的所有View
        leftLayout.removeAllViews();
        //添加特定View
        leftLayout.addView(view);
    }

    public void setSearchLayout(View view) {
        // Padding is 5 px left and 15 px right; the view is added next to any existing centre
        // children, including the title text.
        titleLayout.setPadding(5,0,15,0);// now this is title layout
        centerLayout.addView(view);
    }


    public void setRightClickListener(View.OnClickListener onClickListener) {
        rightLayout.setOnClickListener(onClickListener);
    }

    public void back() {
        finish();
    }

    /**
     * 添加订阅
     * @param subscription
     */
    public void addSubscription(Subscription subscription) {
        // A null subscription is ignored, but the container is still created.
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        if (subscription != null) {
            this.mCompositeSubscription.add(subscription);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending Rx work is unsubscribed and the image selector released when the activity is
        // destroyed.
        unsubcrible();
        if(instance != null){
            instance.destroy();
        }
    }

    /**
     * 取消所有订阅
     */
    protected void unsubcrible() {
        if (this.mCompositeSubscription != null) {
            this.mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * mContext is this activity, so both toast helpers use the same context.
     */
    public void toastLong(String message){

        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }
    public void toastshort(String message){

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setRightExpand(boolean expandBtn){
        if(expandBtn){
            ivExpandBtn.setVisibility(View.VISIBLE);
        }else{
            ivExpandBtn.setVisibility(View.GONE);
        }
    }
    public void loginHuanXin(){
        // An empty hxName means no chat profile was saved, so the user is only told to log in.
        final String userName = sp.getString("hxName","");
         if("".equals(userName)){
             Toast.makeText(this,"需要登录",Toast.LENGTH_SHORT).show();
        }else{
             // The chat password is derived from the user name itself through
             // ParseMD5.parseStrToMd5U32, so only hxName is needed.
             EMChatManager.getInstance().login(userName, ParseMD5.parseStrToMd5U32(userName), new EMCallBack() {//回调
                 @Override
                 public void onSuccess() {
                     // Groups and conversations are loaded before isHxLogin becomes 1.
                     EMGroupManager.getInstance().loadAllGroups();
                     EMChatManager.getInstance().loadAllConversations();
                     Log.d("main", "登录聊天服务器成功！");
                     isHxLogin = 1;
                 }

                 @Override
                 public void onProgress(int progress, String status) {

                 }

                 @Override
                 public void onError(int code, final String message) {
                     // The chat SDK calls back off the main thread: the toast and the dialog go to it.
                     runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                     Toast.makeText(BaseActivity.this,"登录聊天服务器失败",Toast.LENGTH_SHORT).show();
                     Log.d("main", "登录聊天服务器失败！"+message);
                     isHxLogin = 0;
                     // Confirming this dialog calls loginHuanXin again through the overridden
                     // setSureBtn, so each failure can bring the prompt back.
                     changeNameDialog.show();
                     changeNameDialog.setEnabled();
                     changeNameDialog.setTitle("聊天服务器连接失败");
                     changeNameDialog.setHint("是否继续连接?");
                         }
                     });
                 }
             });


         }

    }


}
