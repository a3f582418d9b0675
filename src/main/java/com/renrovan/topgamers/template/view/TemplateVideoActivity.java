/*
 * Shows a page of video templates grouped in tabs and lets the user start making, uploading or
 * screen-recording a video. The presenter loads the tabs in initData; getTemplateTabsSuccess fills
 * the tab strip, builds one list fragment per tab and selects the first. onClickChoiceTab hides
 * every list fragment and then adds or shows the chosen one. On the first add it records the start
 * positions of the title bar and tab strip, and scroll callbacks from the lists use those
 * positions to slide both views. A one-time guide overlay can be stacked on the root view and
 * blocks back and finish while it is up, and a record panel is inflated on first use and reused
 * after.
 */
package com.renrovan.topgamers.template.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.activity.CloudManagerActivity;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.DisplayUtil;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.TranslateAnimationUtils;
import com.renrovan.topgamers.commen.view.CustomTransparentImageView;
import com.renrovan.topgamers.commen.view.ViewpagerDialog;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.floatserver.FloatServerUtil;
import com.renrovan.topgamers.floatserver.listener.OnFloatServerListener;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;
import com.renrovan.topgamers.selectvideo.view.NoVideoTipsActivity;
import com.renrovan.topgamers.template.bean.TemplateTabData;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.renrovan.topgamers.template.contract.ITemplateVideoContract;
import com.renrovan.topgamers.template.model.VideoTemplateModel;
import com.renrovan.topgamers.template.presenter.TemplateVideoPresenter;
import com.renrovan.topgamers.template.view.adapter.TemplateTabAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 模板页面
 *
 */
