/*
 * Holds the event types passed through RxBusUtil, each a static nested class, so it can be created
 * without an EventManager instance. Many carry no data and act only as signals told apart by their
 * class. The rest carry a payload that is set only in the constructor and read through getters.
 */
package com.ralvotor.rivendell.event;

import com.ralvotor.rivendell.data.bean.AppUpdateInfo;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.UserInfo;

/**
 * The events sent over RxBusUtil.
 */
public class EventManager {

    /**
     * Each constructor sets at most one field, so fromWxFlag is false unless it is passed, and
     * updateInfo is null unless an update info is given.
     */
    public static class AppUpdateEvent {
        private boolean fromWxFlag;
        private AppUpdateInfo updateInfo;

        public AppUpdateEvent() {
        }

        public AppUpdateEvent(boolean fromWxFlag) {
            this.fromWxFlag = fromWxFlag;
        }

        public AppUpdateEvent(AppUpdateInfo updateInfo) {
            this.updateInfo = updateInfo;
        }

        public boolean getFromWxFlag() {
            return fromWxFlag;
        }

        public AppUpdateInfo getUpdateInfo() {
            return updateInfo;
        }
    }

    /**
     * Empty classes like this one carry no data; only their type means anything.
     */
    public static class AutoLoginFailureEvent {
    }

    /**
     * Carries only the disc id, set once in the constructor.
     */
    public static class BuyDiscEvent {
        private String discId;

        public BuyDiscEvent(String discId) {
            this.discId = discId;
        }
    }

    public static class CloseMusicPlayerActivityEvent {
    }

    /**
     * CollectChangeEvent and CollectFinishedEvent are separate classes, and only the second
     * carries a type.
     */
    public static class CollectChangeEvent {
    }

    public static class CollectFinishedEvent {
        private String type;

        public CollectFinishedEvent(String type) {
            this.type = type;
        }

        /**
         * Null-safe: a null type compares as false, so only the exact, case-sensitive "disc"
         * counts.
         */
        public boolean isDisc() {
            return "disc".equals(type);
        }
    }

    public static class CommentChangeEvent {
        private int value;

