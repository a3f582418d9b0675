/*
 * Manages video uploads and the local greenDAO table of upload records for them, as one lazily
 * created shared instance. Uploads go through a single-thread executor, so queued uploads run one
 * at a time in submission order, and every upload object is kept in a list so releaseUpload can
 * stop those not yet terminated. Database access goes through a session opened in the constructor;
 * close drops it, and each record method reopens it first through initDaoSession.
 */
package com.renrovan.topgamers.videoedit.business;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.greendao.DaoMaster;
import com.renrovan.topgamers.greendao.DaoSession;
import com.renrovan.topgamers.greendao.TopgamersOpenHelper;
import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReleaseVideoManager {

    private final String TAG = getClass().getSimpleName();

    /**
     * Opens the database as soon as the instance is built, so the first getInstance call touches
     * the database.
     */
    private ReleaseVideoManager(){
        //数据库操作类一定要在适当的时机关闭
        initDaoSession();
    }

    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private List<UploadVideoThread> mUploadThreads = new ArrayList<>();

    private String mPageName;

    /**
     * The nested holder class is only initialized on the first getInstance call, which gives lazy,
     * once-only creation without locking.
     */
    private static class ReleaseVideoManagerInner{
        private static ReleaseVideoManager instance = new ReleaseVideoManager();
    }

    public static ReleaseVideoManager getInstance(){
        return ReleaseVideoManagerInner.instance;
    }

    /**
     * Remembers pageName for retryReleaseUploadVideo, and replaces the executor if releaseUpload
     * has shut it down, because a shut-down executor rejects new tasks.
     */
    public void startUpload(UploadVideoBean info, String pageName){
        this.mPageName = pageName;
        LogUtil.i(TAG,"mExecutor is shutdown :" + mExecutor.isShutdown() + ",mExecutor is terminated:" + mExecutor.isTerminated());
        if (mExecutor == null || mExecutor.isShutdown()){
            mExecutor = Executors.newSingleThreadExecutor();
        }
        UploadVideoThread uploadVideoThread = new UploadVideoThread(info,pageName);
        mUploadThreads.add(uploadVideoThread);
        mExecutor.execute(uploadVideoThread);
    }

    /**
     * Unlike the single-item overload, this one does not update mPageName, so later retries use
     * the page name from the last single upload, or null if there was none.
     */
    public void startUpload(List<UploadVideoBean> uploadInfoList, String pageName){
        if (mExecutor == null || mExecutor.isShutdown()){
            mExecutor = Executors.newSingleThreadExecutor();
        }
        for (UploadVideoBean uploadVideoInfo : uploadInfoList){
            UploadVideoThread uploadVideoThread = new UploadVideoThread(uploadVideoInfo,pageName);
            mUploadThreads.add(uploadVideoThread);
            mExecutor.execute(uploadVideoThread);
        }
    }

    public void retryReleaseUploadVideo(UploadVideoBean uploadVideoInfo){
        startUpload(uploadVideoInfo,mPageName);
    }

    /**
     * shutdown stops the executor from accepting tasks but still lets queued ones run, so each
     * tracked upload that is not terminated is also told to release.
     */
    public void releaseUpload(){
        LogUtil.i(TAG,"releaseUpload()");
        if (mExecutor != null){
            mExecutor.shutdown();
        }
        if (mUploadThreads != null && mUploadThreads.size() > 0){
            UploadVideoThread thread;
            for (int i = 0; i < mUploadThreads.size(); i++){
                thread = mUploadThreads.get(i);
                if (thread != null && thread.getState() != Thread.State.TERMINATED){
                    thread.releaseUpload();
                }
            }
        }
    }

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private TopgamersOpenHelper mHelper;
    private final String TOPGAMERS_DB_NAME = "topgamers.db";

    //初始化greendao，这个操作建议在Application初始化时添加；
    private void initDaoSession() {
        // mHelper is null only before the first call or after close, so the database is reopened
        // only then.
        if(mHelper == null) {
            mHelper = new TopgamersOpenHelper(TopGameApplication.getInstance(), TOPGAMERS_DB_NAME);
            mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
            mDaoSession = mDaoMaster.newSession();
        }
    }

    //clear数据库
    public void clearDataBase(){
        initDaoSession();
        if (mDaoSession == null){
            return;
        }
        mDaoSession.getUploadVideoBeanDao().deleteAll();
    }

    //查询所有发布失败视频
    public List<UploadVideoBean> queryUploadVideoInfoList(){
        initDaoSession();
        if (mDaoSession == null){
            return null;
        }
        return mDaoSession.getUploadVideoBeanDao().loadAll();
    }

    /**
     * 删除失败视频数据库信息
     */
    public void removeUploadVideoInfo(UploadVideoBean uploadVideoInfo){
        initDaoSession();
        if (mDaoSession == null){
            return ;
        }
        mDaoSession.getUploadVideoBeanDao().deleteByKey(uploadVideoInfo.getId());
    }

    public void insertUploadVideoInfo(UploadVideoBean uploadVideoInfo){
        initDaoSession();
        if (mDaoSession == null){
            return ;
        }
        // insert returns the new row id, and it is written back to the bean so
        // removeUploadVideoInfo can later delete the row by that key.
        long id = mDaoSession.getUploadVideoBeanDao().insert(uploadVideoInfo);
        uploadVideoInfo.setId(id);
    }

    //close数据库
    public void close(){
        // Nulling both fields lets any later database method reopen the database through
        // initDaoSession.
        if(mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
        if(mDaoSession != null) {
            mDaoSession.clear();
            mDaoSession = null;
        }
    }
}
