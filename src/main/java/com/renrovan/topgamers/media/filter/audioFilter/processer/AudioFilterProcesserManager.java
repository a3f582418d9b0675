/*
 * Runs a template's audio filters as a chain of asynchronous processer stages through one shared
 * singleton. startProcess sorts the filters by type into mix, insert and replace lists;
 * invokeAudioProcesser then starts the first non-empty stage, and each stage's success callback
 * calls invokeAudioProcesser again with finished lists nulled and that stage's output video as the
 * new input. When every list is empty the caller's listener gets the final path; an error in any
 * stage goes straight to the caller and ends the chain.
 */
package com.renrovan.topgamers.media.filter.audioFilter.processer;

import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.media.filter.audioFilter.BaseAudioFilter;
import com.renrovan.topgamers.media.filter.audioFilter.IAudioFilter;
import com.renrovan.topgamers.media.filter.audioFilter.listener.IAudioFilterlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用于调用分片的Audio处理器，control the workflow of audio's processor
 * 处理音频的顺寻：混音—》插入音频-》替换音频（最终音频）
 */
public class AudioFilterProcesserManager {
    private AudioFilterProcesserManager() {
    }

    /**
     * The instance is created when the holder class is first loaded, which the JVM does once, on
     * the first getInstance call.
     */
    public static AudioFilterProcesserManager getInstance() {
        return AudioFilterProcesserInner.instance;
    }


    private static class AudioFilterProcesserInner {
        private static AudioFilterProcesserManager instance = new AudioFilterProcesserManager();
    }

    /**
     * 开始处理音频
     *
     * @param template
     */
    public void startProcess(CustomFilterTemplate template, String outVideoPath, IAudioFilterlistener filterlistener) {
        // A null template or an empty filter list returns without calling the listener, so the
        // caller hears nothing.
        if (template == null) {
            return;
        }
        List<IAudioFilter> audioFilters = template.getAudioFilters();
        if (audioFilters == null || audioFilters.isEmpty()) return;
        List<IAudioFilter> mixFilter = new ArrayList<>();//混音
        List<IAudioFilter> inserFilter = new ArrayList<>();//插入
        List<IAudioFilter> replaceFilter = new ArrayList<>();//替换
        // Null entries and filters whose type is none of the three constants are dropped; if
        // nothing is kept, invokeAudioProcesser reports success with outVideoPath unchanged.
        for (IAudioFilter filter : audioFilters) {
            if (filter == null) continue;
            if (filter.getType() == BaseAudioFilter.AUDIO_TYPE_MIX) {
                mixFilter.add(filter);
            } else if (filter.getType() == BaseAudioFilter.AUDIO_TYPE_INSERT) {
                inserFilter.add(filter);
            } else if (filter.getType() == BaseAudioFilter.AUDIO_TYPE_REPLACE) {
                replaceFilter.add(filter);
            }
        }
        invokeAudioProcesser(mixFilter, inserFilter, replaceFilter, outVideoPath, filterlistener);
    }

    /**
     * 重新排列三种音频处理器的执行顺序
     *
     * @param mixFilter
     * @param inserFilter
     * @param replaceFilter
     * @param outVideoPath
     */
    private void invokeAudioProcesser(List<IAudioFilter> mixFilter, List<IAudioFilter> inserFilter,
                                      List<IAudioFilter> replaceFilter, String outVideoPath,
                                      IAudioFilterlistener filterlistener) {
        // Only one stage starts per call and the order of these checks fixes the sequence mix,
        // insert, replace. Example: with mix and replace filters only, mix runs, its callback
        // passes an empty insert list plus the replace list, so this skips insert and starts
        // replace, whose callback passes three nulls and reaches the final success.
        if (mixFilter != null && mixFilter.size() > 0) {
            //音轨混音
            invokeMixAudioProcesser(mixFilter, inserFilter, replaceFilter, outVideoPath, filterlistener);
        } else if (inserFilter != null && inserFilter.size() > 0) {
            // Null lists mark stages already done or skipped, so later calls never rerun them.
            invokeInsertAudioProcesser(null, inserFilter, replaceFilter, outVideoPath, filterlistener);
        } else if (replaceFilter != null && replaceFilter.size() > 0) {
            invokeReplaceAudioProcesser(null, null, replaceFilter, outVideoPath, filterlistener);
        } else if (filterlistener != null) {
            filterlistener.mixVideoSuccess(outVideoPath);
        }
    }

