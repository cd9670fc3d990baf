// Stand-in for Umeng share's music media.
package com.umeng.socialize.media;

public class UMusic {
    public UMusic(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
