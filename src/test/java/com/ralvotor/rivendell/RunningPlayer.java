package com.ralvotor.rivendell;

import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.service.MediaPlayerService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The player service, which the app binds at start (Robolectric does not create it), with every song source
 * playing as a three-minute track. After the test the service is stopped and the player left empty and idle.
 */
public class RunningPlayer extends ExternalResource {

    private ServiceController<MediaPlayerService> mController;

    public MediaPlayerService start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        mController = Robolectric.buildService(MediaPlayerService.class).create();
        return mController.get();
    }

    @Override
    protected void after() {
        if (mController != null) mController.destroy();
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        manager.setMediaPlayer(null);
        manager.clearSongList();
        manager.setPlayStatus(0);
        manager.setPlayMode(0);
    }
}
