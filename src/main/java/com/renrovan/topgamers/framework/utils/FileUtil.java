/*
 * Static file helpers for UTF-8 text, finding files by extension, trimming extensions, deleting
 * and copying. Failures are printed and swallowed, so callers see them only as a null or false
 * result, or not at all.
 */
package com.renrovan.topgamers.framework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 文件工具
 */
public class FileUtil {

    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 读出整个文本文件；文件不存在或读取失败时返回 null
     */
    public static String readText(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read may return fewer bytes than asked for, so reading loops until the
            // buffer is full or the stream ends.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            // Decodes only the bytes actually read, so a file that shrank after length() was taken
            // gives no trailing zeros.
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用 text 覆盖写入文件；text 为 null 时不写
     */
    public static void writeText(String path, String text) {
        if (text == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 目录及其子目录下所有以 .suffix 结尾的文件
     */
    public static List<File> checkSuffixFiles(String dirPath, String suffix) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        // listFiles gives null when the path is not a directory or cannot be read, which yields an
        // empty list.
        if (files == null) {
            return result;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                result.addAll(checkSuffixFiles(file.getAbsolutePath(), suffix));
            } else if (file.getName().toLowerCase().endsWith("." + suffix.toLowerCase())) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * 去掉路径最后的扩展名："/a/b.mp4" -> "/a/b"
     */
    public static String deleteSuffix(String path) {
        int dot = path.lastIndexOf('.');
        // The dot must come after the last separator: "/a.b/c" stays as it is, because the dot at
        // index 2 precedes the slash at index 4.
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * 把 srcPath 复制到 destPath
     */
    public static void fileChannelCopy(String srcPath, String destPath) {
        try (FileChannel in = new FileInputStream(srcPath).getChannel();
             FileChannel out = new FileOutputStream(destPath).getChannel()) {
            long size = in.size();
            long pos = 0;
            // transferTo may move fewer bytes than asked for, so it repeats from the new position;
            // a zero count ends the loop rather than spinning.
            while (pos < size) {
                long n = in.transferTo(pos, size - pos, out);
                if (n <= 0) break;
                pos += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
