/*
 * Holds the video edit and watch page configs; each getter creates its bean on first use and calls
 * readData on it at every call, and saveData pushes both existing beans back through their own
 * saveData.
 */
package com.renrovan.topgamers.commen.entity;

/**
 * details:app config
 */

public class AppConfigEntity {
    /**
     * 视频编辑页面配置
     */
    private VideoEditBean video_edit;
    /**
     * 视频播放页面配置
     */
    private VideoWatchBean video_watch;

    public VideoEditBean getVideo_edit() {
        if(video_edit==null){
            video_edit=new VideoEditBean();
        }
        // readData runs on every get, not just on creation, so each call refreshes the returned
        // bean.
        video_edit.readData();
        return video_edit;
    }

    public void setVideo_edit(VideoEditBean video_edit) {
        this.video_edit = video_edit;
    }

    public VideoWatchBean getVideo_watch() {
        if(video_watch==null){
            video_watch=new VideoWatchBean();
        }
        video_watch.readData();
        return video_watch;
    }

    public void setVideo_watch(VideoWatchBean video_watch) {
        this.video_watch = video_watch;
    }


    public void saveData(){
        // Only beans already created by a getter or setter are saved; null ones are skipped.
        if(video_edit!=null){
            video_edit.saveData();
        }
        if(video_watch!=null){
            video_watch.saveData();
        }
    }
}
