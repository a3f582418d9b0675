/*
 * Builds a small zip in a TemporaryFolder, with one top folder holding one file, and unpacks it in
 * two ways with ZipUtils. The callbacks are checked right after each call returns, so the tests
 * rely on ZipUtils calling OnUnzipFileFinished before it returns.
 */
package com.renrovan.topgamers.commen.utils.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Templates and effects come as zips with one top folder; the callers need that folder's name,
 * or the files laid out directly in the effect folder.
 */
public class ZipUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The file name "effect.zip" is fixed, and TemporaryFolder.newFile fails if the file already
     * exists, so each test calls this once.
     */
    private File makeZip() throws Exception {
        File zip = temp.newFile("effect.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The top folder is stored as its own directory entry, followed by one file inside it.
            out.putNextEntry(new ZipEntry("fire/"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("fire/config.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return zip;
    }

    @Test
    public void unzipReportsTheTopFolder() throws Exception {
        File zip = makeZip();
        // The output folder does not exist yet, so UnZipFolder must create it and the subfolder
        // under it.
        File out = new File(temp.getRoot(), "out");
        final String[] result = new String[2];
        ZipUtils.UnZipFolder(zip.getPath(), out.getPath(), new ZipUtils.OnUnzipFinishedListener() {
            @Override
            public void OnUnzipFileFinished(String directoryName, String path) {
                result[0] = directoryName;
                result[1] = path;
            }
        });
        // directoryName is the top folder's name without the slash, and path is the output folder
        // as given, so the file ends up at out/fire/config.json.
        assertEquals("fire", result[0]);
        assertEquals(out.getPath(), result[1]);
        assertTrue(new File(out, "fire/config.json").isFile());

        // getFileDirectory takes no destination folder and must report the same top-folder name,
        // "fire".
        ZipUtils.getFileDirectory(zip.getPath(), new ZipUtils.OnUnzipFinishedListener() {
            @Override
            public void OnUnzipFileFinished(String directoryName, String path) {
                result[0] = directoryName;
            }
        });
        assertEquals("fire", result[0]);
    }

    @Test
    public void unzipDirectDropsTheTopFolder() throws Exception {
        File zip = makeZip();
        File out = new File(temp.getRoot(), "direct");
        final String[] result = new String[1];
        // UnZipFolderDirect strips the "fire/" prefix, so config.json lands directly in the output
        // folder.
        ZipUtils.UnZipFolderDirect(zip.getPath(), out.getPath(), new ZipUtils.OnUnzipFinishedListener() {
            @Override
            public void OnUnzipFileFinished(String directoryName, String path) {
                result[0] = directoryName;
            }
        });
        // In this call the callback's first argument carries the output path, not a folder name.
        assertEquals(out.getPath(), result[0]);
        assertTrue(new File(out, "config.json").isFile());
    }
}
