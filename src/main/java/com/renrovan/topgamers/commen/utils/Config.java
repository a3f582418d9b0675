/*
 * Defines every app file path as a static constant, built once at class load from the external
 * storage root. Most working directories sit under one app root, a separate TopGame tree holds
 * documents and the device id file, and a DCIM folder holds media the user should see. These are
 * only strings, and nothing here creates the directories.
 */
package com.renrovan.topgamers.commen.utils;

import android.os.Environment;

/**
 * 应用在外部存储上的目录与文件，以及第三方平台配置。目录都以 "/" 结尾，调用方直接拼文件名。
 */
public class Config {

    /**
     * 外部存储根目录
     */
    private static final String SDCARD = Environment.getExternalStorageDirectory().getPath() + "/";

    /**
     * 应用私有的工作目录，本地相册扫描时会排除 "ATopGame/" 下的文件
     */
    private static final String ROOT = SDCARD + "ATopGame/";

    //微信开放平台
    public static final String APP_SECRET_WX = "YOUR_WX_APP_SECRET";

    //保存到相册的视频(用户可见)
    public static final String SYSTEM_DCIM = SDCARD + "DCIM/TopGamers/";
    //保存到本地的图片
    public static final String LOCAL_SAVE_PIC_PATH = SDCARD + "DCIM/TopGamers/";

    //用户文档与设备标识
    public static final String TOPGAMERS_DOCUMENTS = SDCARD + "TopGame/documents/";
    /**
     * This second tree sits outside the app root, so clearing the root leaves these files in
     * place.
     */
    public static final String TOPGAMERS_SYSTEM = SDCARD + "TopGame/system/";
    /**
     * This is a file path, not a directory, so unlike the others it does not end with a slash.
     */
    public static final String TOPGAMERS_SYSTEM_UUID = TOPGAMERS_SYSTEM + "uuid.txt";

    /**
     * From here on each entry is ROOT plus a subfolder, so changing ROOT moves them all.
     */
    public static final String UPLOAD_RECORD = ROOT + "upload/";
    public static final String VIDEO_STORAGE_DIR = ROOT + "video/";
    public static final String CRASH_CACHE = ROOT + "crash/";
    public static final String ICON_CACHE = ROOT + "cache/";
    public static final String SHARE_ICON_CACHE = ROOT + "share/";
    public static final String VIDEO_TEMP = ROOT + "temp/";
    public static final String VIDEO_CACHE = ROOT + "videoCache/";
    public static final String VIDEO_PLAYMETHOD = ROOT + "playmethod/";
    public static final String VIDEO_EDIT = ROOT + "edit/";
    public static final String VIDEO_RECORD = ROOT + "record/";
    public static final String RECORD_VIDEO_PATH = ROOT + "record/video/";
    //录屏片段合成后的视频文件
    public static final String RECORD_VIDEO_MIX_PATH = VIDEO_EDIT + "recordMix.mp4";
    public static final String TEMPLATE = ROOT + "template/";
    /**
     * Sits directly under ROOT, like the other directories.
     */
    public static final String TEMPLATE_PROCESS_TEMP_FILE = ROOT + ".templateProcesser/";
    public static final String TRANSCODE_VIDEO = ROOT + "transcode/";
    public static final String TEMP_MUSIC = ROOT + "music/";
    public static final String VIDEO_EFFECT_DIR = ROOT + "effect/";
    public static final String ONE_KEY_EFFECT_PATH = ROOT + "oneKeyEffect/";
    //合成特效、一键特效、音频滤镜后的视频文件
    public static final String VIDEO_MIX_EFFECT_PATH = VIDEO_EDIT + "mixEffect.mp4";
    /**
     * Like the other mix outputs, this is one fixed file in VIDEO_EDIT, so every run writes to the
     * same path.
     */
    public static final String VIDEO_MIX_ONEKEY_EFFECT_PATH = VIDEO_EDIT + "mixOneKeyEffect.mp4";
    public static final String VIDEO_MIX_FILTER_PATH = VIDEO_EDIT + "mixFilter.mp4";
    public static final String FILTER_IMAGE_DIR = ROOT + "filterImage/";
    public static final String SUBTITLE_FONT_PATH = ROOT + "font/";
    public static final String AUDIO_RECORD_TEMP_PATH = ROOT + "audioRecord/";
    public static final String APK_TEMP_PATH = ROOT + "apk/";
    public static final String H5_RESOURCE_PATH = ROOT + "h5/";

    //素材
    public static final String MATERIAL_VIDEO = ROOT + "material/video/";
    public static final String MATERIAL_AUDIO = ROOT + "material/audio/";
    /**
     * This is a single file that sits beside the material subfolders.
     */
    public static final String MATERIAL_MUTE_AUDIO = ROOT + "material/mute.aac";
    public static final String MATERIAL_NOAUDIO_VIDEO = ROOT + "material/noAudio/";

    //草稿箱
    public static final String DRAFT_ROOT_PATH = ROOT + "draft/";
    /**
     * Every draft subfolder is built from DRAFT_ROOT_PATH, which itself sits under ROOT.
     */
    public static final String DRAFT_CONFIG_PATH = DRAFT_ROOT_PATH + "config/";
    public static final String DRAFT_CONFIG_MATERIAL = DRAFT_ROOT_PATH + "material/";
    public static final String DRAFT_IMAGE_PATH = DRAFT_ROOT_PATH + "image/";
    public static final String DRAFT_MUSIC_PATH = DRAFT_ROOT_PATH + "music/";
    public static final String DRAFT_VIDEO_PATH = DRAFT_ROOT_PATH + "video/";
}