        public CommentChangeEvent(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Has the same int payload shape as PlayStatusChangedEvent, but as a distinct class it can be
     * told apart from that event by its type.
     */
    public static class ControlMusicPlayerServiceEvent {
        private int currentPlayStatus;

        public ControlMusicPlayerServiceEvent(int currentPlayStatus) {
            this.currentPlayStatus = currentPlayStatus;
        }

        public int getCurrentPlayStatus() {
            return currentPlayStatus;
        }
    }

    /**
     * These two pass a loaded MVDetail or Musician to subscribers by reference.
     */
    public static class LoadMVDetailSuccessEvent {
        private MVDetail mvDetail;

        public LoadMVDetailSuccessEvent(MVDetail mvDetail) {
            this.mvDetail = mvDetail;
        }

        public MVDetail getMVDetail() {
            return mvDetail;
        }
    }

    public static class LoadMusicianDetailSuccessEvent {
        private Musician musician;

        public LoadMusicianDetailSuccessEvent(Musician musician) {
            this.musician = musician;
        }

        public Musician getMusician() {
            return musician;
        }
    }

    /**
     * Carries the UserInfo object itself, not a copy, so subscribers that read it share state with
     * the sender.
     */
    public static class LoginSuccessEvent {
        private UserInfo userInfo;

        public LoginSuccessEvent(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    public static class LogoutEvent {
    }

    /**
     * Pairs lrcUrl with an error flag, so a subscriber can match a finished download to its URL
     * and learn whether it failed.
     */
    public static class LrcDownLoadFinishedEvent {
        private String lrcUrl;
        private boolean downloadError;

        public LrcDownLoadFinishedEvent(String lrcUrl, boolean downloadError) {
            this.lrcUrl = lrcUrl;
            this.downloadError = downloadError;
        }

        public String getLrcUrl() {
            return lrcUrl;
        }

        public boolean isDownloadError() {
            return downloadError;
        }
    }

    /**
     * Carries one int position.
     */
    public static class MainActivityUpdate {
        private int position;

        public MainActivityUpdate(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * These three carry no data; the class alone says which network state was reached.
     */
    public static class NetworkConnectedMobileEvent {
    }

    public static class NetworkConnectedWifiEvent {
    }

    public static class NetworkDisconnectedEvent {
    }

    /**
     * Either a paid order (its number) or a new balance.
     */
    public static class NotifyBalancesChangedEvent {
        // Observers compare it with equals, so a balance event carries "" rather than null.
        private String orderNo = "";
        /**
         * Left at 0 by the order-number constructor, just as orderNo stays "" when the balance
         * constructor is used, so each event fills only one of the two.
         */
        private int balances;

        public NotifyBalancesChangedEvent(String orderNo) {
            this.orderNo = orderNo;
        }

        public NotifyBalancesChangedEvent(int balances) {
            this.balances = balances;
        }

        public int getBalances() {
            return balances;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }

    /**
     * Empty signal classes named for the kind of unread item they concern; they carry no data.
     */
    public static class NotifyMineNoMessageEvent {
    }

    public static class NotifyMsgNoNewCommentEvent {
    }

    public static class NotifyMsgNoNewLeaveMsgEvent {
    }

    public static class NotifyMsgNoNewPraiseEvent {
    }

    public static class NotifyMsgNoNewSysMsgEvent {
    }

    public static class PlayStatusChangedEvent {
        private int currentPlayStatus;

        public PlayStatusChangedEvent(int currentPlayStatus) {
            this.currentPlayStatus = currentPlayStatus;
        }

        public int getCurrentPlayStatus() {
            return currentPlayStatus;
        }
    }

    /**
     * Carries only the order number.
     */
    public static class QueryOrderResultEvent {
        private String orderNo;

        public QueryOrderResultEvent(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }

    /**
     * Carries the MusicCircleBean by reference, so subscribers see the same object the sender
     * holds.
     */
    public static class RecordMusicPlayerServiceEvent {
        private MusicCircleBean recordMusic;

        public RecordMusicPlayerServiceEvent(MusicCircleBean recordMusic) {
            this.recordMusic = recordMusic;
        }

        public MusicCircleBean getRecordMusic() {
            return recordMusic;
        }
    }

    public static class RecordPlayStatusChangedEvent {
        private int currentPlayStatus;

        public RecordPlayStatusChangedEvent(int currentPlayStatus) {
            this.currentPlayStatus = currentPlayStatus;
        }

        public int getCurrentPlayStatus() {
            return currentPlayStatus;
        }
    }

    /**
     * Pairs a comment type string with a count change. The int is taken as given, so its sign is
     * up to the sender.
     */
    public static class RefreshCommentNumEvent {
        private String commentType;
        private int countChanged;

        public RefreshCommentNumEvent(String commentType, int countChanged) {
            this.commentType = commentType;
            this.countChanged = countChanged;
        }

        public String getCommentType() {
            return commentType;
        }

        public int getCountChanged() {
            return countChanged;
        }
    }

    /**
     * Carries one flag about the playing song's download state.
     */
    public static class RefreshPlaySongDownloadStatus {
        private boolean download;

        public RefreshPlaySongDownloadStatus(boolean download) {
            this.download = download;
        }

        public boolean isDownload() {
            return download;
        }
    }

    public static class RefreshSongMenuEvent {
    }

    /**
     * Carries the number of gifts sent, as an int.
     */
    public static class SendGiftEvent {
        private int sendGiftNum;

        public SendGiftEvent(int sendGiftNum) {
            this.sendGiftNum = sendGiftNum;
        }

        public int getSendGiftNum() {
            return sendGiftNum;
        }
    }

    /**
     * This class and the two after it each carry one new profile value as a string.
     */
    public static class SetHeadImageSuccess {
        private String headImgUrl;

        public SetHeadImageSuccess(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }

    public static class SetMusicDeclarationSuccessEvent {
        private String musicDeclaration;

        public SetMusicDeclarationSuccessEvent(String musicDeclaration) {
            this.musicDeclaration = musicDeclaration;
        }

        public String getMusicDeclaration() {
            return musicDeclaration;
        }
    }

    public static class SetNicknameSuccessEvent {
        private String nickname;

        public SetNicknameSuccessEvent(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class StartAppUpdateEvent {
    }

    public static class UpdateMineViewUserInfoEvent {
    }

    /**
     * Keeps the code and state strings passed in, exposed through getmCode and getmState.
     */
    public static class WeChatLoginSuccessEvent {
        private String mCode;
        private String mState;

        public WeChatLoginSuccessEvent(String code, String state) {
            mCode = code;
            mState = state;
        }

        public String getmCode() {
            return mCode;
        }

        public String getmState() {
            return mState;
        }
    }

    public static class WechatOperateEndEvent {
    }

    /**
     * An empty signal, like the other classes without fields.
     */
    public static class WeiboUploadUpdate {
    }
}
