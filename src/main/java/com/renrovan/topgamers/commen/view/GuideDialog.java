/*
 * Shows a guide overlay as a dialog whose layout, background image and placement come from the row
 * of the guide table picked by the type passed to the constructor. The constructor inflates and
 * installs the layout, then sizes the window to the full screen or places it next to an anchor
 * view measured on screen. Any touch on the content dismisses it. show does nothing for a null
 * context, for a finishing activity or while the dialog is already showing.
 */
package com.renrovan.topgamers.commen.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.DisplayUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

public class GuideDialog extends UiLibHideMenuDialog implements View.OnTouchListener {

    /**引导的类型*/
    public final static int TYPE_GUIDE_VIDEOPLAY_LEFT_RIGHT  = 0;
    public final static int TYPE_GUIDE_VIDEOPLAY_SLIDE  = 1;
    public final static int TYPE_GUIDE_VIDEOPLAY_MODEL_CLEAR  = 2;
    //剪辑页面
    public final static int TYPE_GUIDE_CUTVIDEO_OPERATION = 3 ;
    public final static int TYPE_GUIDE_VIDEOPLAY_LONG_CLICK = 4 ;
    public final static int TYPE_GUIDE_VIDEOPLAY_DOWN_SLIDE = 5 ;



    //SharedPreference的key
    public static final String SP_KEY_GUIDE_CUTMUSIC_OPERATION = "type_guide_cutmusic_operation";
    public static final String SP_KEY_GUIDE_VIDEOPLAY_SLIDE = "type_guide_guide_videoplay_slide" ;


    private Context mContext;
    private View rootView;

    /**
     * Placement codes for the second column of the guide rows; as final ints with constant
     * initializers they are constant expressions, which lets the switch in setWindowForView use
     * them as case labels.
     */
    private final int VIEWGRAVITY_CENTER_FULL = 0;
    private final int VIEWGRAVITY_CENTER_VERTICAL_LEFT = 100;
    private final int VIEWGRAVITY_CENTER_VERTICAL_RIGHT = 200;
    private final int VIEWGRAVITY_CENTER_HORIZONTAL_TOP = 300;
    private final int VIEWGRAVITY_CENTER_HORIZONTAL_BOTTOM = 400;
    private final int VIEWGRAVITY_TOP_RIGHT = 500;

    //第一个值代表 引导的类型，
    //第2个：代表显示的View的位置
    //第3、4：代表微调的X，Y
    //第5：代表 布局的res
    //第6：代表 圆圈的背景的res
    private int[][] guide = {
            {TYPE_GUIDE_VIDEOPLAY_LEFT_RIGHT,   VIEWGRAVITY_CENTER_FULL, 0, 0, R.layout.layout_guide_full,R.drawable.guide_05},
            {TYPE_GUIDE_VIDEOPLAY_SLIDE,        VIEWGRAVITY_CENTER_FULL, 0, 0, R.layout.layout_guide_full,R.drawable.guide_05},
            {TYPE_GUIDE_VIDEOPLAY_MODEL_CLEAR,  VIEWGRAVITY_CENTER_FULL, 0, 0, R.layout.layout_guide_full,R.drawable.guide_05},
            {TYPE_GUIDE_CUTVIDEO_OPERATION , VIEWGRAVITY_TOP_RIGHT, 40, -5,  R.layout.layout_guide_full,R.drawable.guide_05},
            {TYPE_GUIDE_VIDEOPLAY_LONG_CLICK,        VIEWGRAVITY_CENTER_FULL, 0, 0, R.layout.layout_guide_full,R.drawable.guide_05},

            {TYPE_GUIDE_VIDEOPLAY_DOWN_SLIDE,        VIEWGRAVITY_CENTER_FULL, 0, 0, R.layout.layout_guide_full,R.drawable.guide_05},

    };

    /**
     * Placement happens here rather than in show, so the anchor view must already be measured and
     * on screen, because its position and size are read only once.
     */
    public GuideDialog(Context context, int guideType,View view) {
        super(context, R.style.style_guide_dialog);
        mContext = context;
        init(guideType,view);

    }

