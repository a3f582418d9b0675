/*
 * Answers status questions about a VideoInfo and picks the URL to play it from. The isVideo checks
 * compare string status fields with fixed values, and some of them show a toast that explains a
 * refusal. checkCacheExists asks the application proxy first for a fully cached URL, then for a
 * preloaded one, and sends a bitrate statistic for whichever URL it returns.
 */
package com.renrovan.topgamers.modules.videoplay.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.ToastUtils;

import java.io.File;

public class VideoInfoUtils {

    public static VideoInfoUtils instance;

    private VideoInfoUtils() {
    }

    /**
     * The instance is created on the first call. The methods keep no state of their own.
     */
    public static VideoInfoUtils getInstance() {
        if (instance == null) {
            synchronized (VideoInfoUtils.class) {
                instance = new VideoInfoUtils();
            }
        }
        return instance;
    }

    /**
     * The checks run in order: a null info fails without a toast. An empty video URL fails with a
     * toast that depends on transcoding; for example, transStatus "0" gives the please-wait toast.
     * Status "2" fails with the under-review toast.
     */
    public boolean isVideoOk(VideoInfo info) {
        if (info == null) {
            return false;
        }

        if (TextUtils.isEmpty(info.getVideo())) {
            if (!isVideoTranslateComplete(info)) {
                ToastUtils.showToast("视频冷却中，请稍候");
            } else {
                ToastUtils.showToast("资源被拒");
            }
            return false;
        }
        if (!isVideoAudit(info)) {
            ToastUtils.showToast("视频审核中，请等待……");
            return false;
        }
        return true;
    }

    /**
     * 转码完成
     */
    public boolean isVideoTranslateComplete(VideoInfo info) {
        // Only transStatus "0" counts as not complete; null or any other value counts as complete.
        if (info == null) {
            return false;
        }
        String transStatus = info.getTransStatus();
        if ("0".equals(transStatus)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否快审核通过了
     */
    public boolean isVideoAudit(VideoInfo info) {
        // Status "2" is the only failing value; a null status passes.
        if (info == null) {
            return false;
        }
        String status = info.getStatus();
        if ("2".equals(status)) {
            return false;
        }
        return true;
    }

    public boolean isVideoDelete(VideoInfo info) {
        // A null info counts as deleted. isDel "1", mDel "1", status "0" or transStatus "0" each
        // also count as deleted, so an untranscoded video is reported as deleted too.
        if (info == null) {
            return true;
        }
        if ("1".equals(info.getIsDel())) {
            return true;
        }
        if ("1".equals(info.getmDel())) {
            return true;
        }
        if ("0".equals(info.getStatus())) {
            return true;
        }
        if ("0".equals(info.getTransStatus())) {
            return true;
        }
        return false;
    }

    public boolean isVideoPrivate(VideoInfo info) {
        // A null info is treated as private, and visible "1" marks a video private.
        if (info == null) {
            return true;
        }
        if ("1".equals(info.getVisible())) {
            return true;
        }
        return false;
    }

    public boolean isVideoDownload(VideoInfo info) {
        if (info == null) {
            return false;
        }
        String urlPath = info.getVideo();
        if (!TextUtils.isEmpty(urlPath)) {
            // Keeps the last path segment and strips ".mp4" before adding it back. For example,
            // ".../abc.mp4" gives "abc", and the file checked is Config.SYSTEM_DCIM + "abc.mp4".
            urlPath = urlPath.substring(urlPath.lastIndexOf("/") + 1, urlPath.length());
            urlPath = urlPath.replace(".mp4", "");
        }
        File f = new File(Config.SYSTEM_DCIM + urlPath + ".mp4");
        // A toast tells the user when the file is already on the device.
        if (f.exists()) {
            ToastUtils.showToast("此视频已下载，请在本地查看");
            return true;
        } else {
            return false;
        }
    }


    public static String checkCacheExists(Context context, VideoInfo video) {

        // This is the only case that returns null.
        if (video == null) {
            return null;
        }

        String videoURL4Play;
        // The else-if chain checks only the highest bitrate present. If bitrate 40 exists but is
        // not cached, bitrates 30 and 20 are never tried in this pass.
        if (video.getVideo_bitrate_40() != null) {
            videoURL4Play = video.getVideo_bitrate_40().getUrl();
            if (TopGameApplication.getProxy(context).isCached(videoURL4Play)) {
                // The statistic gets code 3, 2 or 1 for the 40, 30 and 20 tiers.
                StatisticsManager.getInstance().sendVideoBitrateInfo(context, 3,
                        ConnectionClassManager.getInstance().getCurrentBandwidthQuality(),
                        ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoURL4Play;
            }
        } else if (video.getVideo_bitrate_30() != null) {
            videoURL4Play = video.getVideo_bitrate_30().getUrl();
            if (TopGameApplication.getProxy(context).isCached(videoURL4Play)) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(context, 2,
                        ConnectionClassManager.getInstance().getCurrentBandwidthQuality(),
                        ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoURL4Play;
            }
        } else if (video.getVideo_bitrate_20() != null) {
            videoURL4Play = video.getVideo_bitrate_20().getUrl();
            if (TopGameApplication.getProxy(context).isCached(videoURL4Play)) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(context, 1,
                        ConnectionClassManager.getInstance().getCurrentBandwidthQuality(),
                        ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoURL4Play;
            }
        }

        //没有完成就播网络
        if (video.getVideo_bitrate_40() != null) {
            // Same tier choice as the first pass, but a URL is accepted once the proxy reports it
            // as preloaded.
            videoURL4Play = video.getVideo_bitrate_40().getUrl();
            if (TopGameApplication.getProxy(context).isPreload(videoURL4Play)) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(context, 3,
                        ConnectionClassManager.getInstance().getCurrentBandwidthQuality(),
                        ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoURL4Play;
            }
        } else if (video.getVideo_bitrate_30() != null) {
            videoURL4Play = video.getVideo_bitrate_30().getUrl();
            if (TopGameApplication.getProxy(context).isPreload(videoURL4Play)) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(context, 2,
                        ConnectionClassManager.getInstance().getCurrentBandwidthQuality(),
                        ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoURL4Play;
            }
        } else if (video.getVideo_bitrate_20() != null) {
            videoURL4Play = video.getVideo_bitrate_20().getUrl();
            if (TopGameApplication.getProxy(context).isPreload(videoURL4Play)) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(context, 1,
                        ConnectionClassManager.getInstance().getCurrentBandwidthQuality(),
                        ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoURL4Play;
            }
        }


        // When neither pass returns, code 0 is sent and the info's own play URL is used.
        StatisticsManager.getInstance().sendVideoBitrateInfo(context, 0,
                ConnectionClassManager.getInstance().getCurrentBandwidthQuality(),
                ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
        return video.getVideoURL4Play();
    }
}
