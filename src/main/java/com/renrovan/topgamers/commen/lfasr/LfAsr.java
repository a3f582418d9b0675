/*
 * Turns a video's soundtrack into text through a remote transcription service. FFmpeg first
 * extracts the audio to AAC and then converts it to WAV. prepare opens a task and stores its id,
 * uploadFile sends the WAV as one slice, and merge schedules polling. The main-looper Handler
 * polls getProgress until the task finishes, and getResult then delivers the text. All steps share
 * the singleton's taskId, audioFilePath and mListener, and every failure is reported to mListener
 * as a message string.
 */
package com.renrovan.topgamers.commen.lfasr;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.SignatureException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class LfAsr {

    /**
     * Used as the HMAC key when signing each request in getBaseAuthParam; APPID is both sent as
     * app_id and mixed into the signed digest.
     */
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    public static final String APPID = "YOUR_APP_ID";
    /**
     * 转写服务地址，可用系统属性 topgamers.lfasr 指向别处(测试时指向本机)
     */
    public static final String LFASR_HOST = System.getProperty("topgamers.lfasr", "https://raasr.xfyun.cn/api");
    // 文件分片请求
    public static final String PREPARE = "/prepare";
    // 文件上传
    public static final String UPLOAD = "/upload";
    // 文件合并请求
    public static final String MERGE = "/merge";
    // 任务进度获取
    public static final String GET_PROGRESS = "/getProgress";
    // 结果获取请求
    public static final String GET_RESULT = "/getResult";
    /**
     * The single shared instance, so taskId, audioFilePath and mListener belong to whichever run
     * was started last.
     */
    private static LfAsr instance;
    /**
     * Set from the prepare reply and sent as task_id by upload, merge, progress and result
     * requests.
     */
    private String taskId;
    /**
     * Filled only after the WAV conversion succeeds; startLfAsr returns early while it is empty.
     */
    public String audioFilePath;
    /**
     * Receives the final text or a failure message; every call site null-checks it because
     * removeAllMsg clears it.
     */
    public OnLfAsrResultListener mListener;


    /**
     * Lazily creates the instance; the second null check inside the lock keeps two threads that
     * both passed the first check from creating two instances.
     */
    public static LfAsr getInstance(){
        if (instance == null){
            synchronized (LfAsr.class){
                if (instance == null){
                    instance = new LfAsr();
                }
            }
        }
        return instance;
    }

    /**
     * The listener is stored before extraction starts because extraction and conversion failures
     * are already reported through it; calling again replaces the listener on the shared instance.
     */
    public void initData(String aacAudioPath, boolean isAutoStart,OnLfAsrResultListener listener){
        this.mListener = listener;
        extractAACAudio(aacAudioPath,isAutoStart);
    }

    private void extractAACAudio(String videoFilePath, boolean isAutoStart){
        // The output name is fixed, so each run overwrites the previous extracted AAC file.
        String outputPath = Config.VIDEO_STORAGE_DIR + "extraaudio.aac";
        FFmpegHelper.getInstance().extractAudio(videoFilePath, outputPath, new OnFFmpegListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                // Conversion starts only after extraction succeeds, carrying isAutoStart forward.
                aacToWav(outputPath,isAutoStart);
            }

            @Override
            public void onFail(int errorCode) {
                if (mListener != null){
                    mListener.onLfAsrFailed("抽离aac音频失败！");
                }
            }
        });
    }

    private void aacToWav(String aacFilePath,boolean isAutoStart){
        String outWavPutPath = Config.VIDEO_STORAGE_DIR + "extraaudio.wav";
        FFmpegHelper.getInstance().aac2wav(aacFilePath, outWavPutPath, new OnFFmpegListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                // When isAutoStart is false the WAV path is only stored and no request is sent.
                audioFilePath = outWavPutPath;
                if (isAutoStart){
                    startLfAsr();
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (mListener != null){
                    mListener.onLfAsrFailed("aac音频转wac失败！");
                }
            }
        });
    }

    /**
     * Opening the stream makes a missing WAV file fail with FileNotFoundException before any
     * request is sent; that and a signing failure in prepare are printed and end the run.
     */
    private void startLfAsr(){
        if (TextUtils.isEmpty(audioFilePath)){return;}
        File file = new File(audioFilePath);
        try (FileInputStream inputStream = new FileInputStream(audioFilePath)) {
            prepare(file);
        } catch (SignatureException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * A new generator is made per upload, so the slice id is always the first one, matching
     * slice_num 1 declared in prepare.
     */
    public void startUpload(File file){
        try {
            SliceIdGenerator sliceIdGenerator = new SliceIdGenerator();
            uploadFile(sliceIdGenerator.getNextSliceId(), file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 对一些通用的头进行处理,并生产base_sting
    private TreeMap<String, String> getBaseAuthParam(String taskId)
            throws SignatureException {
        // TreeMap keeps the keys sorted, so the fields go out in the order app_id, signa, task_id,
        // ts.
        TreeMap<String, String> baseString = new TreeMap<>();
        // Seconds since the epoch as text; for example 12345678 ms divides to 12345.
        String ts = System.currentTimeMillis() / 1000L + "";
        baseString.put("app_id", APPID);
        baseString.put("ts", ts);
        // The signature is HmacSHA1 of MD5(APPID + ts) keyed by SECRET_KEY, recomputed per call so
        // it always matches the ts sent beside it.
        baseString.put("signa", EncryptUtil.HmacSHA1Encrypt(EncryptUtil.MD5(APPID + ts), SECRET_KEY));
        // prepare passes null because no task exists yet, so the field is left out.
        if (taskId != null) {
            baseString.put("task_id", taskId);
        }
        return baseString;
    }

    // 文件分片请求
    public void prepare(File file) throws SignatureException {
        TreeMap<String, String> tree = getBaseAuthParam(null);
        // The length in bytes as a decimal string, with the whole file declared as one slice.
        tree.put("file_len", file.length() + "");
        tree.put("file_name", file.getName());
        tree.put("slice_num", "1");
        tree.put("has_participle", "true");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(LFASR_HOST + PREPARE);
        postFormBuilder.params(tree).
                build().execute(new CallBack() {
            @Override
            public void onNoData(String data) {
                // An ok of 0 with non-null data means the server created a task, and data holds
                // its id.
                ApiResultDo ard = JSON.parseObject(data, ApiResultDo.class);
                if (ard == null){
                    if (mListener != null){
                        mListener.onLfAsrFailed("转写失败！");
                    }
                    return;
                }
                // Assigned before the check, so a failed reply can replace the previous id.
                taskId = ard.getData();
                if (0 == ard.getOk() && taskId != null) {
                    startUpload(file);
                } else {
                    if (mListener != null){
                        mListener.onLfAsrFailed("预处理失败！" +data );
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    // 文件分片上传
    public void uploadFile(String sliceId, File file) throws SignatureException {
        // The upload carries the same signed fields plus task_id and slice_id.
        TreeMap<String, String> baseString = getBaseAuthParam(taskId);
        baseString.put("slice_id", sliceId);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The text fields are added in sorted key order, and the file part comes last under the
        // name content.
        for (Map.Entry<String, String> entry : baseString.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        builder.addFormDataPart("content", file.getName(), createProgressRequestBody(MediaType.parse("application/octet-stream"), file));
        //创建RequestBody
        RequestBody body = builder.build();
        //创建Request
        Request request = new Request.Builder().url(LfAsr.LFASR_HOST + LfAsr.UPLOAD).post(body).build();
        // The request goes through the shared OkHttp client directly; enqueue runs it
        // asynchronously, and merge is then called from OkHttp's worker thread.
        OkHttpClient okHttpClient=OkHttpUtils.getInstance().getOkHttpClient();
        Call c=okHttpClient.newCall(request);
        //添加到调度当中
        c.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mListener != null){
                    mListener.onLfAsrFailed("文件上传接口请求失败！");
                }
            }

            @Override
            public void onResponse(Call call, Response response){
                //获取成功的响应
                if (response.isSuccessful()) {
                    try {
                        merge();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    //创建上传文件用的RequestBody
    private <T> RequestBody createProgressRequestBody(final MediaType contentType, final File file) {
        // Streams the file from disk instead of loading it into memory, and reports file.length as
        // the length so the part size matches the bytes written.
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            //返回文件的大小
            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) {
                Source source;
                try {
                    //获取文件输入流
                    source = Okio.source(file);
                    Buffer buffer = new Buffer();
                    contentLength();
                    long read;
                    //每次读取大小（2048字节）
                    while ((read = source.read(buffer, 2048)) != -1) {
                        //写入缓冲区
                        sink.write(buffer, read);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        };
        return requestBody;
    }

    // 合并文件
    public void merge() throws SignatureException {
        TreeMap<String, String> baseString = getBaseAuthParam(taskId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(LFASR_HOST + MERGE);
        postFormBuilder.params(baseString).
                build().execute(new CallBack() {
            @Override
            public void onNoData(String data) {
                JSONObject object = JSONObject.parseObject(data);
                // Only ok 0 starts polling, with the first progress check 5 seconds later; any
                // other reply ends the flow silently.
                if (0 == object.getInteger("ok")) {
                    mHandler.sendEmptyMessageDelayed(CHECK_PROGRESS,5000);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mListener != null){
                    mListener.onLfAsrFailed("文件合并失败");
                }
            }

            @Override
            public void onResponse(String response) {

            }
        });
    }


    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that first
     * calls getInstance, and that thread must have one. Every message it handles, whatever its
     * what value, triggers a progress check.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkProgress();
        }
    };
    /**
     * The only what value posted to mHandler.
     */
    public static final int CHECK_PROGRESS = 0x00;

    /**
     * Catches signing failures here so they are printed instead of escaping from handleMessage.
     */
    private void checkProgress() {
        try {
            getProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取任务进度
    public void getProgress() throws SignatureException {
        TreeMap<String, String> baseString = getBaseAuthParam(taskId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(LFASR_HOST + GET_PROGRESS);
        postFormBuilder.params(baseString).
                build().execute(new CallBack() {
            @Override
            public void onNoData(String data) {
                // A null body is treated as a failed progress request.
                if (data == null){
                    if (mListener != null){
                        mListener.onLfAsrFailed("获取任务进度接口请求失败");
                    }
                }else{
                    ApiResultDo ard = JSON.parseObject(data,ApiResultDo.class);
                    if (ard == null){
                        if (mListener != null){
                            mListener.onLfAsrFailed("taskProgress == null");
                        }
                        return;
                    }
                    // ok == 0 means the request itself succeeded. A non-zero err_no still reports
                    // a failure and ends polling.
                    if (0 == ard.getOk()) {
                        if (0 != ard.getErr_no()) {
                            if (mListener != null) {
                                mListener.onLfAsrFailed("任务失败：" + JSON.toJSONString(ard));
                            }
                            return;
                        }
                        // data is itself a JSON string with a status field. Status 9 leads to
                        // fetching the result; any other status polls again in 3 seconds, so
                        // status 3 re-polls at 3000 ms.
                        JSONObject job = JSONObject.parseObject(ard.getData());
                        if (9 == job.getInteger("status")) {
                            try {
                                getResult();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        // Polling repeats until status 9, a failure reply, or removeAllMsg clears
                        // the pending messages.
                        mHandler.sendEmptyMessageDelayed(CHECK_PROGRESS,3000);
                    } else {
                        if (mListener != null) {
                            mListener.onLfAsrFailed("任务失败：" + JSON.toJSONString(ard));
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mListener != null){
                    mListener.onLfAsrFailed("获取任务进度接口请求失败");
                }
            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    // 获取音频文件转写结果
    public void getResult() throws SignatureException {
        TreeMap<String, String> baseString = getBaseAuthParam(taskId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(LFASR_HOST + GET_RESULT);
        postFormBuilder.params(baseString).
                build().execute(new CallBack() {
            @Override
            public void onNoData(String data) {
                ApiResultDo ard = JSON.parseObject(data, ApiResultDo.class);
                // On ok 0, data is handed to the listener unchanged as the transcription result.
                if (0 == ard.getOk()) {
                    if (mListener != null){
                        mListener.onLfAsrSuccess(ard.getData());
                    }
                } else {
                    if (mListener != null){
                        mListener.onLfAsrFailed("获取结果失败！" +data );
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mListener != null){
                    mListener.onLfAsrFailed("获取结果失败！");
                }
            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    /**
     * Drops every pending poll and the listener, so replies arriving afterwards reach no one.
     */
    public void removeAllMsg(){
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        mListener = null;
    }

    /**
     * Success carries the result data; failure carries either a short message or the raw reply
     * text.
     */
    public interface OnLfAsrResultListener{
        void onLfAsrSuccess(String data);
        void onLfAsrFailed(String data);
    }

}
