/*
 * Every request reaching the answer method goes to the token endpoint, the zone query or the root
 * POST upload; the token and valid methods share the instance's random key, so only tokens handed
 * out by this same instance pass the upload check, and the json method numbers every reply, error
 * or not, with the next X-Reqid.
 */
package com.renrovan.topgamers.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plain stand-in for the cloud storage service (Qiniu) that the app uploads its videos, covers,
 * post pictures and avatars to through the Qiniu SDK, and for the app server's token endpoint that
 * hands out the upload tokens; neither can be had here. Routed from StandInServer:
 * - the app's token endpoint cloud/api/v1.0/token: type 4 answers one token each for video, img
 *   and music (CloudTokenBean), any other type (1 cover, 3 video in the release screen) one token
 *   string. A token has the SDK's shape accessKey:sign:policy, the policy being URL-safe base64 of
 *   {"scope":bucket,"deadline":seconds}, signed with HMAC-SHA1 under this stand-in's own key.
 * - the SDK's zone query v2/query?ak=..&bucket=..: answers this server as every up host.
 * - the SDK's form upload (multipart POST to the up host's root with file, key, token, crc32):
 *   a token not signed here or past its deadline gets 401, a crc32 that does not match the file
 *   406; else the bytes are stored under their key and the answer is {"key":..,"hash":..} with the
 *   service's etag (URL-safe base64 of 0x16 and the SHA-1 of a file up to 4 MB, or of 0x96 and the
 *   SHA-1 of its 4 MB blocks' SHA-1s) and an X-Reqid header, which the SDK takes as the service's.
 * Resumable upload (mkblk/bput/mkfile, for files above the SDK's 4 MB put threshold) is not served.
 */
public final class QiniuStandIn {

    private static final String TOKEN_PATH = "cloud/api/v1.0/token";
    private static final String ACCESS_KEY = "stand-in";
    private static final int BLOCK = 4 * 1024 * 1024;
    /**
     * The service keeps each bucket's keys apart, but here a single map holds every upload
     * whatever the token's scope, so equal keys sent under different buckets replace one another.
     */
    private static final Map<String, byte[]> sStored = new HashMap<>();

    private final byte[] mSecretKey = new byte[20];
    private final Gson mGson = new Gson();
    private long mNextReqId = 1;

    QiniuStandIn() {
        new SecureRandom().nextBytes(mSecretKey);
    }

    /** Whether the path (without its leading slash and query) is the token endpoint or the service's. */
    static boolean handles(String path, String method) {
        return path.equals(TOKEN_PATH) || path.equals("v2/query") || (path.isEmpty() && "POST".equals(method));
    }

    /** The bytes uploaded under a key, or null. */
    public static synchronized byte[] stored(String key) {
        return sStored.get(key);
    }

    MockResponse answer(String path, JsonObject params, RecordedRequest request) {
        if (path.equals(TOKEN_PATH)) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "ok");
            String type = params.has("type") ? params.get("type").getAsString() : "";
            if (type.equals("4")) {
                JsonObject tokens = new JsonObject();
                for (String bucket : new String[]{"video", "img", "music"}) {
                    tokens.addProperty(bucket, token(bucket));
                }
                envelope.add("data", tokens);
            } else {
                envelope.addProperty("data", token("type" + type));
            }
            return json(200, envelope);
        }
        if (path.equals("v2/query")) {
            JsonArray hosts = new JsonArray();
            hosts.add(request.getHeader("Host"));
            JsonObject main = new JsonObject();
            main.add("main", hosts);
            JsonObject up = new JsonObject();
            for (String line : new String[]{"acc", "src", "old_acc", "old_src"}) {
                up.add(line, main);
            }
            JsonObject zone = new JsonObject();
            zone.addProperty("ttl", 86400);
            zone.add("up", up);
            return json(200, zone);
        }
        Map<String, byte[]> parts = LfasrStandIn.parts(request);
        byte[] file = parts == null ? null : parts.get("file");
        String token = parts == null || parts.get("token") == null ? "" : new String(parts.get("token"), StandardCharsets.UTF_8);
        if (file == null || !valid(token)) {
            return error(401, "bad token");
        }
        if (parts.get("crc32") != null) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!String.valueOf(crc.getValue()).equals(new String(parts.get("crc32"), StandardCharsets.UTF_8))) {
                return error(406, "crc32 not match");
            }
        }
        String key = parts.get("key") == null ? hash(file) : new String(parts.get("key"), StandardCharsets.UTF_8);
        synchronized (QiniuStandIn.class) {
            // A key already stored is always overwritten here, whereas the service refuses a new
            // file under an existing key when the token's scope names only the bucket.
            sStored.put(key, file);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", hash(file));
        return json(200, answer);
    }

    private String token(String bucket) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", bucket);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = base64(mGson.toJson(policy).getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private boolean valid(String token) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(sign(parts[2]))) {
            return false;
        }
        String policy = new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8);
        return mGson.fromJson(policy, JsonObject.class).get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(mSecretKey, "HmacSHA1"));
            return base64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hash(byte[] file) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (file.length <= BLOCK) {
                out.write(0x16);
                out.write(sha1.digest(file));
            } else {
                ByteArrayOutputStream blocks = new ByteArrayOutputStream();
                for (int at = 0; at < file.length; at += BLOCK) {
                    blocks.write(sha1.digest(Arrays.copyOfRange(file, at, Math.min(file.length, at + BLOCK))));
                }
                out.write(0x96);
                out.write(sha1.digest(blocks.toByteArray()));
            }
            return base64(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private MockResponse error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return json(code, error);
    }

    private MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                .setHeader("X-Reqid", "standin" + mNextReqId++).setBody(mGson.toJson(body));
    }
}
