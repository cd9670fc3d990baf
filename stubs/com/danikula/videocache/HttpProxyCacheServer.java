// Stand-in for AndroidVideoCache's proxy: a URL maps to its cached file once that file is there, else the player streams the URL itself.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;

public class HttpProxyCacheServer {
    private final File mCacheRoot;
    private final FileNameGenerator mFileNameGenerator;

    private HttpProxyCacheServer(Builder builder) {
        mCacheRoot = builder.mCacheRoot;
        mFileNameGenerator = builder.mFileNameGenerator;
    }

    public boolean isCached(String url) {
        return cacheFile(url).isFile();
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        // When the file is missing, this stub returns the original URL and nothing gets cached;
        // the library returns a local proxy URL that caches as it streams.
        return file.isFile() ? Uri.fromFile(file).toString() : url;
    }

    private File cacheFile(String url) {
        return new File(mCacheRoot, mFileNameGenerator.generate(url));
    }

    public static final class Builder {
        private File mCacheRoot;
        private FileNameGenerator mFileNameGenerator;

        public Builder(Context context) {
            mCacheRoot = context.getCacheDir();
        }

        public Builder cacheDirectory(File directory) {
            mCacheRoot = directory;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            mFileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
