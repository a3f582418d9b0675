/*
 * Screen where the signed-in user edits nickname, gender, birthday, place and signature, prefilled
 * from the UserInfo singleton and submitted through EditInfoPresenter. initView fills the fields
 * and wires the listeners, and initData asks the presenter for user info and province data.
 * Results come back through loadUserDesc and loadPrinvinceData. The province map feeds a popup
 * with two wheels, and the chosen pair is written into the place field. The birthday picker keeps
 * epoch seconds in dataTime. On success, updateUserInfoSuccess copies the result into UserInfo,
 * persists it through AccountInfo and closes the screen.
 */
package com.renrovan.topgamers.account.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.contract.EditInfoContract;
import com.renrovan.topgamers.account.model.EditInfoModel;
import com.renrovan.topgamers.account.presenter.EditInfoPresenter;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.CustomCoinNameFilter;
import com.renrovan.topgamers.commen.utils.CustomEnterFilter;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.keyBoardUtils;
import com.renrovan.topgamers.commen.view.wheel.widget.OnWheelChangedListener;
import com.renrovan.topgamers.commen.view.wheel.widget.WheelView;
import com.renrovan.topgamers.commen.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.renrovan.topgamers.commen.widget.ConstansPopupWindow;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class EditInformationActivity extends BaseActivity<EditInfoPresenter, EditInfoModel> implements View.OnClickListener, OnWheelChangedListener, View.OnFocusChangeListener, EditInfoContract.View {

    private final String TAG = "EditInformationActivity";

    //以下是省市联动
    private long dataTime;
    /**
     * Built in initProvincePop once loadPrinvinceData has filled mProvinceDatas and
     * mCitisDatasMap, and opened from onClickProvince.
     */
    private ConstansPopupWindow provincePop;
    private View provinceView;
    /**
     * 所有省
     */
    protected String[] mProvinceDatas;
    /**
     * key - 省 value - 市s
     */
    protected Map<String, String[]> mCitisDatasMap;
    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;

    /**
     * 省份WheelView
     */
    private WheelView mViewProvince;
    /**
     * 城市WheelView
     */
    private WheelView mViewCity;

    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    @BindView(R.id.edit_info_editview_name)
    EditText edit_info_editview_name;

    @BindView(R.id.tv_edit_info_user_id)
    TextView tv_edit_info_user_id;

    @BindView(R.id.tv_edit_info_gender)
    TextView tv_edit_info_gender;

    @BindView(R.id.edit_info_birthday_textview)
    TextView edit_info_birthday_textview;

    @BindView(R.id.edit_info__textview)
    EditText edit_info__textview;

    @BindView(R.id.ll_challenge_share)
    View ll_challenge_share;

    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;

    @BindView(R.id.tv_text_num)
    TextView tv_text_num;

    @BindView(R.id.iv_clear_nick_name)
    ImageView iv_clear_nick_name;
    @BindView(R.id.tv_place)
    TextView mTvPlcae;

    /**
     * Set on the first pause, so onResume can tell a return to this screen from the first display.
     * The first load is reported from initView with 0, and each later return with 1.
     */
    private boolean isBack;

    @Override
    public void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("编辑资料", 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isBack = true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_information;
    }

    @Override
    public void initPresenter() {
        // The presenter gets this view and mModel, and the submit, user-info and province-data
        // requests all go through it.
        mPresenter = new EditInfoPresenter();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("编辑资料", 0);
        initMembersView();
        initOnClickListener();
    }

    /**
     * 初始化省份地址的Popupwindow
     */
    private void initProvincePop() {
        provinceView = LayoutInflater.from(this).inflate(R.layout.view_province_popup, null);
        mViewProvince = (WheelView) provinceView.findViewById(R.id.id_province);
        mViewCity = (WheelView) provinceView.findViewById(R.id.id_city);
        edit_top_ll = (LinearLayout) provinceView.findViewById(R.id.edit_top_ll);
        provinceView.findViewById(R.id.cancel).setOnClickListener(this);
        provinceView.findViewById(R.id.OK).setOnClickListener(this);
        // Both wheels report to onChanged, which keeps mCurrentProviceName and mCurrentCityName in
        // step with what is visible.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        // Tapping the strip above the wheels closes the popup without applying the selection.
        edit_top_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provincePop.close();
            }
        });
        provincePop = new ConstansPopupWindow(this, findViewById(R.id.bg_ll), provinceView);

        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
                mProvinceDatas));

        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        // Fills the city wheel for the province at the wheel's starting index, so the province and
        // city pair is valid before any scrolling.
        updateCities();
    }


    private LinearLayout edit_top_ll;

    /**
     * 根据当前选中的市，更新当前市的名称
     */
    private void updateAreas() {
        // Reads the city at the city wheel's index from the current province's array. updateCities
        // resets that index to 0 first, so it fits the new array after a province change.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        Log.i(TAG, "mCurrentProviceName: " + mCurrentProviceName);
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A province with no city list gets a single empty entry, so the wheel still has one item
        // and the city name becomes an empty string.
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    //地址布局
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The province wheel rebuilds the whole city list, while the city wheel only updates the
        // chosen city name.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        }
    }


    private void showDiVeiw() {
        // Today's date is formatted as yyyy-MM-dd and split on dashes into year, month and day
        // strings that bound the picker.
        String dateFormat = "yyyy-MM-dd";
        String curDate = DateUtil.getCurDate(dateFormat);
        String year = curDate.split("-")[0];
        String month = curDate.split("-")[1];
        String day = curDate.split("-")[2];

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        endDate.set(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar instance = Calendar.getInstance();
                long timeInMillis = instance.getTimeInMillis();
                // A chosen date at or after the current moment is replaced with now.
                if (date.getTime() >= timeInMillis) {
                    date = new Date(timeInMillis);
                }
                // Stored in seconds, the same unit as UserInfo's birthday, which initMembersView
                // multiplies by 1000 to display. For example, 1000000000000 ms becomes 1000000000.
                dataTime = date.getTime() / 1000;
                edit_info_birthday_textview.setText(DateUtil.getDate("yyyy.MM.dd", date));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(16)//滚轮文字大小
                .setTitleSize(14)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.blue_500))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.blue_500))//取消按钮文字颜色
                .setRangDate(startDate, endDate)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();

        // The picker opens on today's date.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    //地址条点击事件
    public void onClickProvince(View view) {
        // Hides the keyboard and drops focus from the nickname, which hides its clear icon through
        // onFocusChange, before the popup opens.
        keyBoardUtils.closeInputMethod(mContext, edit_info__textview);
        edit_info_editview_name.clearFocus();
        provincePop.start();
    }


    private void initOnClickListener() {
        ll_challenge_share.setOnClickListener(this);
        tv_edit_info_gender.setOnClickListener(this);
        edit_info_birthday_textview.setOnClickListener(this);
        edit_info_editview_name.setOnFocusChangeListener(this);
        mTvPlcae.setOnClickListener(this);

        // The nickname takes CustomCoinNameFilter with 20 plus CustomEnterFilter, and the
        // signature further down gets the same pair with 50.
        edit_info_editview_name.setFilters(new InputFilter[]{new CustomCoinNameFilter(20), new CustomEnterFilter()});
        edit_info_editview_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the nickname has text.
                if (s.length() > 0) {
                    iv_clear_nick_name.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_nick_name.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edit_info__textview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every signature edit refreshes the counter, including the setText call made in
                // loadUserDesc.
                updateTextNumView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_info__textview.setOnFocusChangeListener(this);
        edit_info__textview.setFilters(new InputFilter[]{new CustomCoinNameFilter(50), new CustomEnterFilter()});
        iv_clear_nick_name.setOnClickListener(this);

    }

    private void initMembersView() {
        ll_challenge_share.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.drawable.icon_special_yes1);
        tv_top_title.setText("编辑个人资料");
        edit_info_editview_name.setText(UserInfo.getInstance().getNickName());
        tv_edit_info_user_id.setText(String.valueOf(UserInfo.getInstance().getUserId()));
        if (!TextUtils.isEmpty(UserInfo.getInstance().getGender())) {
            // The gender string is parsed as an integer: 1 shows 男, any other number shows 女, and
            // an empty value leaves the field blank.
            tv_edit_info_gender.setText(Integer.valueOf(UserInfo.getInstance().getGender()) == 1 ? "男" : "女");
        } else {
            tv_edit_info_gender.setText("");
        }

        // The birthday is in seconds, and 0 means none, which shows as blank. dataTime starts from
        // the same value, so an untouched birthday is resubmitted unchanged.
        edit_info_birthday_textview.setText(UserInfo.getInstance().getBirthday() != 0 ? DateUtil.getDate("yyyy.MM.dd", new Date(UserInfo.getInstance().getBirthday() * 1000L)) : "");
        dataTime = UserInfo.getInstance().getBirthday();
        String seat = UserInfo.getInstance().getSeat();
        if (TextUtils.isEmpty(seat)) {
            mTvPlcae.setText("");
        } else {
            // For the four municipalities only the first space-separated part of the seat is
            // shown, so 北京市 北京市 shows as 北京市, the same form the OK handler writes. Any other seat
            // is shown whole.
            if (seat.contains("北京") || seat.contains("上海") || seat.contains("天津") || seat.contains("重庆")) {
                String[] split = seat.split(" ");
                if (split.length > 0) {
                    mTvPlcae.setText(split[0]);
                }
            } else {
                mTvPlcae.setText(seat);
            }
        }
        // Sets the counter for the starting signature text. The signature watcher is only attached
        // afterwards in initOnClickListener, so it does not cover this text.
        updateTextNumView();
    }

    @Override
    public void initData() {
        mPresenter.getUserInfoFromNet();
        mPresenter.initProvinceData(this);
    }


    private void updateTextNumView() {
        String s = edit_info__textview.getText().toString();
        // 非ASCII字符按2计，ASCII字符按1计，再折半显示
        int len = 0;
        // For example, "ab中" counts 1+1+2 = 4 and is halved to 2, shown as "2/50". A lone "a"
        // counts 1 and shows 0, because integer division rounds down.
        for (int i = 0; i < s.length(); i++) {
            int tmp = s.charAt(i);
            if (tmp < 0 || tmp > 127) {
                len += 2;
            } else {
                len += 1;
            }
        }
        len = len / 2;
        String totalNum = String.valueOf(len);
        String nums = totalNum + "/50";
        SpannableString numString = new SpannableString(nums);
        // The color span covers only the count before the slash, so its end is the length of the
        // count string, for example 2 for "12/50".
        int yellowIndex = totalNum.length();
        numString.setSpan(new ForegroundColorSpan(Color.parseColor("#00ffdb")), 0, yellowIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_text_num.setText(numString);
    }

    @Override
    public void onClick(View v) {
        // Every click except the clear icon drops nickname focus, which hides the clear icon and
        // the keyboard through onFocusChange. A tap on the clear icon keeps focus, so typing can
        // go on.
        if (v.getId() != R.id.iv_clear_nick_name) {
            edit_info_editview_name.clearFocus();
        }
        switch (v.getId()) {
            case R.id.cancel://取消
                provincePop.close();
                break;
            case R.id.OK://地址确定
                // Joined as province, space, city. For the four municipalities, where province and
                // city are the same name, only one copy is kept.
                String place = mCurrentProviceName + " " + mCurrentCityName;
                String placeStr = "";
                switch (place) {
                    case "北京市 北京市":
                        placeStr = "北京市";
                        break;
                    case "上海市 上海市":
                        placeStr = "上海市";
                        break;
                    case "天津市 天津市":
                        placeStr = "天津市";
                        break;
                    case "重庆市 重庆市":
                        placeStr = "重庆市";
                        break;
                    default:
                        placeStr = place;
                        break;
                }
                mTvPlcae.setText(placeStr);
                provincePop.close();
                break;
            case R.id.tv_edit_info_gender://性别
                keyBoardUtils.closeInputMethod(mContext, edit_info__textview);
                // The chosen label, 男 or 女, is shown as is and later submitted as that text.
                new UiLibDialog.Builder(mContext, 1)
                        .setItems(new String[]{"男", "女"}, new UiLibDialogInterface.ListOnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position, String name) {
                                tv_edit_info_gender.setText(name);
                            }
                        }).create().show();

                break;
            case R.id.edit_info_birthday_textview://生日
                keyBoardUtils.closeInputMethod(mContext, edit_info__textview);
                showDiVeiw();
                break;
            case R.id.ll_challenge_share://更新用户资料
                keyBoardUtils.closeInputMethod(mContext, edit_info__textview);
                submit();
                break;
            case R.id.iv_clear_nick_name://昵称删除
                // Emptying the text also hides the clear icon through the nickname watcher.
                edit_info_editview_name.setText("");
                break;
            case R.id.tv_place://所在地
                onClickProvince(mTvPlcae);
                break;
        }
    }


    /**
     * 提交数据
     */
    private void submit() {
        // Sends the displayed values rather than parsed ones: gender as 男, 女 or empty, birthday as
        // dataTime in seconds, and place as the shown text.
        mPresenter.submitUserInfo(edit_info_editview_name.getText().toString(),
                tv_edit_info_gender.getText().toString(),
                edit_info__textview.getText().toString(),
                dataTime,
                mTvPlcae.getText().toString());
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the nickname gains focus, the clear icon comes back if there is text. When either
        // registered field loses focus, the keyboard closes, and for the nickname the icon is also
        // hidden.
        if (hasFocus) {
            if (v.getId() == R.id.edit_info_editview_name) {
                iv_clear_nick_name.setVisibility(edit_info_editview_name.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            if (v.getId() == R.id.edit_info_editview_name) {
                iv_clear_nick_name.setVisibility(View.GONE);
            }
            keyBoardUtils.closeInputMethod(mContext, edit_info__textview);
        }
    }

    @Override
    public void loadTotalNum(int total) {

    }

    @Override
    public void loadUserDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            // An empty description leaves the field unchanged and shows a hint instead.
            edit_info__textview.setHint(getString(R.string.string_edit_info_no_sign));
        } else {
            edit_info__textview.setText(desc);
        }
    }

    @Override
    public void loadPrinvinceData(Map<String, String[]> mCitisDatasMap) {
        this.mCitisDatasMap = mCitisDatasMap;
        // Province order in the wheel follows the map's iteration order. The first entry also sets
        // the current province and its first city.
        Iterator<Map.Entry<String, String[]>> it = mCitisDatasMap.entrySet().iterator();
        mProvinceDatas = new String[mCitisDatasMap.size()];
        int index = 0;
        while (it.hasNext()) {
            Map.Entry<String, String[]> entry = it.next();
            if (index == 0) {
                mCurrentProviceName = entry.getKey();
                mCurrentCityName = entry.getValue()[0];
            }
            mProvinceDatas[index] = entry.getKey();
            index++;
        }
        // The popup is built only here, after both data fields are set, because initProvincePop
        // reads them.
        initProvincePop();
    }

    @Override
    public void updateUserInfoSuccess(UserInfo info) {
        // Merges the server result into the singleton, stores the whole singleton as JSON in
        // AccountInfo and saves it. Only then does it show the toast, set RESULT_OK and finish.
        UserInfo.getInstance().cloneData(info);
        AccountInfo.getInstance().setMember(new Gson().toJson(UserInfo.getInstance()));
        AccountInfo.getInstance().saveData();
        ToastUtils.showToast("更新资料成功");
        setResult(Activity.RESULT_OK);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void updateUserInfoFailed(String msg) {
        ToastUtils.showToast("更新资料失败");
    }

    /**
     * 实现mvp中的bindFragment
     *
     * @param fragment
     */
    @Override
    public void bindFragment(Fragment fragment) {

    }
}
