/*
 * Collects render, frame and audio filters into three separate lists. The lists are filled from
 * filter params, from an ITemplate, or from a JSON array whose entries each name a filterType.
 * Each of these inputs turns its items into IFilter objects and passes them to addFilter, which
 * puts each filter into the list that matches its interface. Once the lists are filled, the bulk
 * setters push a start time, processer model, tag or MV listener onto the stored filters. The
 * query methods scan the lists for an MV filter or a transcode model. The getters return the lists
 * themselves, so callers see later additions and can change the contents.
 */
package com.renrovan.topgamers.media.filter;

import com.google.gson.Gson;
import com.renrovan.topgamers.media.filter.audioFilter.FileAudioFilter;
import com.renrovan.topgamers.media.filter.audioFilter.IAudioFilter;
import com.renrovan.topgamers.media.filter.frameFilter.FileFrameFilter;
import com.renrovan.topgamers.media.filter.frameFilter.IFrameFilter;
import com.renrovan.topgamers.media.filter.frameFilter.StaticFrameFilter;
import com.renrovan.topgamers.media.filter.param.IFilterParam;
import com.renrovan.topgamers.media.filter.param.audioParam.FileAudioParam;
import com.renrovan.topgamers.media.filter.param.frameParam.FileFrameParam;
import com.renrovan.topgamers.media.filter.param.frameParam.StaticFrameParam;
import com.renrovan.topgamers.media.filter.param.renderParam.AnimationImageFilterParam;
import com.renrovan.topgamers.media.filter.param.renderParam.ImageFilterParam;
import com.renrovan.topgamers.media.filter.param.renderParam.LookupFilterParam;
import com.renrovan.topgamers.media.filter.param.renderParam.MVTransparentFilterParam;
import com.renrovan.topgamers.media.filter.param.renderParam.RGBFilterParam;
import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.CoordinateTimeBezierSpiritParam;
import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.SpiritParam;
import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.VibrationSpiritParam;
import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.ZoomTimeBezierSpiritParam;
import com.renrovan.topgamers.media.filter.renderFilter.AnimationImageFilter;
import com.renrovan.topgamers.media.filter.renderFilter.IRenderFilter;
import com.renrovan.topgamers.media.filter.renderFilter.ImageFilter;
import com.renrovan.topgamers.media.filter.renderFilter.LookupFilter;
import com.renrovan.topgamers.media.filter.renderFilter.MVTransparentFilter;
import com.renrovan.topgamers.media.filter.renderFilter.RGBFilter;
import com.renrovan.topgamers.media.filter.renderFilter.spirit.ConstantSpeedSpirit;
import com.renrovan.topgamers.media.filter.renderFilter.spirit.CoordinateTimeBezierSpirit;
import com.renrovan.topgamers.media.filter.renderFilter.spirit.VibrationSpirit;
import com.renrovan.topgamers.media.filter.renderFilter.spirit.ZoomTimeBezierSpirit;
import com.renrovan.topgamers.media.filter.template.ITemplate;
import com.renrovan.topgamers.media.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滤镜模板
 * 存储滤镜列表
 * 支持JSON模板解析
 */

public class CustomFilterTemplate {

    /**
     * One list per filter kind. Each is created once in the constructor and not reassigned
     * anywhere in this class, so it is non-null for the life of the object.
     */
    private List<IRenderFilter> mRenderFilterList;
    private List<IFrameFilter> mFrameFilterList;
    private List<IAudioFilter> mAudioFilterList;

    public CustomFilterTemplate(){
        mRenderFilterList = new ArrayList<>();
        mFrameFilterList = new ArrayList<>();
        mAudioFilterList = new ArrayList<>();
    }

    public List<IRenderFilter> getRenderFilters(){
        return mRenderFilterList;
    }
    public List<IFrameFilter> getFrameFilters(){
        return mFrameFilterList;
    }
    public List<IAudioFilter> getAudioFilters(){
        return mAudioFilterList;
    }
    /* -- 参数方式传入 start -- */
    public void addFilterParam(IFilterParam filterParam){
        // createFilter builds the filter that matches the param's class and gives it the param,
        // then addFilter sorts the filter into one of the three lists.
        addFilter(createFilter(filterParam));
    }
    /* -- 模板方式传入 start -- */