    //使用最终的音轨替换视频原声道
    private void invokeReplaceAudioProcesser(List<IAudioFilter> mixFilter, List<IAudioFilter> inserFilter,
                                             List<IAudioFilter> replaceFilter, String outVideoPath,
                                             IAudioFilterlistener filterlistener) {
        ReplaceAudioProcesser processer = new ReplaceAudioProcesser();
        processer.setListener(new IAudioFilterlistener() {
            @Override
            public void mixVideoSuccess(String videoPath) {
                // Replace is the last stage, so every list is null and this reaches the caller's
                // success with the replaced video.
                invokeAudioProcesser(null, null, null, videoPath, filterlistener);
            }

            @Override
            public void mixVideoError(int code) {
                if (filterlistener != null) {
                    filterlistener.mixVideoError(code);
                }
            }
        });
        processer.startProcess(replaceFilter, outVideoPath);
    }

    //插入音频就是在MIX的基础上插入剪接音频，而不是插入到原音轨上
    private void invokeInsertAudioProcesser(List<IAudioFilter> mixFilter, List<IAudioFilter> inserFilter,
                                            final List<IAudioFilter> replaceFilter, final String outVideoPath,
                                            final IAudioFilterlistener audioFilterlistener) {
        InsertAudioProcesser processer = new InsertAudioProcesser();
        processer.setListener(new IAudioFilterlistener() {
            @Override
            public void mixVideoSuccess(String videoPath) {
                // Continues with only the replace stage, on the video this insert produced.
                invokeAudioProcesser(null, null, replaceFilter, videoPath,
                        audioFilterlistener);
                // Deletes this processer's registered intermediates once the next stage has been
                // started.
                processer.clearTempFiles();
            }

            @Override
            public void mixVideoError(int code) {
                if (audioFilterlistener != null) {
                    audioFilterlistener.mixVideoError(code);
                }
            }
        });
        processer.startProcess(inserFilter, outVideoPath);
    }

    //需要调用到ffmpeg去混叠
    private void invokeMixAudioProcesser(final List<IAudioFilter> mixFilter, final List<IAudioFilter> inserFilter,
                                         final List<IAudioFilter> replaceFilter, String outVideoPath,
                                         final IAudioFilterlistener audioFilterlistener) {
        // A new processer per run, so its temp-file list and timestamp belong to this stage alone.
        MixAudioProcesser processer = new MixAudioProcesser();
        processer.setListener(new IAudioFilterlistener() {
            @Override
            public void mixVideoSuccess(String videoPath) {
                // The mix output becomes the input of insert, so inserted audio lands on the mixed
                // track rather than the original one.
                invokeAudioProcesser(null, inserFilter, replaceFilter, videoPath, audioFilterlistener);
                processer.clearTempFiles();
            }

            @Override
            public void mixVideoError(int code) {
                if (audioFilterlistener != null) {
                    audioFilterlistener.mixVideoError(code);
                }
            }
        });
        processer.startProcess(mixFilter, outVideoPath);
    }

    private void processerInsertAudio(String outVideoPath, final IAudioFilterlistener filterlistener,
                                      List<IAudioFilter> mInsertAudioList,
                                      final MixAudioProcesser mixAudioProcesser) {
        final InsertAudioProcesser insertAudioProcesser = new InsertAudioProcesser();
        insertAudioProcesser.setListener(new IAudioFilterlistener() {
            @Override
            public void mixVideoSuccess(String videoPath) {
                if (filterlistener != null) {
                    filterlistener.mixVideoSuccess(videoPath);
                }
                insertAudioProcesser.clearTempFiles();
                if (mixAudioProcesser != null) {
                    mixAudioProcesser.clearTempFiles();
                }
            }

            @Override
            public void mixVideoError(int code) {
                if (filterlistener != null) {
                    filterlistener.mixVideoError(code);
                }
            }
        });
        insertAudioProcesser.startProcess(mInsertAudioList, outVideoPath);
    }
}
