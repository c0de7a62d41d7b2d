/*
 * Hosts two tabs, tv_message and tv_friend, that switch one FrameLayout between a HelpMeFragment
 * and a MyHelpFragment and recolor the two tab labels on each click. Clicking a tab hides
 * whichever fragments exist, then adds the chosen one on first use or shows it again, and records
 * the choice in status (0 or 1). onResume repeats the same hide-then-show step from status. Before
 * that, it looks the fragments up by their class-name tags, so fragments the FragmentManager
 * already holds are reused instead of added twice. An ImageSelector set for up to five images is
 * initialised in onCreate, handed out by getImageSelect and destroyed in onDestroy.
 */
package com.melnerix.kuyu.ui.activity.help;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.fragment.help.HelpMeFragment;
import com.melnerix.kuyu.ui.fragment.help.MyHelpFragment;


/**
 * 描述:我的求助
 */

public class MyHelpActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;


    @BindView(R.id.tv_message)
     TextView tv_message;
    @BindView(R.id.tv_friend)
    TextView tv_friend;
    @BindView(R.id.message_content)
    FrameLayout message_content;


    private ImageSelectorConfiguration configuration;
    private ImageSelector instance;
    /**
     * Set in init(); the tab listeners and onResume all begin their transactions on it.
     */
    private FragmentManager fragmentManager;
    /**
     * Stays null until its tab is first opened or onResume finds an existing instance by tag;
     * hideFragments skips null entries.
     */
    private HelpMeFragment helpMeFragment=null;
    private MyHelpFragment myHelpFragment=null;
    /**
     * The tab showing: 0 for helpMeFragment, the starting value, and 1 for myHelpFragment;
     * onResume uses it to bring back the same tab.
     */
    private int status=0;


    @Override
    protected void init() {

        fragmentManager=getSupportFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_help);
        ButterKnife.bind(this);
        // Allows up to 5 images, a 4-column grid, select mode 1 and title height 48; the singleton
        // from getInstance is initialised with this before getImageSelect can hand it out.
        configuration= new ImageSelectorConfiguration.Builder(this)
                .setMaxSelectNum(5)
                .setSpanCount(4)
                .setSelectMode(1)
                .setTitleHeight(48)
                .build();
        instance = ImageSelector.getInstance();
        instance.init(configuration);

        initView();



    }



    private void initView() {
        tv_message.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                tv_message.setTextColor(getResources().getColor(R.color.baseColor));
                tv_message.setBackground(getResources().getDrawable(R.drawable.shape_message_left_select));
                tv_friend.setTextColor(getResources().getColor(R.color.white));
                tv_friend.setBackground(getResources().getDrawable(R.drawable.shape_message_right_unselect));

                // Both fragments stay added once created, so hiding both before showing one leaves
                // only the selected fragment visible in message_content.
                FragmentTransaction transaction=fragmentManager.beginTransaction();
                hideFragments(transaction);

                if (helpMeFragment==null){
                    helpMeFragment=new HelpMeFragment();
                    // The class name is the tag that onResume later passes to findFragmentByTag.
                    transaction.add(R.id.message_content,helpMeFragment,HelpMeFragment.class.getName());

                }else {

                    transaction.show(helpMeFragment);
                }
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, at the cost of losing it if the activity is then restored.
                transaction.commitAllowingStateLoss();
                status=0;
            }
        });
        tv_friend.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                tv_message.setTextColor(getResources().getColor(R.color.white));
                tv_message.setBackground(getResources().getDrawable(R.drawable.shape_message_left_unselect));
                tv_friend.setTextColor(getResources().getColor(R.color.baseColor));
                tv_friend.setBackground(getResources().getDrawable(R.drawable.shape_message_right_select));

                FragmentTransaction transaction=fragmentManager.beginTransaction();
                hideFragments(transaction);

                if (myHelpFragment==null){
                    myHelpFragment=new MyHelpFragment();
                    transaction.add(R.id.message_content,myHelpFragment,MyHelpFragment.class.getName());

                }else {

                    transaction.show(myHelpFragment);
                }
                transaction.commitAllowingStateLoss();
                status=1;
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the activity is recreated, the fields are null but the FragmentManager still holds
        // the old fragments; fetching them by tag keeps a second copy from being added on top.
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        if (helpMeFragment==null){
            helpMeFragment=(HelpMeFragment) fragmentManager.findFragmentByTag(HelpMeFragment.class.getName());
        }
        if (myHelpFragment==null){
            myHelpFragment=(MyHelpFragment) fragmentManager.findFragmentByTag(MyHelpFragment.class.getName());
        }
        hideFragments(transaction);

        if (status==0){
            if (helpMeFragment==null){
                helpMeFragment=new HelpMeFragment();
                transaction.add(R.id.message_content,helpMeFragment,HelpMeFragment.class.getName());
            }

            // show is also called right after add, where it has no effect; it matters when the
            // fragment already existed and was just hidden.
            transaction.show(helpMeFragment);
        }else if (status==1){
            if (myHelpFragment==null){
                myHelpFragment=new MyHelpFragment();
                transaction.add(R.id.message_content,myHelpFragment,MyHelpFragment.class.getName());
            }

            transaction.show(myHelpFragment);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * Only queues hide operations on the caller's transaction; nothing changes until that
     * transaction is committed.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (helpMeFragment!=null){
            transaction.hide(helpMeFragment);
        }
        if (myHelpFragment!=null){
            transaction.hide(myHelpFragment);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImageSelector set up in onCreate; the null check covers a destroy that
        // happens before onCreate reached that point.
        if (instance != null) {
            instance.destroy();
        }
    }




    public ImageSelector getImageSelect(){

        return instance;
    }
}