    public void addTemplate(ITemplate template){
        // A null list from the template adds nothing. Filters are added in list order, and
        // addFilter silently drops any that implement none of the three filter interfaces.
        List<IFilter> filterList = template.getFilters();
        for(int i=0;filterList != null && i<filterList.size();i++){
            IFilter filter = filterList.get(i);
            addFilter(filter);
        }
    }

    public void setFilterParam(List<IFilterParam> paramList){
        // A null list is ignored. Otherwise each param becomes its own filter, in list order,
        // exactly as a single addFilterParam call would produce it.
        if(paramList == null){
            return;
        }
        for(int i=0;paramList!=null && i<paramList.size();i++){
            addFilterParam(paramList.get(i));
        }
    }
    /* -- 参数方式传入 -- 公共处理部分 start -- */

    /**
     * 根据param生产具体filter
     * @param param 参数对象
     * @return 生成的滤镜对象
     */
    private IFilter createFilter(IFilterParam param){
        // The instanceof tests run in this order, so a param that is an instance of several listed
        // classes gets the filter for the first match. The chosen filter then receives the very
        // same param object.
        IFilter filter = null;
        if(param instanceof AnimationImageFilterParam){
            filter = new AnimationImageFilter();
        }else if(param instanceof MVTransparentFilterParam){
            filter = new MVTransparentFilter();
        }else if(param instanceof RGBFilterParam){
            filter = new RGBFilter();
        }else if(param instanceof StaticFrameParam){
            filter = new StaticFrameFilter();
        }else if(param instanceof ImageFilterParam){
            filter = new ImageFilter();
        }else if(param instanceof FileAudioParam){
            filter = new FileAudioFilter();
        }else if(param instanceof FileFrameParam){
            filter = new FileFrameFilter();
        }else if(param instanceof LookupFilterParam){
            filter = new LookupFilter();
        }

        filter.setParam(param);
        return filter;
    }
    /**
     * 添加滤镜
     * @param filter 添加的滤镜
     */
    public void addFilter(IFilter filter){
        // Routing follows the first interface the filter implements, checked render before frame
        // before audio. A filter implementing several interfaces therefore lands in one list only.
        // A null filter or one matching no interface is not stored.
        if(filter instanceof IRenderFilter){
            mRenderFilterList.add((IRenderFilter) filter);
        }else if(filter instanceof IFrameFilter){
            mFrameFilterList.add((IFrameFilter) filter);
        }else if(filter instanceof IAudioFilter){
            mAudioFilterList.add((IAudioFilter) filter);
        }
    }

    /* -- JSON方式传入 start -- */
    private final String KEY_TYPE_FILTER = "filterType";
    /**
     * Accepted values of the filterType key in each JSON entry. analysis compares them with
     * equals, so a match must be exact and case-sensitive.
     */
    private final String TYPE_FILTER_RENDER_ANIMATION_IMAGE = "animationImageRenderFilter";
    private final String TYPE_FILTER_RENDER_IMAGE = "imageRenderFilter";
    private final String TYPE_FILTER_RENDER_MVTRANSPARENT = "mvTransparentRenderFilter";
    private final String TYPE_FILTER_RENDER_RGB = "rgbRenderFilter";
    private final String TYPE_FILTER_RENDER_LOOKUP = "lookupRenderFilter";
    private final String TYPE_FILTER_FRAME_STATIC = "staticFrameFilter";
    private final String TYPE_FILTER_FRAME_FILE = "fileFrameFilter";
    private final String TYPE_FILTER_FILE_AUDIO = "fileAudioFilter";

    /**
     * Key and accepted values of the spiritType field inside each element of a filter's spirit
     * array.
     */
    private final String KEY_TYPE_SPIRIT = "spiritType";
    private final String KEY_TYPE_SPIRIT_CONSTANTSPEED = "constantSpeedSpirit";
    private final String KEY_TYPE_SPIRIT_COORDINATETIMEBEZIER = "coordinateTimeBezierSpirit";
    private final String KEY_TYPE_SPIRIT_VIBRATION = "vibrationSpirit";
    private final String KEY_TYPE_SPIRIT_ZOOMTIMEBEZIER = "zoomTimeBezierSpirit";

