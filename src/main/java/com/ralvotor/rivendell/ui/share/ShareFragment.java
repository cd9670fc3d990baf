/*
 * Shows the share menu from layout fragment_share_new and turns a tap on one of its four tiles
 * into the matching share screen: music, video recording, voice recording or image. The binding
 * class routes the taps into onClick, which picks the activity by view id and starts it with the
 * fragment's context.
 */
package com.ralvotor.rivendell.ui.share;

import android.view.View;

import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.ui.recorder.videorecorder.VideoWithVCameraActivity;
import com.ralvotor.rivendell.ui.recorder.voicerecorder.VoiceActivity;
import com.ralvotor.rivendell.ui.share.image.ShareImageActivity;
import com.ralvotor.rivendell.ui.share.music.ShareMusicActivity;

public class ShareFragment extends BaseFragment {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_share_new;
    }


    @OnClick({R.id.llShareMusic, R.id.llShareVideo, R.id.llShareVoice, R.id.llShareImage})
    public void onClick(View view) {
        // Only the four ids bound to this method reach here; any other id falls through the switch
        // and starts nothing.
        switch (view.getId()) {
            case R.id.llShareMusic:
                //分享音乐
                ShareMusicActivity.launchActivity(getContext());
                break;
            case R.id.llShareVideo:
                //分享视频
                VideoWithVCameraActivity.launchActivity(getContext());
                break;
            case R.id.llShareVoice:
                //分享语音
                VoiceActivity.launchActivity(getContext());
                break;
            case R.id.llShareImage:
                //分享图片
                ShareImageActivity.launchActivity(getContext());
                break;
        }
    }


    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }
}
