/*
 * Carries four unread counters between screens. Being Serializable, it can travel in an Intent or
 * Bundle as a single extra.
 */
package com.ralvotor.rivendell.data.bean;

import java.io.Serializable;

/**
 * The unread counts handed to the message screen.
 */
public class MessageUnreadMsgBean implements Serializable {
    /**
     * Each counter starts at 0, and any count the sender does not set stays 0.
     */
    private int unreadCommentNum;
    private int unreadLeaveMsgNum;
    private int unreadPraiseNum;
    private int unreadSysMsgNum;

    public int getUnreadCommentNum() {
        return unreadCommentNum;
    }

    public void setUnreadCommentNum(int unreadCommentNum) {
        this.unreadCommentNum = unreadCommentNum;
    }

    public int getUnreadLeaveMsgNum() {
        return unreadLeaveMsgNum;
    }

    public void setUnreadLeaveMsgNum(int unreadLeaveMsgNum) {
        this.unreadLeaveMsgNum = unreadLeaveMsgNum;
    }

    public int getUnreadPraiseNum() {
        return unreadPraiseNum;
    }

    public void setUnreadPraiseNum(int unreadPraiseNum) {
        this.unreadPraiseNum = unreadPraiseNum;
    }

    public int getUnreadSysMsgNum() {
        return unreadSysMsgNum;
    }

    public void setUnreadSysMsgNum(int unreadSysMsgNum) {
        this.unreadSysMsgNum = unreadSysMsgNum;
    }
}