    /**
     * Key of the optional spirit array. Only the animationImageRenderFilter branch of analysis
     * reads it.
     */
    private final String KEY_SPIRIT = "spirit";

    /**
     * Turns each JSON object in the array into a SpiritParam, choosing the class by spiritType,
     * then calls createSpirit with the matching spirit class. An element with no spiritType or an
     * unknown one stays null and is skipped. An element that throws JSONException is logged and
     * skipped. The result can therefore be shorter than the array, but it is never null.
     */
    private List<SpiritParam> analysisSpirit(JSONArray spiritArray) {
        List<SpiritParam> spiritParams = new ArrayList<>();
        for (int i = 0; i < spiritArray.length(); i++) {
            SpiritParam spiritParam = null;
            try {
                JSONObject spiritObject = spiritArray.getJSONObject(i);
                String spiritType = "";
                if (spiritObject.has(KEY_TYPE_SPIRIT)) {
                    spiritType = spiritObject.getString(KEY_TYPE_SPIRIT);
                }
                if (KEY_TYPE_SPIRIT_CONSTANTSPEED.equals(spiritType)) {
                    // constantSpeedSpirit is read into the base SpiritParam class and paired with
                    // ConstantSpeedSpirit, while the other three types each use their own param
                    // subclass.
                    spiritParam = new Gson().fromJson(spiritObject.toString(), SpiritParam.class);
                    spiritParam.createSpirit(ConstantSpeedSpirit.class);
                } else if (KEY_TYPE_SPIRIT_COORDINATETIMEBEZIER.equals(spiritType)) {
                    // Gson reads the param again from the object's string form, filling fields of
                    // the param class whose names match keys in the JSON.
                    spiritParam = new Gson().fromJson(spiritObject.toString(), CoordinateTimeBezierSpiritParam.class);
                    spiritParam.createSpirit(CoordinateTimeBezierSpirit.class);
                } else if (KEY_TYPE_SPIRIT_VIBRATION.equals(spiritType)) {
                    spiritParam = new Gson().fromJson(spiritObject.toString(), VibrationSpiritParam.class);
                    spiritParam.createSpirit(VibrationSpirit.class);
                } else if (KEY_TYPE_SPIRIT_ZOOMTIMEBEZIER.equals(spiritType)) {
                    spiritParam = new Gson().fromJson(spiritObject.toString(), ZoomTimeBezierSpiritParam.class);
                    spiritParam.createSpirit(ZoomTimeBezierSpirit.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (spiritParam != null) {
                spiritParams.add(spiritParam);
            }
        }
        return spiritParams;
    }

    /**
     * Only MVTransparentFilter instances receive the listener. Other render filters are left as
     * they are, and the frame and audio lists are not visited.
     */
    public void setMvListener(MVTransparentFilter.MVTransparentFilterOnPlayerListener listener){
        for(int i = 0; i< mRenderFilterList.size(); i++){
            IRenderFilter filter =  mRenderFilterList.get(i);
            if(filter instanceof MVTransparentFilter){
                filter.setListener(listener);
            }
        }
    }

    /**
     * Render filters get the start time and an immediate updateTimeUs to that same value. Frame
     * filters only get the start time. An audio filter whose start is -1 keeps -1. For example,
     * audio starts of 0 and -1 with startTemp 500 become 500 and -1.
     */
    public void setFilterStartTime(final long startTemp){
        for(int i = 0; i< mRenderFilterList.size(); i++){
            IRenderFilter filter =  mRenderFilterList.get(i);
            filter.setStartTimeUs(startTemp);
            filter.updateTimeUs(startTemp);
        }
        for(int i = 0; i< mFrameFilterList.size(); i++){
            IFrameFilter filter =  mFrameFilterList.get(i);
            filter.setStartTimeUs(startTemp);
        }
        for(int i = 0; i< mAudioFilterList.size(); i++){
            IAudioFilter filter =  mAudioFilterList.get(i);
            if(filter.getStartTimeUs() != -1) {
                filter.setStartTimeUs(startTemp);
            }
        }
    }

    /**
     * Applies the model to render and frame filters only, so audio filters keep theirs.
     * setAllFilterProcesserModel covers all three lists.
     */
    public void setFilterProcesserModel(int processerModel){
        for(int i = 0; i< mRenderFilterList.size(); i++){
            mRenderFilterList.get(i).setProcesserModel(processerModel);
        }
        for(int i = 0; i< mFrameFilterList.size(); i++){
            mFrameFilterList.get(i).setProcesserModel(processerModel);
        }
    }

    public void setFilterTag(String tag){
        // When StringUtil.isEmpt reports the tag empty, every filter keeps its current tag.
        if(StringUtil.isEmpt(tag)){
            return;
        }
        for(int i = 0; i< mRenderFilterList.size(); i++){
            mRenderFilterList.get(i).setTag(tag);
        }
        for(int i = 0; i< mFrameFilterList.size(); i++){
            mFrameFilterList.get(i).setTag(tag);
        }
        for(int i = 0; i< mAudioFilterList.size(); i++){
            mAudioFilterList.get(i).setTag(tag);
        }
    }

    /**
     * Stops at the first MVTransparentFilter in the render list. The frame and audio lists are not
     * checked.
     */
    public boolean isContainsMvFilter(){
        boolean res = false;
        for(int i = 0; i< mRenderFilterList.size(); i++) {
            IRenderFilter filter = mRenderFilterList.get(i);
            if(filter instanceof MVTransparentFilter){
                res = true;
                break;
            }
        }
        return res;
    }
    // 处理模式为1时需要转码
    public boolean isFilterTranscode(){
        // Scans render, then frame, then audio filters and stops at the first one whose model
        // equals MODEL_PROCESSER_TRANSCODE. An empty template gives false.
        boolean res = false;
        for(int i = 0; i< mRenderFilterList.size(); i++){
            IRenderFilter filter = mRenderFilterList.get(i);
            if(filter.getProcesserModel() == IFilter.MODEL_PROCESSER_TRANSCODE){
                res = true;
                break;
            }
        }
        if(!res) {
            for (int i = 0; i < mFrameFilterList.size(); i++) {
                IFrameFilter filter = mFrameFilterList.get(i);
                if (filter.getProcesserModel() == IFilter.MODEL_PROCESSER_TRANSCODE) {
                    res = true;
                    break;
                }
            }
        }
        if(!res) {
            for (int i = 0; i < mAudioFilterList.size(); i++) {
                IAudioFilter filter = mAudioFilterList.get(i);
                if (filter.getProcesserModel() == IFilter.MODEL_PROCESSER_TRANSCODE) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }
    /**
     * Parses templateJson as a JSON array and adds one filter for each recognised entry, putting
     * prefixPath in front of each file name read from the entry. If the JSON cannot be parsed, the
     * error is logged and nothing is added. prefixPath is joined by plain string concatenation, so
     * it needs its own trailing separator.
     */
    public void analysis(String templateJson, final String prefixPath, String tag){
        JSONArray filterArray = null;
        try {
            filterArray= new JSONArray(templateJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (filterArray == null) {
            return;
        }
        for (int i = 0; i < filterArray.length(); i++){
            // Both are reset for every entry. An entry with a missing or unknown filterType leaves
            // param null and is skipped further down.
            IFilter filter = null;
            IFilterParam param = null;
            try {
                JSONObject filterObject = filterArray.getJSONObject(i);
                String type = "";
                if(filterObject.has(KEY_TYPE_FILTER)) {
                    type = filterObject.getString(KEY_TYPE_FILTER);
                }
                if(TYPE_FILTER_RENDER_ANIMATION_IMAGE.equals(type)){
                    param = new Gson().fromJson(filterObject.toString(),AnimationImageFilterParam.class);
                    filter = new AnimationImageFilter();
                    // path
                    AnimationImageFilterParam afParam = (AnimationImageFilterParam)param;
                    List<String> bitmapPathList = new ArrayList<>();
                    // 0: 图片名称列表 1: 自定义图片
                    if(afParam.getBitmapType() == 0){
                        for(int q=0; q < afParam.getBitmapNameList().size(); q++){
                            bitmapPathList.add(prefixPath + afParam.getBitmapNameList().get(q));
                        }
                    }else if(afParam.getBitmapType() == 1){
                        bitmapPathList.add(prefixPath + "temp_" + i + "_" + afParam.getCustomImageName());
                    }
                    afParam.setBitmapPaths(bitmapPathList);

                    // Spirits are added to the filter object here, before its param is set further
                    // down. If the key is absent, the filter has no spirits.
                    if (filterObject.has(KEY_SPIRIT)) {
                        JSONArray spiritArray = filterObject.getJSONArray(KEY_SPIRIT);
                        List<SpiritParam> spiritParam = analysisSpirit(spiritArray);
                        for (int q = 0; spiritParam != null && q < spiritParam.size(); q++) {
                            ((AnimationImageFilter)filter).addSpirit(spiritParam.get(q));
                        }
                    }
                }else if(TYPE_FILTER_RENDER_IMAGE.equals(type)){
                    param =  new Gson().fromJson(filterObject.toString(),ImageFilterParam.class);
                    filter = new AnimationImageFilter();
                    // path
                    ((ImageFilterParam)param).setBitmapPath(prefixPath + ((ImageFilterParam)param).getBitmapName());

                }else if(TYPE_FILTER_RENDER_MVTRANSPARENT.equals(type)){
                    param = new Gson().fromJson(filterObject.toString(), MVTransparentFilterParam.class);
                    filter = new MVTransparentFilter();
                    // path
                    ((MVTransparentFilterParam)param).setMvFilePath(prefixPath + ((MVTransparentFilterParam)param).getMvFileName());
                    ((MVTransparentFilterParam)param).setTransFilePath(prefixPath + ((MVTransparentFilterParam)param).getTransFileName());

                }else if(TYPE_FILTER_RENDER_RGB.equals(type)){
                    param = new Gson().fromJson(filterObject.toString(),RGBFilterParam.class);
                    filter = new RGBFilter();
                }else if(TYPE_FILTER_RENDER_LOOKUP.equals(type)){
                    param = new Gson().fromJson(filterObject.toString(),LookupFilterParam.class);
                    filter = new LookupFilter();

                    // path
                    ((LookupFilterParam)param). setBitmapName(prefixPath + ((LookupFilterParam)param) .getBitmapName());
                }else if(TYPE_FILTER_FRAME_STATIC.equals(type)){
                    param = new Gson().fromJson(filterObject.toString(),StaticFrameParam.class);
                    filter = new StaticFrameFilter();
                }else if(TYPE_FILTER_FRAME_FILE.equals(type)){
                    param = new Gson().fromJson(filterObject.toString(),FileFrameParam.class);
                    filter = new FileFrameFilter();
                    // path
                    ((FileFrameParam)param).setPath( prefixPath + ((FileFrameParam)param).getFileName());
                }else if(TYPE_FILTER_FILE_AUDIO.equals(type)){
                    param = new Gson().fromJson(filterObject.toString(),FileAudioParam.class);
                    filter = new FileAudioFilter();
                    // path
                    ((FileAudioParam)param).setAudioName(prefixPath + ((FileAudioParam)param).getAudioName());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every recognised branch sets param and filter together, so a non-null param means a
            // filter exists. The tag is applied only when non-empty, before addFilter sorts the
            // filter into its list.
            if(param != null) {
                filter.setParam(param);
                if(!StringUtil.isEmpt(tag)) {
                    filter.setTag(tag);
                }
                addFilter(filter);
            }
        }

    }

    /**
     * Sets the model on every filter in all three lists, including the audio filters that
     * setFilterProcesserModel skips.
     */
    public void setAllFilterProcesserModel(int type){
        for(int i = 0; mRenderFilterList != null && i < mRenderFilterList.size(); i++){
            mRenderFilterList.get(i).setProcesserModel(type);
        }
        for(int i = 0; mFrameFilterList != null && i < mFrameFilterList.size(); i++){
            mFrameFilterList.get(i).setProcesserModel(type);
        }
        for(int i = 0;mAudioFilterList != null && i < mAudioFilterList.size(); i++){
            mAudioFilterList.get(i).setProcesserModel(type);
        }
    }
}
