/*
 * Supplies the fixed set of share channels as SongManager items. Each item takes a type key, a
 * string resource and a drawable resource from the same index of three parallel arrays. One
 * instance is created lazily through the holder class on the first getInstance call.
 */
package com.ralvotor.rivendell.data.source.local;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.SongManager;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelLocalDateSource {
    public static ShareChannelLocalDateSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ShareChannelLocalDateSource INSTANCE = new ShareChannelLocalDateSource();
    }

    /**
     * Type keys: index i here must line up with index i in the describe and icon arrays.
     */
    private final String[] mShareTypeArray = {
            "wxhy", "wxpyq", "sina", "qqhy", "qqkj"
    };
    private final int[] mShareDescribeArray = {
            R.string.basic_share_wxfriend, R.string.basic_share_wxmonent,
            R.string.basic_share_sina, R.string.basic_share_qqfriend, R.string.basic_share_qzone
    };
    private final int[] mShareIconArray = {
            R.drawable.basic_share_wxfriend, R.drawable.basic_share_wxmonent,
            R.drawable.basic_share_sina, R.drawable.basic_share_qq, R.drawable.basic_share_qzone
    };

    public List<SongManager> getShareChannelList() {
        List<SongManager> list = new ArrayList<>();
        // The loop is bounded by the describe array, so the other two arrays need at least as many
        // entries; a new list of five items is built on every call.
        for (int i = 0; i < mShareDescribeArray.length; i++) {
            SongManager item = new SongManager();
            item.setType(mShareTypeArray[i]);
            item.setDescribeResource(mShareDescribeArray[i]);
            item.setIconResource(mShareIconArray[i]);
            list.add(item);
        }
        return list;
    }
}
