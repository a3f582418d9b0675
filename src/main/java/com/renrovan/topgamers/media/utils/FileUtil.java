/*
 * File system helpers for existence checks, directory and file creation, flat directory cleanup,
 * whole-file copying and reading. Copies go either through FileChannel transfers, which loop in
 * transferAll until the source size is reached, or through buffered stream writes from app assets.
 * Most methods report failure through a boolean or a printed stack trace rather than an exception;
 * the two channel copies let IOException propagate.
 */
package com.renrovan.topgamers.media.utils;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileUtil {

    /**
     * Any exception while building or checking the File is reported as the file not existing.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public static boolean createDir(String path){
        File file = new File(path);
        // An existing path returns false even when it is already a directory, so false does not
        // always mean failure.
        if(file.exists()){
            return false;
        }
        boolean flag = file.mkdirs();
        if(flag){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Parent directories are created first and createDir's result is ignored; a file that already
     * exists returns false.
     */
    public static boolean createFile(String path){
        File file = new File(path);
        //判断文件夹是否存在
        createDir(file.getParentFile().getPath());
        //判断文件是否存在
        file = new File(path);
        if(file.exists()){
            return false;
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 删除文件夹下的所有文件，不删除子文件夹和文件夹本身
     * @param file
     */
    public static void deleteDir(File file) {
        if (file == null || !file.exists() || !file.isDirectory())
            return;
        // Only plain files directly inside the folder are deleted; subdirectories and their
        // contents stay, and each delete result is ignored.
        for (File f : file.listFiles()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
            }
        }
    }
    /** Copies the whole source: a single transferFrom may move fewer bytes than asked. */
    private static void transferAll(FileChannel from, FileChannel to) throws IOException {
        long size = from.size();
        long pos = 0;
        while (pos < size) {
            long n = to.transferFrom(from, pos, size - pos);
            // A zero count ends the loop instead of retrying, so a transfer that makes no progress
            // cannot spin forever.
            if (n <= 0) break;
            pos += n;
        }
    }

    /**
     * The result becomes true only after the whole source is copied, and a failure to open either
     * file propagates as IOException.
     */
    public static boolean copyFileChannels(String fromFile, String toFile) throws IOException
    {
        boolean result = false;
        FileInputStream fileInputStream = null;
        FileChannel fileInputStreamChannel = null;
        FileOutputStream fromFileOutputStream = null;
        FileChannel toFileOutStreamChannel = null;
        File fromFileFile = new File(fromFile);
        File toFileFile = new File(toFile);
        try {
            fileInputStream = new FileInputStream(fromFileFile);
            fileInputStreamChannel = fileInputStream.getChannel();
            fromFileOutputStream = new FileOutputStream(toFileFile);
            toFileOutStreamChannel = fromFileOutputStream.getChannel();
            transferAll(fileInputStreamChannel, toFileOutStreamChannel);
            result = true;
        } finally {
            // Both channels are closed even when opening or transferring fails; each null check
            // covers a failure that happened before that channel was obtained.
            if(fileInputStreamChannel!=null){
                fileInputStreamChannel.close();
            }
            if(toFileOutStreamChannel!=null){
                toFileOutStreamChannel.close();
            }
        }
        return result;
    }
    /**
     * The stream must be a FileInputStream, because it is cast to one to get its channel; any
     * other type throws ClassCastException before the target file is opened.
     */
    public static boolean copyFileChannels(InputStream inputStream, String toFile) throws IOException
    {
        boolean result = false;
        FileInputStream fileInputStream = null;
        FileChannel fileInputStreamChannel = null;
        FileOutputStream fromFileOutputStream = null;
        FileChannel toFileOutStreamChannel = null;
        File toFileFile = new File(toFile);
        try {
            fileInputStream = (FileInputStream) inputStream;
            fileInputStreamChannel = fileInputStream.getChannel();
            fromFileOutputStream = new FileOutputStream(toFileFile);
            toFileOutStreamChannel = fromFileOutputStream.getChannel();
            transferAll(fileInputStreamChannel, toFileOutStreamChannel);
            result = true;
        } finally {
            if(fileInputStreamChannel!=null){
                fileInputStreamChannel.close();
            }
            if(toFileOutStreamChannel!=null){
                toFileOutStreamChannel.close();
            }
        }
        return result;
    }

    public static void copyFileFromAssets(Context context, String ASSETS_NAME, String savePath) {
        // An existing target is left untouched, so each path gets the asset copied at most once.
        if(FileUtil.fileIsExists(savePath)){
            return;
        }
        FileUtil.createDir(new File(savePath).getParent());
        String fileName = ASSETS_NAME;
        InputStream is = null;
        OutputStream os = null;
        boolean copied = false;
        try {
            is = context.getAssets().open(fileName);
            os = new BufferedOutputStream(new FileOutputStream(savePath));
            // The asset is streamed in 2048-byte chunks, writing only the count that each read
            // returned.
            byte[] buffer = new byte[2048];
            int length = 0;
            while((length = is.read(buffer)) != -1){
                os.write(buffer,0,length);
            }
            os.close();
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(os!=null) {
                    os.close();
                }
                if(is!=null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A partial target is deleted after a failed copy, so the existence check above does
            // not skip the retry on the next call.
            if(!copied){
                new File(savePath).delete();
            }
        }
    }

    /**
     * Returns null only if the failure comes before allocation; a missing file has length 0, so it
     * yields an empty array once the open fails.
     */
    public static byte[] getFileBytes(String path){
        FileInputStream fis = null;
        byte[] bytes = null;
        try {
            File file = new File(path);
            // The array size comes from File.length cast to int, and the array is filled by a
            // single read call.
            bytes = new byte[(int)file.length()];
            fis = new FileInputStream(file);
            fis.read(bytes);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if(fis!=null) fis.close();
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }
}
