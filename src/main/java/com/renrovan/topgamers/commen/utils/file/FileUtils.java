package com.renrovan.topgamers.commen.utils.file;

import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.utils.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * 文件与目录操作
 */
public class FileUtils {

    /**
     * 可选视频文件的大小上限 500M
     */
    private static final long MAX_FILE_SIZE = 500L * 1024 * 1024;

    /**
     * 目录不存在时创建(含上级)
     */
    public static void createDir(String path) {
        mkFileDirctory(new File(path));
    }

    public static void mkFileDirctory(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 在目录下创建空文件
     */
    public static File createFile(String dirPath, String fileName) {
        createDir(dirPath);
        File file = new File(dirPath, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录下的所有文件与子目录，保留目录本身；是文件时删除该文件
     */
    public static void deleteFiles(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDir(child);
            }
        }
    }

    /**
     * 删除目录及其中内容
     */
    public static void deleteFolder(String path) {
        if (path != null) {
            deleteFileOrDir(new File(path));
        }
    }

    public static void deleteFileOrDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileOrDir(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 用 FileChannel 复制文件
     */
    public static void copyFileChannels(String srcPath, String destPath) {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            mkFileDirctory(dest.getParentFile());
        }
        FileUtil.fileChannelCopy(srcPath, destPath);
    }

    /**
     * 读出文本文件内容(UTF-8)
     */
    public static String getString(File file) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 写文本到 dirPath/fileName，覆盖原有内容
     */
    public static void writeToFile(String content, String dirPath, String fileName) {
        File file = createFile(dirPath, fileName);
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把错误信息写到崩溃日志目录下的 fileName
     */
    public static void createLog(StringBuffer content, String fileName) {
        writeToFile(content == null ? "" : content.toString(), Config.CRASH_CACHE, fileName);
    }

    /**
     * 文件超过 500M 时提示并返回 true
     */
    public static boolean isFileBeyondSize(String path) {
        if (path != null && new File(path).length() > MAX_FILE_SIZE) {
            ToastUtils.showToast("文件不能超过500M");
            return true;
        }
        return false;
    }
}
