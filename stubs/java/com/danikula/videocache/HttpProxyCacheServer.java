// Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry serves: a small
// working replacement that downloads each requested video into a bounded file cache in the
// background, instead of serving it through a local proxy while it streams.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * getProxyUrl gives the cached file's uri once a url is fully cached, else the url itself and
 * starts caching it. The cache keeps at most maxCacheSize bytes and maxCacheFilesCount files,
 * dropping the least recently used first.
 */
public class HttpProxyCacheServer {
    private static final String PART = ".download";

    private final File mCacheDir;
    private final long mMaxCacheSize;
    private final int mMaxCacheFilesCount;
    private final FileNameGenerator mFileNameGenerator;
    private final Set<String> mLoading = new HashSet<>();
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private HttpProxyCacheServer(Builder builder) {
        mCacheDir = builder.cacheDirectory;
        mMaxCacheSize = builder.maxCacheSize;
        mMaxCacheFilesCount = builder.maxCacheFilesCount;
        mFileNameGenerator = builder.fileNameGenerator;
    }

    /**
     * While a url is uncached, the library returns a local proxy url that plays and caches in one
     * stream; here the caller gets the remote url back and the download runs apart from playback.
     */
    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.exists()) {
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        startCaching(url);
        return url;
    }

    /** True when the whole video is in the cache. */
    public boolean isCached(String url) {
        return url != null && cacheFile(url).exists();
    }

    /** True when the video is being cached or already cached. */
    public boolean isPreload(String url) {
        return url != null && (isCached(url) || new File(mCacheDir, mFileNameGenerator.generate(url) + PART).exists());
    }

    public boolean isCacheParentDirExites() {
        return mCacheDir != null && mCacheDir.exists();
    }

    /** Stops all downloads that are running. */
    public synchronized void shutdownClients() {
        mExecutor.shutdownNow();
        mExecutor = Executors.newSingleThreadExecutor();
        mLoading.clear();
    }

    private File cacheFile(String url) {
        return new File(mCacheDir, mFileNameGenerator.generate(url));
    }

    private synchronized void startCaching(final String url) {
        if (url == null || !url.startsWith("http") || !mLoading.add(url)) return;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(url);
                synchronized (HttpProxyCacheServer.this) {
                    mLoading.remove(url);
                }
            }
        });
    }

    private void download(String url) {
        File target = cacheFile(url);
        File part = new File(mCacheDir, target.getName() + PART);
        HttpURLConnection connection = null;
        try {
            mCacheDir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
                    out.write(buffer, 0, len);
                }
            }
            if (part.renameTo(target)) trim();
        } catch (Exception e) {
            part.delete();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** Deletes the least recently used files while the cache is over its limits. */
    private void trim() {
        File[] files = mCacheDir.listFiles();
        if (files == null) return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        int count = 0;
        for (File file : files) {
            if (!file.getName().endsWith(PART)) {
                size += file.length();
                count++;
            }
        }
        for (File file : files) {
            // Both limits hold together here, whereas the library's builder keeps only whichever
            // of maxCacheSize and maxCacheFilesCount was set last.
            if (size <= mMaxCacheSize && count <= mMaxCacheFilesCount) break;
            if (file.getName().endsWith(PART)) continue;
            size -= file.length();
            count--;
            file.delete();
        }
    }

    public static final class Builder {
        private File cacheDirectory;
        private long maxCacheSize = 512 * 1024 * 1024;
        private int maxCacheFilesCount = Integer.MAX_VALUE;
        /**
         * Names files by the bare MD5, while the library's default generator also keeps the url's
         * file extension.
         */
        private FileNameGenerator fileNameGenerator = new FileNameGenerator() {
            @Override
            public String generate(String url) {
                return ProxyCacheUtils.computeMD5(url);
            }
        };

        public Builder(Context context) {
            cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheDirectory = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