public class TemplateVideoActivity extends BaseActivity<TemplateVideoPresenter, VideoTemplateModel> implements OnPreLoadMoreListener
        , ITemplateVideoContract.View, TemplateTabAdapter.OnClickChoiceTabListener {

    @BindView(R.id.iv_makevideo)
    ImageView iv_makevideo;
    @BindView(R.id.tv_makevideo)
    TextView tv_makevideo;
    @BindView(R.id.layout_title)
    ConstraintLayout layout_title;
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.iv_float)
    ImageView iv_float;
    @BindView(R.id.tab_recyclerView)
    RecyclerView tab_recyclerView;
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;


    private FragmentManager mFragmentManager;
    /**
     * Current x of layout_title while scrolling, clamped between -mViewUserCenterW and
     * mViewUserCenterInitX.
     */
    private int mViewUserCenterX;                   //可移动的区域位置
    private int mTabLayoutX;                   //可移动的区域位置
    /**
     * Stays -1 until the first selected fragment is measured; scroll callbacks ignore the title
     * bar while it is -1.
     */
    private int mViewUserCenterInitX = -1;          //layout_title初始位置
    /**
     * Same -1 rule as mViewUserCenterInitX, but for tab_recyclerView; also the right limit of its
     * slide.
     */
    private int mTabLayoutInitX = -1;          //tab_recyclerView初始位置
    private int mViewUserCenterW;                   //可移动区域的宽度
    private int mViewUserCenterH;                   //可移动区域的高度
    /**
     * Set once in the posted measuring step of onClickChoiceTab so the start positions are read
     * only once.
     */
    private boolean isMeasured;                     //View是否已经测量了

    @BindView(R.id.root_view)
    ConstraintLayout mRootView;
    private List<TemplateVideoListFragment> mTemplateListFragments = new ArrayList<>();
    private List<TemplateTabData> mTemplateTabList;
    private TemplateTabAdapter tabAdapter;
    private long gameId;//游戏id
    private int tagId;//平台id
    /**
     * Becomes true on the first pause, so only returns to the page report the page-loaded
     * statistic with 1; the first load reports 0 in initView.
     */
    private boolean isBack;
    private String gameName;
    private AccountApi mAccountApi;
    private View mRecordView;

    @BindView(R.id.rl_guide_select)
    RelativeLayout rl_guide_select;

    private TextView textView;
    /**
     * The fragment picked last in onClickChoiceTab; the template guide step opens its first item.
     */
    private TemplateVideoListFragment currentFragment;
    private ImageView backGroudView;
    /**
     * While true, onBackPressed and onClickFinish return early so the guide cannot be skipped.
     */
    private boolean isShowGuide;

    /**
     * Values passed to showGuideImageView to pick the guide step: tips first, then either make or
     * template.
     */
    private int GUIDE_TYPE_TIPS = 1;   //第一次引导显示
    private int GUIDE_TYPE_MAKE = 2;  //可以开始制作
    private int GUIDE_TYPE_TEMPLATE = 3;  //可以选择模板

    /**
     * Kept as fields because showGuideImageView fills them in one branch and adds the views at its
     * end; textView and lp keep their last values between calls.
     */
    private ConstraintLayout.LayoutParams lp;
    private ConstraintLayout.LayoutParams clickParam;
    private View clickView;

    @Override
    public int getLayoutId() {
        // Hides the status and navigation bars as a side effect of supplying the layout id.
        WindowUtil.hideStatusAndBottomBar(this);
        return R.layout.activity_video_template;
    }

    @Override
    public void initPresenter() {
        mPresenter = new TemplateVideoPresenter();
        // Gives the presenter this view and the model so the tab results can come back to
        // getTemplateTabsSuccess.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("模板页", 0);
        initTabRecylerView();
        // Missing extras fall back to 0 for the ids and null for the name; all three are passed on
        // to each list fragment and to the make and upload screens.
        gameId = getIntent().getLongExtra("intent_prefecture_game_id", 0l);
        gameName = getIntent().getStringExtra("intent_prefecture_game_name");
        tagId = getIntent().getIntExtra("tagId", 0);
        // The empty listener makes the guide choice panel take taps, so touches do not reach the
        // views under it.
        rl_guide_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    /**
     * Shows the tips guide only while the preference is false and then stores true, so it appears
     * once per install of saved preferences.
     */
    private void showGuideView() {
        boolean create_inspiration_guide = SharedPreferencesUtil.getBoolean("SP_TEMPLATE_TIPS_GUIDE",false);
        //第一次提示引导
        if(!create_inspiration_guide){
            showGuideImageView(GUIDE_TYPE_TIPS);
            SharedPreferencesUtil.saveBoolean("SP_TEMPLATE_TIPS_GUIDE",true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(isBack){
            StatisticsManager.getInstance().onPageLoaded("模板页", 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;

    }

    /**
     * Builds one guide step as views stacked on mRootView. A full-screen
     * CustomTransparentImageView holds the dimmed image with a cut-out highlight, and an optional
     * background, text and tap area go on top of it. Adding the tap area last puts it above the
     * image, so taps on the highlight reach it and taps elsewhere fall to the image.
     */
    private void showGuideImageView(final int type) {
        isShowGuide = true;
        // Zero size with all four edges tied to the root makes the view fill the root in
        // ConstraintLayout.
        ConstraintLayout.LayoutParams params =new ConstraintLayout.LayoutParams(0, 0);
        params.leftToLeft = R.id.root_view;
        params.rightToRight = R.id.root_view;
        params.topToTop = R.id.root_view;
        params.bottomToBottom = R.id.root_view;
        final CustomTransparentImageView imageView = new CustomTransparentImageView(this);

        if(type == GUIDE_TYPE_TIPS){
            //添加一张背景图片
            backGroudView = new ImageView(this);
            // The tips step shows only this background over the image with no highlight; tapping
            // the image removes both.
            backGroudView.setImageResource(R.drawable.icon_guide_empty);
            backGroudView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else if(type == GUIDE_TYPE_MAKE){
            imageView.setImageResource(R.drawable.icon_guide_empty);
            //高亮设置
            int[] location = new int[2];
            // Highlight circle centered on the make icon: window x plus half the measured width,
            // same for y, radius 30dp.
            iv_makevideo.getLocationInWindow(location);
            imageView.addCircleShape(location[0] + iv_makevideo.getMeasuredWidth()/2 ,location[1] + iv_makevideo.getMeasuredHeight()/2,AutoSizeUtils.dp2px(this,30));

            //文字提示
            int[] location2 = new int[2];
            tv_makevideo.getLocationInWindow(location2);
            // The text view is as tall as the gap from the top down to 10dp below tv_makevideo;
            // with bottom gravity the text ends just under that label. No constraints are set on
            // lp here, so ConstraintLayout places it at the top-left.
            int textTop = location2[1] + tv_makevideo.getMeasuredHeight() + AutoSizeUtils.dp2px(this,10);
            lp = new ConstraintLayout.LayoutParams(AutoSizeUtils.dp2px(this,200), textTop);
            textView = new TextView(this);
            textView.setText("点这里自由创作");
            textView.setTextSize(16);
            textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(getResources().getColor(R.color.challenge_color));
            //点击区域
            clickParam = new ConstraintLayout.LayoutParams(AutoSizeUtils.dp2px(this,70),AutoSizeUtils.dp2px(this,70));
            // A 70dp square placed 65dp from the root's top and left; tapping it removes the guide
            // views and runs the same make action as the real button.
            clickParam.leftToLeft = R.id.root_view;
            clickParam.topToTop = R.id.root_view;
            clickParam.setMargins(AutoSizeUtils.dp2px(this,65),AutoSizeUtils.dp2px(this,65),0,0);
            clickView = new View(this);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRootView.removeView(imageView);
                    mRootView.removeView(textView);
                    mRootView.removeView(clickView);
                    // Clearing clickView means a later guide step only adds a tap area if it
                    // builds a new one.
                    clickView = null;
                    isShowGuide = false;
                    onClickVideoMake();
                }
            });

        }else if(type == GUIDE_TYPE_TEMPLATE){
            imageView.setImageResource(R.drawable.icon_guide_empty);
            //高亮设置
            int screenHeight = ScreenUtils.getScreensHeight(this);
            // The template list is taken as the screen height minus 75dp, and the highlight spans
            // half of it. For example, with 1 dp = 2 px on a 1080 px screen: 1080 - 150 = 930 and
            // viewTop = 465.
            int templateListHeight = screenHeight - AutoSizeUtils.dp2px(this,75);
            int viewTop = templateListHeight/2;

            int spaceHeight = AutoSizeUtils.dp2px(this,5);
            // Rounded rectangle from x 205dp to 461dp and from y 55dp to 55dp + viewTop, grown by
            // 5dp on each side, corner radius 10.
            imageView.addRoundRectShape(AutoSizeUtils.dp2px(this,205) - spaceHeight, AutoSizeUtils.dp2px(this,55)-spaceHeight ,AutoSizeUtils.dp2px(this,461) + spaceHeight,AutoSizeUtils.dp2px(this,55)+viewTop + spaceHeight ,10);

            //文字提示
            int viewHeight = AutoSizeUtils.dp2px(this,55)+viewTop + spaceHeight+AutoSizeUtils.dp2px(this,35);
            // Sized like the highlight's bottom plus 35dp with bottom gravity, so the hint sits
            // just below the highlighted area.
            textView = new TextView(this);
            textView.setText("没有灵感，选择模板轻松创作");
            textView.setTextSize(16);
            textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(getResources().getColor(R.color.challenge_color));
            lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            lp.leftToLeft = R.id.tab_recyclerView;
            lp.width = AutoSizeUtils.dp2px(this,275);
            lp.height = viewHeight;

            //点击区域
            clickParam = new ConstraintLayout.LayoutParams(AutoSizeUtils.dp2px(this,270),viewTop + spaceHeight*2);
            // Tap area 270dp wide and viewTop + 10dp tall (the 5dp margin on both sides), starting
            // 5dp above 55dp, laid over the highlight.
            clickParam.leftToLeft = R.id.tab_recyclerView;
            clickParam.topToTop = R.id.root_view;
            clickParam.setMargins(0,AutoSizeUtils.dp2px(this,55)-spaceHeight,0,0);
            clickView = new View(this);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRootView.removeView(imageView);
                    mRootView.removeView(textView);
                    mRootView.removeView(clickView);
                    clickView = null;
                    isShowGuide = false;
                    // Opens the first template of the shown tab; nothing opens if no tab fragment
                    // has been selected yet.
                    if(currentFragment != null){
                        currentFragment.onClickVideoTemplateItem(0);
                    }
                }
            });


        }

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only the tips step acts on a tap here; for the other steps the image just takes taps
        // outside the tap area.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == GUIDE_TYPE_TIPS){
                    if(backGroudView != null){
                        mRootView.removeView(backGroudView);
                        backGroudView = null;
                    }
                    mRootView.removeView(imageView);
                    // isShowGuide stays true because the user must still pick make or template in
                    // rl_guide_select before back works again.
                    rl_guide_select.setVisibility(View.VISIBLE);
                    isShowGuide = true;
                }
            }
        });
        // Order matters: image first, then background, text and tap area, each one drawn above the
        // last.
        mRootView.addView(imageView, params);

        if(backGroudView != null){
            mRootView.addView(backGroudView, params);
        }
        // textView is a field, so a text view from an earlier step may be added again here.
        if(textView != null){
            mRootView.addView(textView, lp);
        }

        if(clickView != null){
            mRootView.addView(clickView, clickParam);
        }

    }

    @Override
    public void initData() {
        // Results come back through getTemplateTabsSuccess, which builds the tab fragments.
        mPresenter.getTemplateTabs();// 获取模板分类
    }

    /**
     * 去制作页面
     */
    @OnClick({R.id.ll_root_center, R.id.fl_makevideo,R.id.iv_makevideo})
    public void onClickVideoMake() {
        // Both the make and the upload button open CloudSpaceActivity with the game id, name and
        // tagId from this page's intent.
        StatisticsManager.getInstance().clickCommonMakeVideo(mContext);
        Intent intent = new Intent(TemplateVideoActivity.this, CloudSpaceActivity.class);
        intent.putExtra("name","VideoEditEntryActivity");
        intent.putExtra("intent_prefecture_game_id", gameId);
        intent.putExtra("intent_prefecture_game_name", gameName);
        intent.putExtra("tagId", tagId);
        startActivity(intent);
    }


    /**
     * 去上传页面
     */
    @OnClick({R.id.fl_upload_video, R.id.iv_upload_video})
    public void onClickVideoUpload() {
        StatisticsManager.getInstance().clickDirectUpload(mContext);
        Intent intent = new Intent(TemplateVideoActivity.this, CloudSpaceActivity.class);
        intent.putExtra("name","VideoEditEntryActivity");
        intent.putExtra("intent_prefecture_game_id", gameId);
        intent.putExtra("intent_prefecture_game_name", gameName);
        intent.putExtra("tagId", tagId);
        // The only difference from onClickVideoMake is this flag, which marks the direct upload
        // path.
        intent.putExtra("INTENT_IS_DIRECT",true);
        startActivity(intent);
    }

    /**
     * 去无视频提示页面
     */
    @OnClick(R.id.ll_show_no_video)
    public void onClickNoVideo() {
        startActivity(new Intent(TemplateVideoActivity.this, NoVideoTipsActivity.class));
    }

    /**
     * 显示录屏布局
     */
    @OnClick(R.id.fl_record_video)
    public void onClickRecord() {
        // The record panel is inflated and wired only once; later taps replay the show animations
        // on the same view.
        if (mRecordView == null) {
            mRecordView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_record, null);
            // Sized to the root's measured size so the panel covers the whole page.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight());
            mRecordView.setLayoutParams(params);
            mRootView.addView(mRecordView);
            cl_home_record_left_menu = mRecordView.findViewById(R.id.cl_home_record_left_menu);
            ImageView closeView = (ImageView) mRecordView.findViewById(R.id.iv_home_record_close);
            final ImageView iv_home_record_button = (ImageView) mRecordView.findViewById(R.id.iv_home_record_button);
            final LottieAnimationView lav_home_record_splash = (LottieAnimationView) mRecordView.findViewById(R.id.lav_home_record_splash);
            TextView cloudManageView = (TextView) mRecordView.findViewById(R.id.tv_home_record_cloud_manage);
            TextView phoneGameHelpView = (TextView) mRecordView.findViewById(R.id.tv_home_record_phone_game_help);
            TextView pcGameHelpView = (TextView) mRecordView.findViewById(R.id.tv_home_record_pc_game_help);
            View recordBgView = mRecordView.findViewById(R.id.view_home_record_bg);
            // The panel fades in while the left menu slides in from the left.
            AlphaAnimationUtils.getInstance().startShowAlphaAnimation(mRecordView);
            TranslateAnimationUtils.getInstance().startTranslateFromLeft2Right(cl_home_record_left_menu);
            // One listener serves every panel view and routes by view id; it is also set on
            // mRecordView itself, which has no branch here, so taps on bare panel space do
            // nothing.
            View.OnClickListener recordClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the close button or the dimmed background plays the hide animations;
                    // the panel stays attached for reuse.
                    if (v.getId() == R.id.iv_home_record_close || v.getId() == R.id.view_home_record_bg) {
                        dismissRecordView();
                    } else if (v.getId() == R.id.iv_home_record_button) {
                        FloatServerUtil.getInstance().onClickRecord(TemplateVideoActivity.this);
                    } else if (v.getId() == R.id.tv_home_record_cloud_manage) {
                        // The account API is created on first need and kept in mAccountApi.
                        if (mAccountApi == null) {
                            mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
                        }
                        // Logged-in users go straight to cloud management; others are sent to the
                        // login screen with extras naming the action and login type.
                        if (mAccountApi.isLogin()) {
                            startActivity(new Intent(mContext, CloudManagerActivity.class));
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("INTENT_LOGIN_ACTION_CODE", "1716");
                            intent.putExtra("intent_2_login_type", 2);
                            mAccountApi.startLoginViewForResult(mContext, intent, 39170, "cloud_manager", "");
                        }
                    } else if (v.getId() == R.id.tv_home_record_phone_game_help) {
                        // The phone and PC help buttons open the same dialog with 0 or 1 as its
                        // third argument.
                        new ViewpagerDialog(mContext, null, 0).show();
                    } else if (v.getId() == R.id.tv_home_record_pc_game_help) {
                        new ViewpagerDialog(mContext, null, 1).show();
                    }
                }
            };
            closeView.setOnClickListener(recordClickListener);
            iv_home_record_button.setOnClickListener(recordClickListener);
            cloudManageView.setOnClickListener(recordClickListener);
            phoneGameHelpView.setOnClickListener(recordClickListener);
            pcGameHelpView.setOnClickListener(recordClickListener);
            recordBgView.setOnClickListener(recordClickListener);
            mRecordView.setOnClickListener(recordClickListener);
            // Keeps the panel button, the page's record icon and the splash animation in step with
            // the float service. Each update is posted to its view's queue so it runs on the UI
            // thread.
            FloatServerUtil.getInstance().setOnFloatServerListener(new OnFloatServerListener() {
                @Override
                public void show() {
                    iv_home_record_button.post(new Runnable() {
                        @Override
                        public void run() {
                            iv_home_record_button.setImageResource(R.drawable.home_record_stop);
                        }
                    });
                    iv_record.post(new Runnable() {
                        @Override
                        public void run() {
                            iv_record.setImageResource(R.drawable.icon_recording);
                        }
                    });
                    lav_home_record_splash.post(new Runnable() {
                        @Override
                        public void run() {
                            lav_home_record_splash.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                @Override
                public void hidden() {
                    iv_home_record_button.post(new Runnable() {
                        @Override
                        public void run() {
                            iv_home_record_button.setImageResource(R.drawable.icon_home_record_big_record);
                        }
                    });
                    iv_record.post(new Runnable() {
                        @Override
                        public void run() {
                            iv_record.setImageResource(R.drawable.icon_record);
                        }
                    });
                    lav_home_record_splash.post(new Runnable() {
                        @Override
                        public void run() {
                            lav_home_record_splash.setVisibility(View.VISIBLE);
                            iv_record.setImageResource(R.drawable.icon_record);
                        }
                    });
                    // When the service hides, the record service is released right after the icon
                    // updates are queued.
                    FloatServerUtil.getInstance().releaseRecordService();
                }
            });
        } else {
            AlphaAnimationUtils.getInstance().startShowAlphaAnimation(mRecordView);
            TranslateAnimationUtils.getInstance().startTranslateFromLeft2Right(cl_home_record_left_menu);
        }
        // Runs on every open, so the button, splash and icon match whether the service is alive
        // now, not only the callback state.
        boolean serviceAlive = FloatServerUtil.getInstance().isServiceAlive();
        ImageView iv_home_record_button = (ImageView) mRecordView.findViewById(R.id.iv_home_record_button);
        iv_home_record_button.setImageResource(serviceAlive ? R.drawable.home_record_stop : R.drawable.icon_home_record_big_record);
        // Looked up through mRootView, which works because mRecordView was added as its child.
        LottieAnimationView lav_home_record_splash = (LottieAnimationView) mRootView.findViewById(R.id.lav_home_record_splash);
        lav_home_record_splash.setVisibility(serviceAlive ? View.INVISIBLE : View.VISIBLE);
        iv_record.setImageResource(serviceAlive ? R.drawable.icon_recording : R.drawable.icon_record);
    }

    /**
     * 关闭录屏布局
     */
    private void dismissRecordView() {
        // Plays the hide animations in reverse of the open; the view itself is not removed.
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(mRecordView);
        TranslateAnimationUtils.getInstance().startTranslateFromRight2Left(cl_home_record_left_menu);
    }

    /**
     * Left menu of the record panel, found on first inflate and animated on each open and close.
     */
    View cl_home_record_left_menu;

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 is handed to FloatServerUtil; code 100 asks for the audio permission if it is
        // not granted yet, with request code 103.
        if (requestCode == 101) {
            FloatServerUtil.getInstance().onActivityResult(resultCode, data);
        } else if (requestCode == 100) {
            if (ContextCompat.checkSelfPermission(TemplateVideoActivity.this,
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // 没有录音权限，申请录音权限
                ActivityCompat.requestPermissions(TemplateVideoActivity.this,new String[]{Manifest.permission.RECORD_AUDIO}, 103);
            }
        }

    }


    /**
     * Horizontal tab strip whose adapter reports taps back to onClickChoiceTab on this activity.
     */
    private void initTabRecylerView(){

        tab_recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext,CustomLinearLayoutManager.HORIZONTAL,false));
        tabAdapter = new TemplateTabAdapter(mContext);
        tab_recyclerView.setAdapter(tabAdapter);
        tabAdapter.setOnClickChoiceTabListener(this);

    }

    @Override
    public void onClickFinish(View view) {
        // Blocks finishing while a guide step is on screen.
        if(isShowGuide == true){
            return;
        }
        super.onClickFinish(view);
    }

    /**
     * Leaves the choice panel for the make guide step, which highlights the make button.
     */
    public void onClickGuideSelectMake(View view){
        rl_guide_select.setVisibility(View.GONE);
        showGuideImageView(GUIDE_TYPE_MAKE);
    }



    /**
     * Leaves the choice panel for the template guide step, which highlights the first template
     * area.
     */
    public void onClickGuideSelectTemplate(View view){
        rl_guide_select.setVisibility(View.GONE);
        showGuideImageView(GUIDE_TYPE_TEMPLATE);
    }

    @Override
    public void onBackPressed() {
        // While a guide is up, back does nothing; otherwise it goes through onClickFinish, which
        // runs the same guide check before the base finish.
        if(isShowGuide == true){
            return;
        }
        onClickFinish(null);
    }

    @Override
    public void onPreLoadMore() {

    }

    @Override
    public void getTemplateTabsSuccess(List<TemplateTabData> templateTabList) {
        // Kept so initFragments can build one fragment per tab.
        mTemplateTabList = templateTabList;
        tabAdapter.refreshData(templateTabList);
        // This selects tab 0 before the scroll listeners below are attached to the new fragments.
        initFragments();

        for (int i = 0, size =  mTemplateListFragments.size(); i < size; i++) {
            setScorllListener( mTemplateListFragments.get(i));
        }
    }



    /**
     * Links a list fragment's header scroll to the title bar and tab strip. Both slide left with
     * the scroll and are held within their measured limits.
     */
    private void setScorllListener(TemplateVideoListFragment videoListFragment) {
        videoListFragment.setListener(new TemplateVideoListFragment.UserVideosListener() {

            @Override
            public void onHeadViewScrolled(int dy) {
                // For example, with width 300 and start x 20: dy -350 clamps to -300, which hides
                // the title and shows iv_float; dy 50 clamps back to 20.
                if (mViewUserCenterInitX != -1) {
                    mViewUserCenterX = dy;
                    if (mViewUserCenterX < -mViewUserCenterW) {
                        mViewUserCenterX = -mViewUserCenterW;
                    } else if (mViewUserCenterX > mViewUserCenterInitX) {
                        mViewUserCenterX = mViewUserCenterInitX;
                    }
                    layout_title.setX(mViewUserCenterX);

                    // The visibility checks switch only when the title crosses its left limit, not
                    // on every scroll.
                    if (mViewUserCenterX <= -mViewUserCenterW && layout_title.getVisibility() == View.VISIBLE) {
                        // 隐藏录屏按钮
                        layout_title.setVisibility(View.INVISIBLE);
                        iv_float.setVisibility(View.VISIBLE);

                    } else if (mViewUserCenterX > -mViewUserCenterW && layout_title.getVisibility() != View.VISIBLE) {
                        // 显示录屏按钮
                        layout_title.setVisibility(View.VISIBLE);
                        iv_float.setVisibility(View.GONE);
                    }
                }

                if (mTabLayoutInitX != -1) {
                    // For example, with start x 400: dy -350 gives 50, raised to the 100 px floor;
                    // dy 10 gives 410, capped at 400.
                    mTabLayoutX = dy + mTabLayoutInitX;
                    if (mTabLayoutX <= 100) {
                        mTabLayoutX =  100;
                    } else if (mTabLayoutX > mTabLayoutInitX) {
                        mTabLayoutX = mTabLayoutInitX;
                    }
                    tab_recyclerView.setX(mTabLayoutX);
                }

            }

            // These header callbacks switch only iv_float, without moving the title bar.
            @Override
            public void onHeadViewInVisiable() {
                // 隐藏录屏按钮
                iv_float.setVisibility(View.VISIBLE);

            }

            @Override
            public void onHeadViewVisiable() {
                // 显示录屏按钮
                iv_float.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Rebuilds the fragment list from mTemplateTabList in tab order and selects the first tab in
     * both the page and the strip.
     */
    private void initFragments() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        // The list is cleared first, so a repeated tab load does not append a second set of
        // fragments.
        mTemplateListFragments.clear();
        if (mTemplateTabList!=null && !mTemplateTabList.isEmpty()) {
            for (TemplateTabData tabData : mTemplateTabList) {
                TemplateVideoListFragment fragment = TemplateVideoListFragment.newInstance(tabData.getId(), gameId,gameName,tagId);
                mTemplateListFragments.add(fragment);
            }
        }

        // With no tabs the list is empty and onClickChoiceTab only runs its hide step.
        onClickChoiceTab(0);
        tabAdapter.setSelectPositon(0);
    }




    @Override
    public void getTemplateListSuccess(List<TemplateVideoData> list, boolean isCache) {

    }

    /**
     * Shows the fragment at position in fl_layout after hiding the rest; an out-of-range position
     * or an empty list leaves everything hidden.
     */
    @Override
    public void onClickChoiceTab(final int position) {
        hiddenAllFragments();

        // The bounds check makes an out-of-range position from the tab strip a no-op after the
        // hide.
        if (mTemplateListFragments!=null && !mTemplateListFragments.isEmpty() && position >= 0 && position < mTemplateListFragments.size()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            currentFragment = mTemplateListFragments.get(position);
            // A fragment is added only the first time it is chosen; after that it is shown again,
            // so it keeps its own state.
            if (!currentFragment.isAdded()) {
                transaction.add(R.id.fl_layout, currentFragment);
                // Posted so layout_title and tab_recyclerView have been laid out before their
                // positions and size are read.
                mRootView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The start positions are read only on the first add; later fragments
                        // reuse them, so every list gets a header of the same size.
                        if(isMeasured == false){
                            int[] location = DisplayUtil.getViewLocation(layout_title);
                            mViewUserCenterX = mViewUserCenterInitX = (int) layout_title.getX();

                            mViewUserCenterW = location[2];
                            mViewUserCenterH = location[3];

                            mTabLayoutX = mTabLayoutInitX = (int)tab_recyclerView.getX();
                            isMeasured = true;
                        }

                        // Each new fragment gets a header the size of the title area and
                        // references to the two views that slide with its scroll.
                        mTemplateListFragments.get(position).addHead(mViewUserCenterW,mViewUserCenterH);
                        mTemplateListFragments.get(position).setRefreshTargetView2(layout_title);
                        mTemplateListFragments.get(position).setRefreshTargetView3(tab_recyclerView);

                    }
                });
            } else {
                transaction.show(currentFragment);
            }

            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // such as when a tab loads late.
            transaction.commitAllowingStateLoss();

            // Called on each selection, whether the fragment was just added or shown again.
            mTemplateListFragments.get(position).refreshPos();
        }

    }

    /**
     * 隐藏所有页面
     */
    private void hiddenAllFragments() {
        // All added fragments are hidden in one transaction, committed before onClickChoiceTab
        // commits its own add or show.
        if (mTemplateListFragments !=null && !mTemplateListFragments.isEmpty()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (TemplateVideoListFragment fragment : mTemplateListFragments) {
                if (fragment.isAdded()) {

                    transaction.hide(fragment);
                }
            }
            transaction.commitAllowingStateLoss();

        }
    }
}
