/*
 * Lets a user write a post or article with a title, a rich-text HTML body, a topic, a game label
 * and, for type 1, a cover, then submits it through the presenter. initView fills the form from
 * intent extras: an existing post to edit, then an optional JSON draft whose fields override it.
 * initData asks the presenter for the upload token and game info. Picked images run on a
 * background thread through previewUpload, which compresses or renames them, and then
 * recursiveUploadUserImage, which uploads them one by one into the editor. onClickPost validates
 * the form, may upload the cover, and readyToPost calls save, whose result comes back in
 * saveSuccess or saveFailed.
 */
package com.renrovan.topgamers.post.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obbelix.editor.view.RichEditor;
import com.obbelix.editor.view.RichEditorNew;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.activity.AvaCropActivity;
import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.livedatabus.PostUpdateEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.MD5Utils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.SoftKeyboardUtil;
import com.renrovan.topgamers.commen.utils.StringUitls;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.chat.BitmapUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.view.KeyBoardHeightProvider;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.post.api.LinkDetailBean;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.api.UploadImage;
import com.renrovan.topgamers.post.contract.IPostContract;
import com.renrovan.topgamers.post.model.PostModel;
import com.renrovan.topgamers.post.presenter.PostPresenter;
import com.renrovan.topgamers.videoedit.bean.GameInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PostActivity extends BaseActivity<PostPresenter,PostModel>
        implements IPostContract.View,View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the results apart by them,
     * and showSelectCommunityView uses SHOW_SELECT_COMMUNITY.
     */
    private static final int SHOW_SELECT_COMMUNITY = 39175;
    private static final int SHOW_CROP_COVER = 39174;
    private static final int SHOW_SELECT_POST_PIC = 39173;
    private static final int SHOW_SELECT_TOPIC = 39176;
    /**
     * Default post type when the intent carries none; onClickPost requires a cover only for type
     * 1, and reportReleaseData reports type 0 as "post" and any other type as "article".
     */
    private static final int POST_TYPE_GENERAL = 0;
    private static final int INITTAG_REQ = 39177;
    @BindView(R.id.cl_title)
    View cl_title;
        @BindView(R.id.cl_root)
        View cl_root;
    @BindView(R.id.tv_release)
    TextView tv_release;
    @BindView(R.id.el_title)
    EditText et_title;
    @BindView(R.id.tv_title_count)
    TextView tv_title_count;
    @BindView(R.id.new_editor)
    RichEditorNew mEditor;
        @BindView(R.id.cl_bottom_menu)
        View cl_bottom_menu;
    @BindView(R.id.cl_lable)
    View cl_lable;
    @BindView(R.id.cl_topic)
    View cl_topic;
    @BindView(R.id.tv_post_topic)
    TextView tv_post_topic;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.iv_more)
    View iv_more;
    @BindView(R.id.link_title)
    TextView link_title;
    @BindView(R.id.link_view)
    View link_view;
    @BindView(R.id.et_url)
    EditText et_url;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.iv_insert_pic)
    ImageView iv_insert_pic;

    private AccountApi mAccountApi;
    private int type;
    /**
     * Reset to 0 before each upload batch and incremented once per finished upload callback.
     */
    private int uploadIndex;
    private String postTitle;
    private String postContent;
    /**
     * Set true once onClickPost passes validation, so more taps are ignored until saveFailed, a
     * cover-upload exception or the not-logged-in branch clears it.
     */
    private boolean isPosting;
    private String pageName;
    /**
     * Reset when a picked batch starts, incremented for each upload whose response is not OK, and
     * shown in a toast when the batch finishes.
     */
    private int uploadErrorCount;
    private int selectCommunityId;
    private String additionalData;
    /**
     * Set in onPause, so onResume reports the page with flag 1 only after the activity has been
     * paused once.
     */
    private boolean isBack;
    private UploadManager mUploadManager;
    private int tagId;
    private KeyBoardHeightProvider popwindow;
    /**
     * These three Y positions are captured after layout by initViewHeight; while any of them is
     * still 0 the keyboard listener ignores height changes.
     */
    private float offsetY;
    private float rootInitY;
    private float bottomBarInitY;
    @BindView(R.id.tv_game_lable_name)
    TextView tv_game_lable_name;
    @BindView(R.id.tv_game_show_name)
    TextView tv_game_show_name;
    private TopicBean selectedData;
    /**
     * getGameInfoSuccess appends to this list, and showSelectCommunityView passes it to the
     * selection screen.
     */
    private List<GameInfo> selectedList = new ArrayList<>();
    private GameInfo gameInfo;
    private PostInfo mPostDetailData;
    private int postId;
    /**
     * Upload token that setUploadToken takes from the presenter; both the image uploads and the
     * cover upload pass it to UploadManager.put.
     */
    private String coverToken;
    /**
     * coverPath is a local cropped file still to be uploaded, and coverSeverPath is a cover URL
     * already on the server; for type 1, onClickPost needs one of them.
     */
    private String coverPath;
    private String coverSeverPath;
    /**
     * Width of the title field in pixels, read after layout; while it is 0, previewUpload skips
     * compression.
     */
    private int maxWidth;


    @Override public int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override public void initPresenter() {
        mPresenter = new PostPresenter();
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void initListener() {
        super.initListener();
        link_view.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_release.setOnClickListener(this);
        cl_topic.setOnClickListener(this);
        cl_lable.setOnClickListener(this);
        // Shows the live title length out of 25, e.g. "Hello" gives "(5/25)"; the watcher only
        // displays the count and never shortens the text.
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = et_title.getText().toString();
                int length = content.length();
                tv_title_count.setText("(" + length + "/25)");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override public void initView() {
        initViewHeight();
        // Extras are read in order, and each later source may overwrite type, community and topic:
        // first the plain extras, then the post being edited, then the JSON draft.
        type = getIntent().getIntExtra("type",POST_TYPE_GENERAL);
        tv_top_title.setVisibility(View.VISIBLE);
        tv_release.setVisibility(View.VISIBLE);
        selectedData = (TopicBean) getIntent().getSerializableExtra("mChallengeBean");
        int screenWidth = ScreenUtils.getScreensWidth(this);
        tv_post_topic.setMaxWidth(screenWidth - AutoSizeUtils.dp2px(this,96f));
        if(selectedData != null){
            String title = selectedData.getTitle();
            tv_post_topic.setText(title);
            iv_more.setVisibility(View.VISIBLE);
        }
        initWebViewEditor();
        initLinkView();
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        selectCommunityId = getIntent().getIntExtra("communityId",0);
        mPostDetailData = (PostInfo) getIntent().getSerializableExtra("postDetailData");
        additionalData = getIntent().getStringExtra("intent_additional_data");
        tagId = getIntent().getIntExtra("tagId",0);

        // When an existing post is being edited, its type, id and community replace the intent
        // values, and postId is later passed to save.
        if(mPostDetailData != null){
            type = mPostDetailData.getType();
            postId = mPostDetailData.getId();
            selectCommunityId = mPostDetailData.getGame_community_id();
            tv_release.setText("确认");
            et_title.setText(mPostDetailData.getTitle());
            et_title.setSelection(et_title.getText().length());
            String content = et_title.getText().toString();
            int length = content.length();
            tv_title_count.setText("(" + length + "/25)");
            String mContent = mPostDetailData.getContent();
            if(!TextUtils.isEmpty(mContent)){
                // Every img gets an inline max-width:100% block style so it fits the editor width;
                // onClickPost strips style attributes from img tags again before saving.
                Document doc = Jsoup.parse(mContent);
                Elements elements = doc.getElementsByTag("img");

                if (!elements.isEmpty()) {
                    for (Element e : elements) {
                        elements.attr("style", "max-width:100%;display:block;");
                    }
                }
                String html = doc.body().html();
                mEditor.setHtml(html);
            }

            // For an article, the post's first image is taken as its cover already on the server,
            // which matches uploadSingleCover putting the cover at index 0 of the image list.
            if(type == 1){
                boolean isNewData = mPostDetailData.getImages() != null && mPostDetailData.getImages().size() > 0;
                if(isNewData){
                    coverSeverPath = mPostDetailData.getImages().get(0);
                    updatePostCoverUI(true);
                }
            }
        }

        // The draft is read last, so its values win. "essay" true gives type 1, otherwise 0;
        // missing string keys come back empty from optString and are skipped.
        if(!TextUtils.isEmpty(additionalData)){
            try {
                JSONObject content = new JSONObject(additionalData);
                type = content.optBoolean("essay") ? 1 : 0;
                String title = content.optString("title");
                String cover = content.optString("cover");
                String postContent = content.optString("content");
                String tags = content.optString("topics");
                if(!TextUtils.isEmpty(title)) {
                    et_title.setText(title);
                    et_title.setSelection(title.length());
                    String countText = "(" + title.length() + "/25)";
                    tv_title_count.setText(countText);
                }
                if(!TextUtils.isEmpty(cover)){
                    coverSeverPath = cover;
                    updatePostCoverUI(true);
                }
                if(!TextUtils.isEmpty(postContent)){
                    mEditor.setHtml(postContent);
                }
                // game_id is applied only when the key exists, because optInt would otherwise give
                // 0 and clear a community set earlier.
                if(content.has("game_id")){
                    selectCommunityId = content.optInt("game_id");
                }
                if(!TextUtils.isEmpty(tags)){
                    // Topics are parsed as a JSON array with fastjson, and only the first entry is
                    // used as the selected topic.
                    List<TopicBean> tagList = JSONArray.parseArray(tags, TopicBean.class);
                    if(tagList != null && !tagList.isEmpty()){
                        TopicBean data = tagList.get(0);
                        selectedData = data;
                        if(data != null){
                            tv_post_topic.setText(data.getTitle());
                            iv_more.setVisibility(View.VISIBLE);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        pageName = "发帖子";
        tv_top_title.setText("发帖子");
        StatisticsManager.getInstance().onPageLoaded(pageName,0);
        // The field's width is 0 until layout, so it is read in a runnable posted to the view.
        et_title.post(new Runnable() {
            @Override
            public void run() {
                maxWidth = et_title.getWidth();
            }
        });
        // An empty click listener makes the loading overlay take taps, so views under it can't be
        // clicked while it is shown.
        loading_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mUploadManager = new UploadManager();

        rigistLiveDataBase();
    }

    @Override protected void onResume() {
        super.onResume();
        if(isBack){
            StatisticsManager.getInstance().onPageLoaded(pageName,1);
        }
        // The keyboard listener is installed 500 ms after resuming; setSoftKeyBoardListener first
        // removes any earlier provider, so only one stays active.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setSoftKeyBoardListener();
            }
        },500);

    }

    @Override protected void onPause() {
        super.onPause();
        // Paired with onResume: the provider is destroyed here and built again after the next
        // resume.
        isBack = true;
        removeSoftBordListener();
    }


    /**
     * Dismisses the popup if it is showing, destroys it and clears the field, so later calls find
     * null and do nothing.
     */
    private void removeSoftBordListener(){
        if (popwindow != null) {
            if (popwindow.isShowing()) {
                popwindow.dismiss();
            }
            popwindow.destroy();
            popwindow = null;
        }
    }
    private void initViewHeight(){
        // getY is only valid after layout, so each position is read in a runnable posted to its
        // own view.
        cl_title.post(new Runnable() {
            @Override
            public void run() {
                offsetY  = cl_title.getY();
            }
        });

        cl_root.post(new Runnable() {
            @Override
            public void run() {
                rootInitY  = cl_root.getY();
            }
        });

        cl_bottom_menu.post(new Runnable() {
            @Override
            public void run() {
                bottomBarInitY  = cl_bottom_menu.getY();
            }
        });
    }
    /**
     * A height of 0 means the keyboard is hidden: focus is cleared, the root goes back to its
     * start Y and the bottom menu margin is reset to 0.
     */
    private void setSoftKeyBoardListener(){
        removeSoftBordListener();
        popwindow = new KeyBoardHeightProvider(this);
        popwindow.init().setHeightListener(new KeyBoardHeightProvider.HeightListener() {
            @Override public void onHeightChanged(int height) {
                if(offsetY == 0 || bottomBarInitY == 0 || rootInitY == 0){
                    return;
                }

                if(height == 0){
                    cl_title.clearFocus();
                    mEditor.clearFocus();
                    cl_root.setY(rootInitY);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_bottom_menu.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    cl_bottom_menu.setLayoutParams(layoutParams);
                }else {
                    cl_root.setY(rootInitY - offsetY);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_bottom_menu.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, (int) (height - offsetY));
                    cl_bottom_menu.setLayoutParams(layoutParams);
                    // The editor is blurred and focused again after the layout change.
                    mEditor.clearFocusEditor();
                    mEditor.reFocusEditor();

                }
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        removeSoftBordListener();
    }

    private void initLinkView(){
        String linkDesc = "1.链接可通过点击分享按钮-复制链接获得\n2.只能分享高能时刻的链接";
        link_title.setText(linkDesc);
    }

    private void rigistLiveDataBase() {
        // initData requests the upload token only when logged in, so a later login event requests
        // it here.
        LiveDataBus.get().with("loginSuccessEvent", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override public void onChanged(DefaultLiveDataBusEvent defaultLiveDataBusEvent) {
                mPresenter.initToken();
            }
        });
    }

    private void initWebViewEditor(){
        mEditor.setPadding(16, 16, 16, 16);
        mEditor.setBackgroundColor(Color.parseColor("#0A1117"));
        mEditor.setEditorFontColor(Color.parseColor("#DCDDE7"));
        mEditor.setEditorFontSize(16);
        initEditorListener();
        mEditor.setInputEnabled(true);

    }

    /**
     * Image, video and post tag taps do nothing. The focus listener hides the hint on focus, and
     * on blur shows it only if the HTML is empty or is just the empty paragraph "<p><br></p>".
     */
    private void initEditorListener() {
        mEditor.setOnClickImageTagListener(new RichEditor.OnClickImageTagListener() {
            @Override
            public void onClick(String uniqueCode, int pos) {
            }
        });

        mEditor.setOnClickVideoTagListener(new RichEditor.OnClickVideoTagListener() {
            @Override
            public void onClick(String videoId, int pos) {
            }
        });

        mEditor.setOnClickPostTagListener(new RichEditor.OnClickPostTagListener() {
            @Override
            public void onClick(String postId, int pos) {
            }
        });

        mEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    findViewById(R.id.hint).setVisibility(View.GONE);
                }else {
                    if(TextUtils.isEmpty(mEditor.getHtml()) || "<p><br></p>".equals(mEditor.getHtml())){
                        findViewById(R.id.hint).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.hint).setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override public void initData() {
        // The token is needed before any image or cover upload; game info is fetched only for a
        // non-zero community id, and the answer arrives in getGameInfoSuccess.
        if(mAccountApi.isLogin()){
            mPresenter.initToken();
        }
        if(selectCommunityId != 0){
            mPresenter.getGameInfo(selectCommunityId);
        }

    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same finish path as the close button, using the base
        // class's onClickFinish.
        onClickFinish(null);
    }

    public void onClickFinish(View view) {
        super.onClickFinish(view);

    }

    public void onClickInsertPic(View view) {
        SoftKeyboardUtil.hideSoftKeyboard(this);
        // The editor reports its focus type through a callback; for "0" it is focused first, and
        // then the picker opens for multiple images, handled as SHOW_SELECT_POST_PIC.
        mEditor.getFoucsType(new RichEditor.OnGetFoucsTypeListener() {
            @Override
            public void getFoucsType(String type) {
                if(mAccountApi.isLogin()){
                    mEditor.setFocusable(true);
                    mEditor.setFocusableInTouchMode(true);
                    mEditor.requestFocus();
                    if("0".equals(type)){
                        mEditor.focusEditor();
                    }

                    Intent intent = new Intent(mContext, PickLocalResourceActivity.class);
                    intent.putExtra("selectType",PickLocalResourceActivity.TYPE_MULTI_PIC);
                    startActivityForResult(intent,SHOW_SELECT_POST_PIC);
                }else {
                    // A user who is not logged in is sent to the login screen instead of the
                    // picker.
                    mAccountApi.startLoginView(PostActivity.this,"11,01","upload_picture",tv_top_title.getText().toString());
                }

            }
        });
    }

    public void onClickLink(View view){
        SoftKeyboardUtil.hideSoftKeyboard(this);
        link_view.setVisibility(View.VISIBLE);
        et_url.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SHOW_SELECT_POST_PIC) {
            showLoadingView();
            // The chosen paths are wrapped as UploadImage objects and processed on a new thread,
            // because decoding, compressing, hashing and uploading all block.
            List<String> uploadPicList = (List<String>) data.getSerializableExtra("intent_multi_select_image_path");
            if (uploadPicList.size() > 0) {
                List<UploadImage> uploadImageList = new ArrayList<>();
                for (String url : uploadPicList) {
                    uploadImageList.add(new UploadImage(url));
                }
                uploadErrorCount = 0;
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        List<UploadImage> uploadImages = new ArrayList<>();
                        previewUpload(uploadImageList,uploadImages);
                    }
                }.start();

            }

        } else if(requestCode == SHOW_CROP_COVER) {
            // The cropped bitmap comes from a static field on AvaCropActivity and is saved to a
            // file. The server cover is cleared, so onClickPost uploads the new local one.
            if (AvaCropActivity.cropRectBitMap == null) {
                ToastUtils.showToast("封面选取失败");
                return;
            }
            coverSeverPath = null;
            coverPath = BitmapUtils.saveBitmap(PostActivity.this, AvaCropActivity.cropRectBitMap);

            if (!TextUtils.isEmpty(coverPath)) {
                updatePostCoverUI(false);
            } else {
                ToastUtils.showToast("封面截取失败");
            }
        } else if(requestCode == SHOW_SELECT_TOPIC){
            // A null topic resets the placeholder text and hides the arrow.
            selectedData = (TopicBean) data.getSerializableExtra("intent_select_topic");
            if(selectedData != null){
                tv_post_topic.setText(selectedData.getTitle());
                iv_more.setVisibility(View.VISIBLE);
            }else {
                tv_post_topic.setText("添加话题");
                iv_more.setVisibility(View.GONE);
            }
        } else if(requestCode == INITTAG_REQ){
            // A non-empty label replaces the placeholder view, and an empty one brings the
            // placeholder back; onClickPost refuses to post unless the label view is visible and
            // has text.
            String tag  = data.getStringExtra("SELECT_LABLE");
             if(!TextUtils.isEmpty(tag)){
                 tv_game_show_name.setVisibility(View.GONE);
                 tv_game_lable_name.setVisibility(View.VISIBLE);
                 tv_game_lable_name.setText(tag);
             }else {
                 tv_game_lable_name.setVisibility(View.GONE);
                 tv_game_lable_name.setText("");
                 tv_game_show_name.setVisibility(View.VISIBLE);
             }

        }
    }


    private void showLoadingView(){
        loading_view.setVisibility(View.VISIBLE);
        // Assumes the loading ImageView's drawable is an AnimationDrawable, and starts it each
        // time the overlay is shown.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        mAnimationDrawable.start();
    }
    private void dissmissLoadingView(){
        loading_view.setVisibility(View.GONE);
    }

    private void previewUpload(List<UploadImage> uploadPicList, List<UploadImage> uploadList){
        // Takes the last path, prepares it, removes it and recurses, so [A,B,C] builds an
        // uploadList of [C,B,A]; since the upload step also takes from the end, uploads and editor
        // insertions run A, B, C in the order picked. Recursion depth equals the image count.
        UploadImage uploadImage = uploadPicList.get(uploadPicList.size() - 1);
        String imageUrl = uploadImage.getOriginPath();

        File file = new File(imageUrl);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(imageUrl,options);
        int height = options.outHeight;
        int width = options.outWidth;
        // Images wider than the editor or larger than 2 MB are recompressed, GIFs are left untouched
        boolean skipCompress = maxWidth == 0 || width <= maxWidth && file.length() <= 2 * 1024 * 1024 || file.getName().endsWith(".gif");
        if(!skipCompress){
            // Target height that keeps the aspect ratio at maxWidth, e.g. maxWidth 1080 and a
            // 2160x4000 image give 0.5 × 4000 = 2000.
            int mHeight = (int) ((maxWidth * 1.0f/width) * height) ;
            options.inJustDecodeBounds = false;
            Bitmap srcBitmap = BitmapFactory.decodeFile(imageUrl, options);
            // An image that can't be decoded is uploaded as it is, through the rename step.
            if(srcBitmap == null){
                handleChineseName(uploadImage, uploadList);
            }else {
                Bitmap newBitmap = compressImage(srcBitmap,mHeight);
                // The suffix includes the dot and only names the cache file; the bytes are always
                // written as JPEG.
                String suffix = imageUrl.lastIndexOf(".") >= 0 ? imageUrl.substring(imageUrl.lastIndexOf(".")) : "";
                if(TextUtils.isEmpty(suffix)){
                    suffix = ".jpeg";
                }
                String cachePath = Config.FILTER_IMAGE_DIR + System.currentTimeMillis() + suffix ;
                ScreenUtils.saveBitmap(newBitmap,cachePath, Bitmap.CompressFormat.JPEG);
                File saveFile = new File(cachePath);
                // Uses the compressed copy only if the save produced a file; otherwise it falls
                // back to the untouched path.
                if(saveFile.exists()){
                    uploadImage.setOriginPath(cachePath);
                    uploadList.add(uploadImage);
                }else {
                    handleChineseName(uploadImage, uploadList);
                }
            }
        }else {
            handleChineseName(uploadImage, uploadList);
        }

        uploadPicList.remove(uploadPicList.size() - 1);
        if(uploadPicList.size() == 0){
            uploadIndex = 0;
            recursiveUploadUserImage(uploadList);
        }else {
            previewUpload(uploadPicList, uploadList);
        }
    }

    // Files whose path contains Chinese characters are temporarily renamed before upload
    private void handleChineseName(UploadImage uploadImage, List<UploadImage> uploadList) {
        String imageUrl = uploadImage.getOriginPath();
        // A matching file is renamed to a millisecond-named file in the cache directory and
        // newPath records it; the upload callback renames it back to the origin path afterwards.
        // Every image is added to uploadList whether renamed or not.
        if(StringUitls.isContainsChinese(imageUrl)){
            String suffix = imageUrl.substring(imageUrl.lastIndexOf("."));
            if(TextUtils.isEmpty(suffix)){
                suffix = ".jpeg";
            }
            String newPath = Config.CRASH_CACHE + System.currentTimeMillis() + suffix;
            File file = new File(imageUrl);
            file.renameTo(new File(newPath));
            uploadImage.setNewPath(newPath);
        }
        uploadList.add(uploadImage);
    }

    private Bitmap compressImage(final Bitmap bitImage, int mHeight) {
        // The first encode is at quality 100, and while the result is over 2048 KB (integer
        // division, so 2,100,000 bytes = 2050 KB) it is encoded again at 100, 90, 80 and so on,
        // never below 10.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 2 * 1024) {
            baos.reset();
            if (options < 10) {
                options = 10;
            }
            bitImage.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(bais, null, null);

        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Bitmaps no wider than maxWidth come back unscaled; wider ones are scaled to maxWidth ×
        // mHeight, e.g. 2160x4000 with maxWidth 1080 and mHeight 2000 scales by 0.5 both ways to
        // 1080x2000.
        if(w <= maxWidth){
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(maxWidth / w, mHeight / h);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) w, (int) h, matrix, true);
    }


    private void recursiveUploadUserImage(List<UploadImage> uploadPicList) {
        // The first call runs on the background thread, and later calls run from the upload
        // callback; an empty list ends the batch on the UI thread, hiding loading and showing the
        // failure count.
        if(uploadPicList == null || uploadPicList.isEmpty()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dissmissLoadingView();
                    if (uploadErrorCount > 0) {
                        ToastUtils.showToast(uploadErrorCount + "张图片上传失败!");
                    }
                }
            });
            return ;
        }

        UploadImage uploadImg = uploadPicList.get(uploadPicList.size() - 1);
        // Uses the renamed copy if there is one, but falls back to the origin path when no file
        // exists there.
        String url = uploadImg.getNewPath();
        if(TextUtils.isEmpty(url)){
            url = uploadImg.getOriginPath();
        }
        String suffix = url.substring(url.lastIndexOf("."));
        if(TextUtils.isEmpty(suffix)){
            suffix = ".jpeg";
        }
        if(!new File(url).exists()){
            url = uploadImg.getOriginPath();
        }
        try {
            String md5 = MD5Utils.fileMD5(url);
            // The object key joins the file's MD5, the current time in milliseconds and the
            // suffix; the public URL is built from it before uploading and inserted only if the
            // response is OK.
            String key = md5 + System.currentTimeMillis() + suffix;
             String serverUrl = "https://images.example/" + key;

            mUploadManager.put(url,key,coverToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if(info.isOK()){
                        insertImg(serverUrl,uploadPicList.size() == 1);
                    }else {
                        uploadErrorCount++;
                    }
                    // Each image's rename is undone after its upload whether it succeeded or
                    // failed, and only then is the next image taken.
                    if(!TextUtils.isEmpty(uploadImg.getNewPath())){
                        new File(uploadImg.getNewPath()).renameTo(new File(uploadImg.getOriginPath()));
                    }
                    uploadPicList.remove(uploadPicList.size() - 1);
                    uploadIndex++;
                    recursiveUploadUserImage(uploadPicList);
                }
            },null);
        }catch (Exception exception){
            exception.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dissmissLoadingView();
                    for (UploadImage pending : uploadPicList) {
                        if(!TextUtils.isEmpty(pending.getNewPath())){
                            new File(pending.getNewPath()).renameTo(new File(pending.getOriginPath()));
                        }
                    }
                    ToastUtils.showToast(TextUtils.isEmpty(exception.getMessage()) ? "图片上传失败" : exception.getMessage());
                    FileUtils.createLog(new StringBuffer(String.valueOf(exception.getMessage())),"uploadfaild_" + DateUtil.getDateToString(System.currentTimeMillis()).replace(" ","_") + ".txt");
                }
            });
        }

    }

    private void uploadSingleCover(List<String> uploadPicList){
        // Same key scheme as the image uploads. On an OK response the cover URL goes to index 0 of
        // the image list and readyToPost continues on the UI thread, so the cover is always the
        // first entry of imgs.
        String suffix = coverPath.substring(coverPath.lastIndexOf("."));
        if(TextUtils.isEmpty(suffix)){
            suffix = ".jpeg";
        }
        try {
            String md5 = MD5Utils.fileMD5(coverPath);
            String key = md5 + System.currentTimeMillis() + suffix;
            String serverUrl = "https://images.example/" + key;

            mUploadManager.put(coverPath,key,coverToken,new UpCompletionHandler(){

                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if(info.isOK()){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissLoadingView();
                                coverSeverPath = serverUrl;
                                uploadPicList.add(0, coverSeverPath);
                                readyToPost(uploadPicList);
                            }
                        });
                    }
                }
            },null);
        }catch (Exception exception){
            // Only an exception here clears isPosting, so the user can tap post again.
            exception.printStackTrace();
            isPosting = false;
            ToastUtils.showToast("封面上传失败");
        }
    }


    private void insertImg(String url,boolean isLast) {
        // Inserts the uploaded URL into the editor with tag "0" and hides the empty-content hint,
        // since the body now has content.
        mEditor.insertImage("0",url);
        findViewById(R.id.hint).setVisibility(View.GONE);
    }


    public void onClickPost() {
        if(isPosting){
            return;
        }

        // Checks run in a fixed order, each returning with a toast: game label, trimmed title,
        // body that is neither empty nor the empty paragraph, then a cover for type 1.
        if(mAccountApi.isLogin()) {
            if(tv_game_lable_name.getVisibility() == View.GONE || TextUtils.isEmpty(tv_game_lable_name.getText().toString())){
                ToastUtils.showToast("请添加游戏标签");
                SoftKeyboardUtil.hideSoftKeyboard(PostActivity.this);
                return;
            }
            postTitle = et_title.getText().toString().trim();
            if (TextUtils.isEmpty(postTitle)) {
                ToastUtils.showToast("标题不可为空");
                return;
            }
            String html = mEditor.getHtml();
            if(TextUtils.isEmpty(html) || "<p><br></p>".equals(html)){
                ToastUtils.showToast("内容不可为空");
                return;
            }

            if(type == 1 && TextUtils.isEmpty(coverPath) && TextUtils.isEmpty(coverSeverPath)){
                ToastUtils.showToast("请选择封面");
                return;
            }

            isPosting = true;

            Document doc = Jsoup.parse(html);
            Elements elements = doc.getElementsByTag("img");

            // Removes the img styles added when editing, and newlines are dropped from the saved
            // HTML.
            if (!elements.isEmpty()) {
                elements.removeAttr("style");
            }
            postContent = doc.body().html().replaceAll("\n","");
            // getPicSrcResource parses postContent, so postContent must be assigned first; it
            // returns null when there is no img, and that null is replaced by an empty list.
            List<String> uploadPicList = getPicSrcResource();
            if(uploadPicList == null){
                uploadPicList = new ArrayList<>();
            }
            // Only a local cover that still needs uploading goes through uploadSingleCover; a
            // cover already on the server goes straight to save.
            if(type == 1 && !TextUtils.isEmpty(coverPath)){
                uploadSingleCover(uploadPicList);
            }else {
                readyToPost(uploadPicList);
            }
        }else {
            isPosting = false;
            mAccountApi.startLoginView(this,"11,02","release_article",tv_top_title.getText().toString());
        }

    }

    private void readyToPost(List<String> uploadPicList){

        // imgs stays null for an empty list; otherwise Gson gives a JSON string array such as
        // ["u1","u2"].
        String imgs  = null;

        if(uploadPicList != null && uploadPicList.size() > 0){

            Gson gson = new Gson();

            imgs = gson.toJson(uploadPicList);
        }


        String tags = null;

        // The single selected topic is sent as a one-element JSON array such as
        // [{"id":5,"title":"x"}], or tags stays null when no topic is chosen.
        if(selectedData != null){
            org.json.JSONArray ja = new org.json.JSONArray();
            JSONObject content = new JSONObject();
            try {
                content.put("id",selectedData.getId());
                content.put("title",selectedData.getTitle());
                ja.put(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            tags = ja.toString();
        }

        // The game label is sent as the text shown in the label view, not as an id.
        mPresenter.save(postId,postTitle,postContent,imgs,tv_game_lable_name.getText().toString(), type,tags);



    }

    private List<String> getPicSrcResource(){
        List<String> uploadPicList = null;

        // Collects each img's non-empty src in document order; the editor inserts uploaded images
        // with their server URLs.
        Document doc = Jsoup.parse(postContent);
        Elements elements = doc.getElementsByTag("img");

        if (!elements.isEmpty()) {
            uploadPicList = new ArrayList<>();
            for (Element element : elements) {
                Attributes attributes = element.attributes();
                String src = attributes.get("src");
                if (!TextUtils.isEmpty(src)) {
                    uploadPicList.add(src);
                }
            }

        }

        return uploadPicList;
    }

    @Override public void saveSuccess(PostInfo data) {
        // Whether this was a new post or an edit depends on mPostDetailData; an edit also
        // broadcasts the updated post. Both cases ask lists to refresh, report stats and close the
        // screen.
        if(mPostDetailData == null){
            ToastUtils.showToast("发帖成功");
        }else {
            LiveDataBus.get().with("postUpdateEvent").setValue(new PostUpdateEvent(data));
            ToastUtils.showToast("修改成功");
        }
        LiveDataBus.get().with("refreshVideoListEvent").setValue(new DefaultLiveDataBusEvent());
        reportReleaseData(data);
        onClickFinish(null);
    }

    @Override public void saveFailed( String errorInfo) {
        // Clears the guard so the user can submit again after seeing the error.
        isPosting = false;
        ToastUtils.showToast(errorInfo);
    }

    @Override public void setUploadToken(CloudTokenBean uploadTokenData) {
        // Only the image token is kept; uploads started before this arrives are passed whatever
        // coverToken holds then.
        coverToken = uploadTokenData.getImg();
    }

    @Override public void getLinkDetailSuccess(LinkDetailBean data, String url) {
        // Both link callbacks hide the overlay shown by the confirm button, and a null result
        // counts as an invalid link.
        dissmissLoadingView();
        if(data == null){
            ToastUtils.showToast("链接无效");
            return;
        }
        insertVideoOrPost(data,url);
    }

    @Override public void getLinkFailed(String errorInfo) {
        dissmissLoadingView();
    }

    @Override public void getGameInfoSuccess(GameInfo data) {
        // A non-null result is appended, and the label shows its game name.
        if(data != null){
            gameInfo = data;
            selectedList.add(gameInfo);
        }

        if (selectedList.size() > 0){
            refreshHomeSelectList();
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.cl_lable:
                startActivityForResult(new Intent(this,SelectGameLableActivity.class),INITTAG_REQ);
                break;
            case R.id.cl_topic:
                skipSelectTopic();
                break;
            case R.id.tv_cancel:
                et_url.setText("");
                link_view.setVisibility(View.GONE);
                break;
            // An empty trimmed URL shows a toast; otherwise the overlay closes, loading shows and
            // the presenter looks the link up, answering in getLinkDetailSuccess or getLinkFailed.
            case R.id.tv_sure:
                String url = et_url.getText().toString().trim();
                if(TextUtils.isEmpty(url)){
                    ToastUtils.showToast("链接为空");
                    return;
                }
                SoftKeyboardUtil.hideSoftKeyboard(this);
                et_url.setText("");
                link_view.setVisibility(View.GONE);
                showLoadingView();
                mPresenter.getLinkDetail(url);
                break;
            case R.id.tv_release:
                onClickPost();
                break;

            default:
                break;
        }
    }

    private void skipSelectTopic() {
        Intent intent = new Intent(this, SelectTopicActivity.class);
        // Passes the current topic to the selection screen; its result comes back as
        // SHOW_SELECT_TOPIC.
        intent.putExtra("intent_select_topic",selectedData);
        startActivityForResult(intent,SHOW_SELECT_TOPIC);
    }

    private void refreshHomeSelectList() {
        // Shows the game name only when the list is non-empty and gameInfo has a name; otherwise
        // it shows the placeholder and empties the label, which blocks posting.
        if(selectedList.size() > 0 && gameInfo != null && !TextUtils.isEmpty(gameInfo.getGame_name())){
            String name = gameInfo.getGame_name();
            tv_game_show_name.setVisibility(View.GONE);
            tv_game_lable_name.setVisibility(View.VISIBLE);
            tv_game_lable_name.setText(name);
        }else {
            tv_game_lable_name.setVisibility(View.GONE);
            tv_game_lable_name.setText("");
            tv_game_show_name.setVisibility(View.VISIBLE);
        }

    }
    private void showSelectCommunityView() {
        // The current games go as a Serializable list, and a user who is not logged in is sent to
        // login instead.
        if(mAccountApi.isLogin()){
            Intent intent =  new Intent(this, SelectPostCommunityActivity.class);
            intent.putExtra("selectedInfoList",(Serializable) selectedList);
            startActivityForResult(intent,SHOW_SELECT_COMMUNITY);
        }else {
            mAccountApi.startLoginView(this,"12,13","community_list",tv_top_title.getText().toString());
        }
    }
    private void insertVideoOrPost(LinkDetailBean data,String url) {
        mEditor.getFoucsType(new RichEditor.OnGetFoucsTypeListener() {
            @Override
            public void getFoucsType(String type) {
                mEditor.setFocusable(true);
                mEditor.setFocusableInTouchMode(true);
                mEditor.requestFocus();
                if("0".equals(type)){
                    mEditor.focusEditor();
                }

                // Link type 1 inserts a video poster whose container carries the share id and a
                // centred 48px play button; type 2 inserts the linked post's id and title as
                // custom text; any other type inserts nothing.
                if(data.getType() == 1){
                    String videoId = data.getVideo().getShare_id();
                    String cover = data.getVideo().getCover();
                    String pointer = "class=\"video-container\" data-videoid= " + videoId + " contenteditable=\"false\" style=\"display:block;position: relative;max-width: 100%;margin:8px 0;\"";
                    mEditor.insertVideoPoster(cover,pointer,"style=\"max-width:100%;\"","class=\"video-btn\" style=\"position: absolute;width: 48px;height: 48px;left: 50%;top: 50%;transform: translate(-50%,-50%);z-index: 2;cursor: pointer;pointer-events: none;\"");
                }else if(data.getType() == 2){
                    String postId = String.valueOf(data.getPost().getId());
                    String postTitle = data.getPost().getTitle();
                    mEditor.insertCustomText(postId,postTitle);
                }
            }
        });
    }



    private void updatePostCoverUI(boolean isAlreadyCover) {

    }

    private void reportReleaseData(PostInfo data){
        // The preference defaults to true, so the first report ever sends 1 and saving false makes
        // every later one send 0.
        boolean isFirstRelease = SharedPreferencesUtil.getBoolean("is_first_release_finish",true);

        List<TopicBean> topics = data.getTopics();
        TopicBean topic = null;
        if(topics != null && topics.size() > 0){
            topic = topics.get(0);
        }
        // Uses the first returned topic, or an empty title and id 0 when there is none.
        StatisticsManager.getInstance().onReleaseFinish(tv_top_title.getText().toString(),isFirstRelease?1:0,(type == 0 ? "post":"article"),topic == null ? "" : topic.getTitle(),topic == null ? 0L :topic.getId(),0L,"","",tv_game_lable_name.getText().toString(),data.getId());
        SharedPreferencesUtil.saveBoolean("is_first_release_finish",false);
    }


}
