/*
 * Keeps video drafts on local storage for the current user: it saves a draft's JSON config, lists
 * the saved drafts, deletes them and replaces them. Saving runs saveConfig2Local, then save2Local,
 * then copyDraftData and writeConfig. copyDraftData copies each referenced media file into the
 * draft folders under Config and points the config's path fields at those copies. writeConfig then
 * stores the config as "<id>.txt". Each public asynchronous method does its file work on the
 * RxJava io scheduler and reports to its listener on the Android main thread. The draft folders
 * are the state these methods share.
 */
package com.renrovan.topgamers.commen.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;
import com.renrovan.topgamers.media.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地草稿工具类
 */

public class DraftUtils {

    /**
     * Lazily created single instance, returned by getInstance.
     */
    private static DraftUtils instance;

    /**
     * Per-user draft limit. It is enforced only once the config folder, counting every user's
     * files, holds at least this many files.
     */
    private final int MAX_DRAFT_NUM = 30;

    /**
     * Creates the six draft folders up front, so later copies and config writes already have their
     * target directories.
     */
    private DraftUtils() {
        File root = new File(Config.DRAFT_ROOT_PATH);
        File image = new File(Config.DRAFT_IMAGE_PATH);
        File video = new File(Config.DRAFT_VIDEO_PATH);
        File config = new File(Config.DRAFT_CONFIG_PATH);
        File music = new File(Config.DRAFT_MUSIC_PATH);
        File draftConfigMaterial = new File(Config.DRAFT_CONFIG_MATERIAL);


        FileUtils.mkFileDirctory(root);
        FileUtils.mkFileDirctory(image);
        FileUtils.mkFileDirctory(video);
        FileUtils.mkFileDirctory(config);
        FileUtils.mkFileDirctory(music);
        FileUtils.mkFileDirctory(draftConfigMaterial);
    }

    /**
     * 生成单例
     *
     * @return instance
     */
    public static DraftUtils getInstance() {
        // The first call builds the instance and creates the folders. Later calls return the same
        // object.
        if (instance == null) {
            synchronized (DraftUtils.class) {
                instance = new DraftUtils();
            }
        }
        return instance;
    }