    /**
     * guideType is used directly as a row index, so the type constants 0 to 5 must keep matching
     * the row order, and a value outside that range throws ArrayIndexOutOfBoundsException; column
     * 4 is the layout and column 5 the background for iv_guide.
     */
    private void init(int guideType,View view ) {
        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(guide[guideType][4], null);
        }
        setContentView(rootView);
        if (guide[guideType].length>5) {
            rootView.findViewById(R.id.iv_guide).setBackgroundResource(guide[guideType][5]);
        }
        rootView.setOnTouchListener(this);
        showType(guideType, view);

    }



    @Override
    public void show() {
        // Skipped when there is no context or the activity is finishing, since the dialog's window
        // needs a live activity; isShowing stops a repeated call from showing it twice.
        if (this.mContext == null) {
            return;
        } else if (mContext instanceof Activity){
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                return;
            }
        }

        if (!isShowing()){
            super.show();
        }
    }

    private void showType(int guideType,View view) {
        // Rows marked VIEWGRAVITY_CENTER_FULL cover the whole screen; other rows are placed
        // against the anchor with their own dp offsets, which for the cut-video row are 40 right
        // and 5 up.
        int type = guide[guideType][1];
        if (type == VIEWGRAVITY_CENTER_FULL) {
            setWindow(Gravity.CENTER, 100, 100);
        } else {
            setWindowForView(view, guide[guideType][1], guide[guideType][0], guide[guideType][2], guide[guideType][3]);
        }
    }



    public void setAnim(int id) {
        Window window = getWindow();
        window.setWindowAnimations(id);
    }


    private void setWindowForView(View view, int viewGravity, int guideType, int x, int y) {

        if (view == null) {
            return;
        }
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        //1.定义位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        //2.x,y实际的位置
        int viewXPosition = location[0];
        int viewYPosition = location[1];
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();


        int ppLeft = 0;
        int ppTop = 0;

        // (1<<30)-1 is the largest size a MeasureSpec can carry, so AT_MOST with it lets the guide
        // layout report its natural size, which becomes the window size below.
        rootView.measure(View.MeasureSpec.makeMeasureSpec((1<<30) - 1, View.MeasureSpec.AT_MOST)
                , View.MeasureSpec.makeMeasureSpec((1<<30) - 1, View.MeasureSpec.AT_MOST));
        int popWidth =rootView.getMeasuredWidth() ;
        int popHeight = rootView.getMeasuredHeight();
        // Each case aligns the guide to one side of the anchor and then adds the dp offsets
        // converted to pixels; for VIEWGRAVITY_TOP_RIGHT, with the anchor at x 600 and width 100,
        // a guide width of 300 and 40dp turned into 80px, left is 600 + 100 - 300 + 80 = 480.
        switch (viewGravity) {

            //左边居中
            case VIEWGRAVITY_CENTER_VERTICAL_LEFT: {
                ppLeft = viewXPosition - popWidth + DisplayUtil.dip2px(getContext(), x);
                ppTop = viewYPosition + (viewHeight >> 1) - (popHeight >> 1) + DisplayUtil.dip2px(getContext(), y);
                break;
            }

            //右边居中
            case VIEWGRAVITY_CENTER_VERTICAL_RIGHT: {
                ppLeft = viewXPosition + viewWidth + DisplayUtil.dip2px(getContext(), x);
                ppTop = viewYPosition + (viewHeight >>1) + DisplayUtil.dip2px(getContext(), y);
                break;
            }
            //顶部居中
            case VIEWGRAVITY_CENTER_HORIZONTAL_TOP:{
                ppLeft =viewXPosition + (viewWidth >> 1) - (popWidth >> 1) + DisplayUtil.dip2px(getContext(), x);
                ppTop = viewYPosition - popHeight + DisplayUtil.dip2px(getContext(), y);
                break;

            }

            //底部居中
            case VIEWGRAVITY_CENTER_HORIZONTAL_BOTTOM :{
                ppLeft =viewXPosition + (viewWidth >> 1) - (popWidth >> 1) + DisplayUtil.dip2px(getContext(), x);
                ppTop = viewYPosition + viewHeight + DisplayUtil.dip2px(getContext(), y);
                break;

            }

            //右上顶上
            case VIEWGRAVITY_TOP_RIGHT:{
                ppLeft =viewXPosition+ viewWidth - popWidth + DisplayUtil.dip2px(getContext(), x);
                ppTop =viewYPosition+ viewHeight  + DisplayUtil.dip2px(getContext(), y);

                break;

            }

        }

        // LEFT|TOP gravity makes x and y count from the top-left corner, the same origin that
        // getLocationOnScreen used for the anchor.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = ppLeft;
        params.y = ppTop;
        params.width = popWidth;
        params.height = popHeight;
        params.alpha = 1f;

        window.setDimAmount(0.85f);
        window.setAttributes(params);
    }



    private void setWindow(int viewGravity, int percentWidth, int percentHeight) {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = viewGravity;// 设置位置
        // A percentage of the display size; a 1080px wide screen with 100 gives 1080, and
        // multiplying before dividing avoids losing the fraction early.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels * percentWidth / 100;// 设置宽度
        params.height = getContext().getResources().getDisplayMetrics().heightPixels * percentHeight / 100;// 设置高度
        window.setDimAmount(0.85f);
        window.setAttributes(params);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the guide content closes it; returning false leaves the event unconsumed.
        dismiss();
        return false;
    }
}
