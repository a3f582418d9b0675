/*
 * Extracts a zip archive into a folder, or only reads the name of its top-level folder, and
 * reports the result through OnUnzipFinishedListener. UnZipFolder and UnZipFolderDirect both go
 * through unzip, which streams the entries one by one. For each entry it checks that the resolved
 * target stays inside the output folder, creates any missing parent folders and copies the bytes.
 * The two callers differ only in whether each entry keeps its first path segment and in which two
 * strings the listener receives. getFileDirectory reads entries without writing anything. Every
 * method runs synchronously and calls the listener directly after the work ends; an exception
 * skips the callback.
 */
package com.renrovan.topgamers.commen.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip 解压
 */
public class ZipUtils {

    /**
     * The two arguments mean different things per caller: UnZipFolder passes (top folder,
     * outPath), UnZipFolderDirect passes (outPath, zip path), and getFileDirectory passes (top
     * folder, zip path).
     */
    public interface OnUnzipFinishedListener {
        /**
         * @param directoryName 解压结果所在的目录(见各方法说明)
         * @param path          第二个值(见各方法说明)
         */
        void OnUnzipFileFinished(String directoryName, String path);
    }

    /**
     * 解压到 outPath；回调压缩包内的顶层目录名(没有时为空串)与 outPath
     */
    public static void UnZipFolder(String zipFileString, String outPath, OnUnzipFinishedListener listener) throws Exception {
        String topDirectory = unzip(zipFileString, outPath, false);
        if (listener != null) {
            listener.OnUnzipFileFinished(topDirectory, outPath);
        }
    }

    /**
     * 去掉压缩包内的顶层目录，文件直接解压到 outPath；回调 outPath 与压缩包路径
     */
    public static void UnZipFolderDirect(String zipFileString, String outPath, OnUnzipFinishedListener listener) throws Exception {
        unzip(zipFileString, outPath, true);
        if (listener != null) {
            listener.OnUnzipFileFinished(outPath, zipFileString);
        }
    }

    /**
     * 不解压，只读出压缩包内的顶层目录名(没有时为空串)；回调该名称与压缩包路径
     */
    public static void getFileDirectory(String zipFileString, OnUnzipFinishedListener listener) throws Exception {
        String topDirectory = "";
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // The loop stops at the first entry with a top folder; if every entry sits at the
                // root, the listener receives "".
                String top = topDirectoryOf(entry);
                if (top != null) {
                    topDirectory = top;
                    break;
                }
            }
        }
        if (listener != null) {
            listener.OnUnzipFileFinished(topDirectory, zipFileString);
        }
    }

    /**
     * 条目所在的顶层目录名；条目在根下且不是目录时为 null
     */
    private static String topDirectoryOf(ZipEntry entry) {
        // Only a slash after position 0 counts: "game/res/a.png" and "game/" give "game", while
        // "a.txt" and a name starting with "/" give null.
        String name = entry.getName();
        int index = name.indexOf('/');
        if (index > 0) {
            return name.substring(0, index);
        }
        return null;
    }

    private static String unzip(String zipFileString, String outPath, boolean stripTopDirectory) throws IOException {
        File outDir = new File(outPath);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        // This is the top folder of the first entry that has one. It is only recorded: when
        // stripping, each entry loses its own first segment, whatever that segment is.
        String topDirectory = "";
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                String name = entry.getName();
                // Entries under __MACOSX are skipped entirely, so they are never written and never
                // become the returned top folder.
                if (name.startsWith("__MACOSX")) {
                    continue;
                }
                String top = topDirectoryOf(entry);
                if (top != null && topDirectory.isEmpty()) {
                    topDirectory = top;
                }
                // With stripping, "game/res/a.png" becomes "res/a.png", while root-level entries
                // such as "a.txt" have no top folder and keep their name.
                if (stripTopDirectory && top != null) {
                    name = name.substring(top.length() + 1);
                    // The folder entry "game/" itself strips to an empty name and is skipped.
                    if (name.isEmpty()) {
                        continue;
                    }
                }
                File target = new File(outDir, name);
                String outCanonical = outDir.getCanonicalPath();
                // Canonical paths resolve ".." and symbolic links, so an entry such as "../x"
                // resolves outside outDir. That aborts the whole extraction with IOException, and
                // files written before it stay on disk.
                String targetCanonical = target.getCanonicalPath();
                if (!targetCanonical.equals(outCanonical)
                        && !targetCanonical.startsWith(outCanonical + File.separator)) {
                    throw new IOException("Entry is outside the target directory: " + name);
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are created here because an archive need not list directory entries
                // before the files inside them.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int len;
                    // in.read returns -1 at the end of the current entry rather than the whole
                    // archive, so this loop copies exactly one entry, reusing the shared buffer.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
        return topDirectory;
    }
}