    /**
     * 保存到本地
     *
     * @param draftData draftconfig json
     */
    public void saveConfig2Local(final String draftData,
                               final OnWrite2LocalListener onWrite2LocalListener) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The incoming draft is parsed here only so its id can be compared with the stored
                // drafts. A parse error thrown here reaches onError, and the listener gets
                // onWrite2LocalFailed.
                VideoEffectConfig vec = new Gson().fromJson(draftData, VideoEffectConfig.class);
                File config = new File(Config.DRAFT_CONFIG_PATH);
                FileUtils.mkFileDirctory(config);
                boolean save = true;
                File[] files = config.listFiles();
                // Below 30 files in total the save always goes ahead. Example: 30 files, 12 of
                // them owned by the current user, gives ownerNumInLocal 12, so the save proceeds.
                // With 30 files all owned by the user and none sharing the draft's id, save
                // becomes false and the listener gets onWriteMaxNum.
                if (files != null && files.length >= MAX_DRAFT_NUM) {
                    int ownerNumInLocal = 0;
                    boolean hasDraft = false;

                    for (File f : files) {
                        String json = FileUtils.getString(f);
                        try {
                            VideoEffectConfig vec2 = new Gson().fromJson(json, VideoEffectConfig.class);
                            // Only drafts of the logged-in user count toward the limit. A file
                            // whose content fails to parse is caught and skipped, so it is not
                            // counted.
                            if (vec2.getUserId() == UserInfo.getInstance().getId()) {
                                ownerNumInLocal++;
                                // Finding the same id means the save overwrites an existing draft,
                                // which is allowed even at the limit. The loop stops early because
                                // hasDraft alone decides the outcome.
                                if (vec.getId() == vec2.getId()) {
                                    hasDraft = true;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (!hasDraft && ownerNumInLocal >= MAX_DRAFT_NUM) {
                        save = false;
                    }
                }
                if (save) {
                    save2Local(draftData);
                }
                // Emits only one value; onComplete is never signalled. An exception thrown by
                // save2Local skips this line and goes to onError instead.
                emitter.onNext(save);
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // true means the draft was written; false means the limit check refused it and
                    // nothing was written.
                    if (aBoolean) {
                        if (onWrite2LocalListener != null) {
                            onWrite2LocalListener.onWrite2LocalSuccess();
                        }
                    } else {
                        if (onWrite2LocalListener != null) {
                            onWrite2LocalListener.onWriteMaxNum();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (onWrite2LocalListener != null) {
                        onWrite2LocalListener.onWrite2LocalFailed(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Runs synchronously on the caller's thread. saveConfig2Local and replaceConfig call it on the
     * io scheduler, because it copies media files and writes to disk.
     */
    public void save2Local(String draftData) {
        writeConfig(copyDraftData(draftData));
    }

    /**
     * A null config, for example when the JSON parses to nothing, writes no file. Any earlier file
     * with the same id is removed first, so a resaved draft replaces its old config under the same
     * name.
     */
    private void writeConfig(VideoEffectConfig config) {
        if (config == null) {
            return;
        }
        // The name depends only on the id. For example, id 42 gives "42.txt", the same name that
        // deleteDraftVideo removes.
        String fileName = config.getId() + ".txt";
        String path = Config.DRAFT_CONFIG_PATH;
        FileUtils.mkFileDirctory(new File(path));
        File configFile = new File(path, fileName);
        if (configFile.exists()) {
            configFile.delete();

        }
        FileUtils.createFile(path, fileName);
        FileUtils.writeToFile(new Gson().toJson(config), path, fileName);
    }

    /**
     * Returns the parsed config with its draft-side path fields (videoPath, musicPath, dubbing and
     * sticker path, cover path, material draft audio path) pointing into the draft folders. Origin
     * paths are kept, except for subtitles, whose originPath is rewritten. Most copies are skipped
     * when the target file already exists, so saving a draft again reuses its earlier copies.
     */
    private VideoEffectConfig copyDraftData(String draftData) {

        VideoEffectConfig draftConfig = new Gson().fromJson(draftData, VideoEffectConfig.class);
        if (draftConfig == null) {
            return null;
        }
        long id = draftConfig.getId();
        String draftVideoPath;
        //copy 视频数据
        if (!TextUtils.isEmpty(draftConfig.getOriginPath())
            && (TextUtil.isEmpty(draftConfig.getVideoPath())
            || !new File(draftConfig.getVideoPath()).exists())) {
            //草稿箱中的视频使用id作为命名，保证唯一
            draftVideoPath = Config.DRAFT_VIDEO_PATH + id + ".mp4";
            // The video is copied only when there is an origin path and no existing video file
            // yet, so a draft saved again keeps its earlier copy.
            FileUtils.copyFileChannels(draftConfig.getOriginPath(), draftVideoPath);
            // For example, id 42 gives DRAFT_VIDEO_PATH + "42.mp4". When the existing videoPath
            // still exists, it is left unchanged.
            draftConfig.setVideoPath(draftVideoPath);
        }
        String draftMusicPath;
        String config2MusicPath;
        String draftDubbingPath;
        String config2DubbingPath;
        String draftPhtotPath;
        String config2PhtotPath;

        //配乐音乐
        VideoEffectConfig.EffectMusicBean bgBean = draftConfig.getEffectMusicBean();
        if (bgBean != null) {
            config2MusicPath = bgBean.getOriginPath();
            // Music name plus draft id. For example, "song" and 42 give "song42.mp3" in the music
            // folder.
            draftMusicPath = Config.DRAFT_MUSIC_PATH + bgBean.getMusicName() + id + ".mp3";
            File musicFile = new File(draftMusicPath);
            if (!musicFile.exists()) {
                FileUtils.copyFileChannels(config2MusicPath, draftMusicPath);
            }
            bgBean.setMusicPath(draftMusicPath);
        }
        //配音音乐
        List<VideoEffectConfig.DubbingBean> dubbingBeanList = draftConfig.getDubbingBeanList();
        if (dubbingBeanList != null && dubbingBeanList.size() > 0) {
            for (int i = 0; i < dubbingBeanList.size(); i++) {
                config2DubbingPath = dubbingBeanList.get(i).getOriginPath();
                // Name, id and list index are joined as text. For example, "voice", id 42 and
                // index 3 give "voice423.mp3". The index keeps two dubbing tracks of one draft
                // apart.
                draftDubbingPath =
                    Config.DRAFT_MUSIC_PATH + dubbingBeanList.get(i).getDubbingName() + id + i + ".mp3";
                File dubbingFile = new File(draftDubbingPath);
                if (!dubbingFile.exists()) {
                    FileUtils.copyFileChannels(config2DubbingPath, draftDubbingPath);
                }
                dubbingBeanList.get(i).setPath(draftDubbingPath);
            }
        }
        //字幕图片路径调整
        List<VideoEffectConfig.SubtitleBean> subtitleBeanList = draftConfig.getSubtitleBeanList();
        // Subtitle image copies are numbered from 1000 upward within the draft.
        copySubtitleImage2Local(id, subtitleBeanList, 1000);
        //贴纸文件copy 到草稿箱
        List<VideoEffectConfig.ImageBean> imageBeanList = draftConfig.getImageBeanList();
        if (imageBeanList != null && imageBeanList.size() > 0) {
            for (int i = 0; i < imageBeanList.size(); i++) {
                VideoEffectConfig.ImageBean imageBean = imageBeanList.get(i);
                config2PhtotPath = imageBean.getOriginPath();
                // The extension is taken from the origin path after its last dot. For example,
                // "star", id 42, index 0 and origin "/a/b.png" give "star420.png" in the image
                // folder.
                draftPhtotPath = Config.DRAFT_IMAGE_PATH + imageBean.getImageName() + id + i + config2PhtotPath.substring(
                    config2PhtotPath.lastIndexOf("."));
                File photo = new File(draftPhtotPath);
                if (!photo.exists()) {
                    FileUtils.copyFileChannels(config2PhtotPath, draftPhtotPath);
                }
                imageBean.setPath(draftPhtotPath);
            }
        }
        //封面图文件copy 到本地
        VideoEffectConfig.CoverBean coverBean = draftConfig.getCoverBean();
        if (coverBean != null) {
            String coverOriginPath = coverBean.getOriginPath();
            // The draft id is added after the cover name, so covers of different drafts map to
            // different files. An existing file there is not copied again.
            draftPhtotPath = Config.DRAFT_IMAGE_PATH + coverBean.getCoverName() + id
                + coverOriginPath.substring(coverOriginPath.lastIndexOf("."));
            File photo = new File(draftPhtotPath);
            if (!photo.exists()) {
                FileUtils.copyFileChannels(coverOriginPath, draftPhtotPath);
            }
            coverBean.setPath(draftPhtotPath);
        }
        // 拷贝素材音频
        String origin = draftConfig.getMaterialOriginAudioPath();
        // A non-empty material audio path is copied to DRAFT_CONFIG_MATERIAL + id + ".aac". The
        // target is then stored as the draft's material audio path, which deleteDraftVideo later
        // removes.
        if (!TextUtils.isEmpty(origin)) {
            String targetPath = Config.DRAFT_CONFIG_MATERIAL + id + ".aac";
            File originFile = new File(targetPath);
            if (!originFile.exists()) {
                FileUtils.copyFileChannels(origin, targetPath);
            }
            draftConfig.setMaterialDraftAudioPath(targetPath);
        }
        return draftConfig;
    }

    /**
     * Copies each subtitle image into the image folder as id + "_" + index + suffix and stores
     * that path as the subtitle's originPath. index grows only for subtitles that qualify. For
     * example, id 42 with two image subtitles gives "42_1000.png" and "42_1001.png".
     */
    private void copySubtitleImage2Local(long id, List<VideoEffectConfig.SubtitleBean> subtitleBeanList,
                                         int index) {
        if (subtitleBeanList == null || subtitleBeanList.isEmpty()) {
            return;
        }
        for (VideoEffectConfig.SubtitleBean it : subtitleBeanList) {
            String imgPath = it.getImagePath();
            // Subtitles with no image, or whose image path already equals originPath, are left
            // unchanged and take no index number.
            if (!StringUtil.isEmpt(imgPath) && !imgPath.equals(it.getOriginPath())) {
                String suffix = imgPath.substring(imgPath.lastIndexOf("."));
                String config2ImagePath = Config.DRAFT_IMAGE_PATH + id + "_" + index + suffix;
                File file = new File(config2ImagePath);
                // When the image already sits at the target path, nothing is copied. Otherwise a
                // stale file at the target is deleted first, so the new copy replaces it.
                if (!config2ImagePath.equals(imgPath)) {
                    if (file.exists()) {
                        FileUtils.deleteFile(config2ImagePath);
                    }
                    FileUtils.copyFileChannels(imgPath, config2ImagePath);
                }
                it.setOriginPath(config2ImagePath);
                index++;
            }
        }
    }

    /**
     * 删除草稿箱中的视频
     *
     * @param list 待删除列表
     * @param onDeleteDraftListener 删除回调
     */
    public void deleteDraftVideo(final List<VideoEffectConfig> list,
                                 final OnDeleteDraftListener onDeleteDraftListener) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Drafts are removed one after another. An exception stops the loop and reaches
                // onError, which does nothing, so the listener hears nothing in that case.
                for (VideoEffectConfig draft : list) {
                    deleteDraftVideo(draft);
                }
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // Success is reported only after every draft in the list has been processed.
                    if (aBoolean && onDeleteDraftListener != null) {
                        onDeleteDraftListener.onDeleteDraftSuccess();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * 视频草稿箱删除视频及所有相关资源
     *
     * @param config draft json config
     */
    public void deleteDraftVideo(VideoEffectConfig config) {

        // A null config is ignored. Files are removed using the paths stored in the config,
        // together with the "<id>.txt" config file built the same way writeConfig names it.
        if (config == null) {
            return;
        }
        //删除视频
        FileUtils.deleteFile(config.getVideoPath());
        //删除配乐
        if (config.getEffectMusicBean() != null) {
            FileUtils.deleteFile(config.getEffectMusicBean().getMusicPath());
        }
        //删除配音
        if (config.getDubbingBeanList() != null && config.getDubbingBeanList().size() > 0) {
            for (VideoEffectConfig.DubbingBean dub : config.getDubbingBeanList()) {
                FileUtils.deleteFile(dub.getPath());
            }
        }
        //删除贴纸
        if (config.getImageBeanList() != null && config.getImageBeanList().size() > 0) {
            for (VideoEffectConfig.ImageBean it : config.getImageBeanList()) {
                FileUtils.deleteFile(it.getPath());
            }
        }
        // 删除封面
        if (config.getCoverBean() != null) {
            FileUtils.deleteFile(config.getCoverBean().getPath());
        }

        //删除配置文件
        FileUtils.deleteFile(Config.DRAFT_CONFIG_PATH + config.getId() + ".txt");
        //删除素材音频文件
        if (config.getMaterialDraftAudioPath() != null) {
            // Only drafts saved with material audio have this path, so it is checked before
            // deleting.
            FileUtils.deleteFile(config.getMaterialDraftAudioPath());
        }
    }

    /**
     * 获取本地草稿列表数据
     */
    public void getLocalDraftData(final OnLoadDraftDataListener onLoadDraftDataListener) {
        // Reads every file in the config folder with fastjson and keeps the drafts owned by the
        // current user. A missing or empty folder emits null. A file that fails to parse is
        // printed and skipped, so one bad file does not hide the others.
        Observable.create(new ObservableOnSubscribe<List<VideoEffectConfig>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VideoEffectConfig>> emitter) throws Exception {
                File root = new File(Config.DRAFT_CONFIG_PATH);
                if (root.exists()) {
                    File[] videoFiles = root.listFiles();
                    if (videoFiles == null || videoFiles.length <= 0) {
                        emitter.onNext(null);
                        return;
                    } else {
                        List<VideoEffectConfig> datas = new ArrayList<>();
                        for (File file : videoFiles) {
                            try {
                                String json = FileUtils.getString(file);
                                VideoEffectConfig config = JSON.parseObject(json, VideoEffectConfig.class);
                                // Each loaded draft starts unselected, whatever state was saved
                                // with it.
                                if (config.getUserId() == UserInfo.getInstance().getId()) {
                                    config.setChecked(false);
                                    datas.add(config);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        emitter.onNext(datas);
                    }
                } else {
                    emitter.onNext(null);
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<VideoEffectConfig>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<VideoEffectConfig> data) {

                    // A null result and a list with no drafts for this user both end up as
                    // onDraftEmpty.
                    if (data == null || data.size() == 0) {
                        if (onLoadDraftDataListener != null) {
                            onLoadDraftDataListener.onDraftEmpty();
                        }
                    } else {
                        // Sorting uses VideoEffectConfig's own natural ordering and runs on the
                        // main thread just before delivery.
                        Collections.sort(data);
                        if (onLoadDraftDataListener != null) {
                            onLoadDraftDataListener.onSuccess(data);
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // Read errors are reported as an empty draft box, not as a failure.
                    if (onLoadDraftDataListener != null) {
                        onLoadDraftDataListener.onDraftEmpty();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * 替换草稿箱中的草稿
     */
    public void replaceConfig(final VideoEffectConfig config, final String draftData,
                              final OnReplaceDraftListener onReplaceDraftListener) {
        // The old draft's files are deleted before the new data is saved. When the new data still
        // names the old video path, that file no longer exists, so copyDraftData copies the video
        // again from its origin path. Any exception on the way becomes false, and the listener
        // gets onReplaceFailed.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    deleteDraftVideo(config);
                    save2Local(draftData);
                    emitter.onNext(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(false);
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        if (onReplaceDraftListener != null) {
                            onReplaceDraftListener.onReplaceSuccess();
                        }
                    } else {
                        if (onReplaceDraftListener != null) {
                            onReplaceDraftListener.onReplaceFailed();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Receives the current user's sorted drafts. onDraftEmpty covers no drafts, a missing folder
     * and read errors.
     */
    public interface OnLoadDraftDataListener {
        // 加载成功
        void onSuccess(List<VideoEffectConfig> draftList);

        //草稿箱为空
        void onDraftEmpty();
    }

    public interface OnWrite2LocalListener {
        /**
         * 保存草稿成功
         */
        void onWrite2LocalSuccess();

        /**
         * Called when the user already has 30 drafts and the draft being saved is not one of them.
         */
        void onWriteMaxNum();

        /**
         * Receives the message of the exception thrown while parsing or saving.
         */
        void onWrite2LocalFailed(String msg);
    }

    /**
     * Reports the result of replaceConfig on the main thread: success after delete and save,
     * failure if either threw.
     */
    public interface OnReplaceDraftListener {
        void onReplaceSuccess();

        void onReplaceFailed();
    }

    /**
     * Listener for deleting a list of drafts; deleteDraftVideo calls onDeleteDraftSuccess once the
     * whole list is done.
     */
    public interface OnDeleteDraftListener {
        void onDeleteDraftSuccess();
        void onDeleteDraftFailed();
    }
}
