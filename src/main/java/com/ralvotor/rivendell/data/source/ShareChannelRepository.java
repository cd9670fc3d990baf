/*
 * Returns the share channel list, as SongManager items, from the ShareChannelLocalDateSource
 * instance; the enum holds no state.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.SongManager;
import com.ralvotor.rivendell.data.source.local.ShareChannelLocalDateSource;

import java.util.List;

public enum ShareChannelRepository {
    INSTANCE;
    
    public List<SongManager> getShareChannelList(){
        return ShareChannelLocalDateSource.getInstance().getShareChannelList();
    }
    
}
