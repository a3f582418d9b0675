/*
 * Tasks live only in this object's maps. Unlike the real service, no app id, signature or
 * timestamp is checked, and getProgress gives the finished status 9 as soon as merge has
 * succeeded, never the working statuses before it.
 */
package com.renrovan.topgamers.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plain stand-in for the speech transcription service the app calls through commen/lfasr/LfAsr
 * (prepare, upload, merge, getProgress, getResult under the base address in the system property
 * topgamers.lfasr), which can't be had here. It does no speech recognition: it reads the WAV the
 * app uploads, finds its non-silent stretches (10 ms windows louder than -40 dBFS, joined across
 * pauses shorter than 300 ms) and answers each stretch as one sentence with its begin and end in
 * milliseconds, its text naming its number and time span, and its words timed in 10 ms units from
 * the sentence's begin, in the shape LfAsr's caller parses. Replies are {"ok":0,"err_no":0,
 * "failed":null,"data":...}; an unknown task or an upload that is no 16-bit PCM WAV answers ok -1.
 */
final class LfasrStandIn {

    private static final double THRESHOLD = 32768 * 0.01;
    private static final int WINDOW_MS = 10;
    private static final int GAP_MS = 300;

    private final Map<String, byte[]> mUploads = new HashMap<>();
    private final Map<String, JsonArray> mResults = new HashMap<>();
    private final Gson mGson = new Gson();
    private int mNextTask = 1;

    /** Whether the path (without its leading slash and query) is one of the service's steps. */
    static boolean handles(String path) {
        return path.matches("(api/)?(prepare|upload|merge|getProgress|getResult)");
    }

    MockResponse answer(String path, RecordedRequest request) {
        String step = path.substring(path.lastIndexOf('/') + 1);
        String task = formField(request, "task_id");
        switch (step) {
            case "prepare":
                return reply(0, String.format("task%08d", mNextTask++));
            case "upload":
                byte[] content = filePart(request);
                task = multipartField(request, "task_id");
                if (task == null || content == null) {
                    return reply(-1, null);
                }
                // Each upload replaces the task's stored bytes, so only the last slice reaches
                // merge; the real service joins all of a task's slices in slice order.
                mUploads.put(task, content);
                return reply(0, null);
            case "merge":
                byte[] wav = mUploads.remove(task);
                JsonArray sentences = wav == null ? null : sentences(wav);
                if (sentences == null) {
                    return reply(-1, null);
                }
                mResults.put(task, sentences);
                return reply(0, null);
            case "getProgress":
                if (!mResults.containsKey(task)) {
                    return reply(-1, null);
                }
                return reply(0, "{\"status\":9,\"desc\":\"转写结果上传完成\"}");
            default:
                JsonArray result = mResults.get(task);
                return result == null ? reply(-1, null) : reply(0, mGson.toJson(result));
        }
    }

    private MockResponse reply(int ok, String data) {
        JsonObject body = new JsonObject();
        body.addProperty("ok", ok);
        body.addProperty("err_no", ok == 0 ? 0 : 26601);
        body.addProperty("failed", ok == 0 ? null : "任务不存在或音频无法读取");
        body.addProperty("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(mGson.toJson(body));
    }

    /** The sentences of a 16-bit PCM WAV, or null when it is none. */
    private static JsonArray sentences(byte[] wav) {
        ByteBuffer in = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        if (wav.length < 12 || !"RIFF".equals(new String(wav, 0, 4, StandardCharsets.US_ASCII))) {
            return null;
        }
        int channels = 0, rate = 0, bits = 0, dataStart = -1, dataLength = 0;
        int at = 12;
        while (at + 8 <= wav.length) {
            String id = new String(wav, at, 4, StandardCharsets.US_ASCII);
            int size = in.getInt(at + 4);
            if ("fmt ".equals(id)) {
                channels = in.getShort(at + 10);
                rate = in.getInt(at + 12);
                bits = in.getShort(at + 22);
            } else if ("data".equals(id)) {
                dataStart = at + 8;
                dataLength = Math.min(size < 0 ? Integer.MAX_VALUE : size, wav.length - dataStart);
                break;
            }
            at += 8 + size + (size & 1);
        }
        if (dataStart < 0 || bits != 16 || channels <= 0 || rate <= 0) {
            return null;
        }
        int frameBytes = 2 * channels;
        int windowFrames = rate * WINDOW_MS / 1000;
        int frames = dataLength / frameBytes;
        // loud 10 ms windows, as [begin, end) in windows
        List<int[]> stretches = new ArrayList<>();
        for (int window = 0; window * windowFrames < frames; window++) {
            double sum = 0;
            int count = 0;
            for (int f = window * windowFrames; f < Math.min(frames, (window + 1) * windowFrames); f++) {
                for (int c = 0; c < channels; c++) {
                    double sample = in.getShort(dataStart + f * frameBytes + 2 * c);
                    sum += sample * sample;
                    count++;
                }
            }
            if (Math.sqrt(sum / count) < THRESHOLD) {
                continue;
            }
            int[] last = stretches.isEmpty() ? null : stretches.get(stretches.size() - 1);
            if (last != null && (window - last[1]) * WINDOW_MS < GAP_MS) {
                last[1] = window + 1;
            } else {
                stretches.add(new int[]{window, window + 1});
            }
        }
        JsonArray sentences = new JsonArray();
        for (int i = 0; i < stretches.size(); i++) {
            long bg = stretches.get(i)[0] * (long) WINDOW_MS;
            long ed = stretches.get(i)[1] * (long) WINDOW_MS;
            String text = String.format("第%d段声音%.1f秒到%.1f秒", i + 1, bg / 1000f, ed / 1000f);
            JsonObject sentence = new JsonObject();
            sentence.addProperty("bg", String.valueOf(bg));
            sentence.addProperty("ed", String.valueOf(ed));
            sentence.addProperty("onebest", text + "。");
            JsonArray words = new JsonArray();
            words.add(word(0, (ed - bg) / 10, text));
            words.add(word((ed - bg) / 10, (ed - bg) / 10, "。"));
            sentence.add("wordsResultList", words);
            sentences.add(sentence);
        }
        return sentences;
    }

    private static JsonObject word(long bg, long ed, String name) {
        JsonObject word = new JsonObject();
        word.addProperty("wordBg", String.valueOf(bg));
        word.addProperty("wordEd", String.valueOf(ed));
        word.addProperty("wordsName", name);
        return word;
    }

    /** A field of a form-urlencoded body. */
    private static String formField(RecordedRequest request, String name) {
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            if (pair.startsWith(name + "=")) {
                try {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The bytes of the multipart part named "content". */
    private static byte[] filePart(RecordedRequest request) {
        Map<String, byte[]> parts = parts(request);
        return parts == null ? null : parts.get("content");
    }

    private static String multipartField(RecordedRequest request, String name) {
        Map<String, byte[]> parts = parts(request);
        byte[] value = parts == null ? null : parts.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by their names. */
    static Map<String, byte[]> parts(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        byte[] body = request.getBody().clone().readByteArray();
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                ByteArrayOutputStream value = new ByteArrayOutputStream();
                value.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
                parts.put(name, value.toByteArray());
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
