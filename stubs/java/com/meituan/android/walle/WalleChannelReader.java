// Stand-in for Walle (com.meituan.android.walle), which no registry serves: reads the channel that
// the packaging step writes into the APK Signing Block.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {
    /** ID of the signing-block entry holding the channel JSON, e.g. {"channel":"huawei"}. */
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    /** @return the APK's channel, or null when the APK holds none. */
    public static String getChannel(Context context) {
        try {
            String json = readChannelBlock(context.getApplicationInfo().sourceDir);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(String apkPath) throws Exception {
        if (apkPath == null) return null;
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            // End of central directory (no zip comment): its offset field tells where the central
            // directory starts; the signing block ends right before it with magic "APK Sig Block 42".
            long eocd = apk.length() - 22;
            // Walle also finds the end record behind a zip comment; this reader checks only the
            // fixed offset, so such an APK gives no channel.
            if (eocd < 0) return null;
            long centralDir = readLittle(apk, eocd + 16, 4).getInt() & 0xffffffffL;
            if (centralDir < 24) return null;
            ByteBuffer footer = readLittle(apk, centralDir - 24, 24);
            long blockSize = footer.getLong();
            byte[] magic = new byte[16];
            footer.get(magic);
            if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) return null;
            long pos = centralDir - blockSize; // after the block's leading size field
            long end = centralDir - 24;
            while (pos + 12 <= end) {
                ByteBuffer pair = readLittle(apk, pos, 12);
                long length = pair.getLong();
                int id = pair.getInt();
                if (id == CHANNEL_BLOCK_ID) {
                    ByteBuffer value = readLittle(apk, pos + 12, (int) (length - 4));
                    return new String(value.array(), StandardCharsets.UTF_8);
                }
                pos += 8 + length;
            }
            return null;
        }
    }

    private static ByteBuffer readLittle(RandomAccessFile file, long offset, int length) throws Exception {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
