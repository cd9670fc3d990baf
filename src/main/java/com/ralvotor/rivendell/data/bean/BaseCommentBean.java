/*
 * Gson model for one comment entry: the comment and its author, the parent it replies to, praise
 * data, and the circle, disc or weibo it belongs to. Nearly all fields keep the raw JSON strings.
 * Only parentIsRemove(), isRead() and isMusician() turn flags into booleans, each with its own
 * fixed comparison.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @description 评论基类
 */
public class BaseCommentBean {
    /**
     * Filled from comment_id, or from message_id when the JSON uses that key instead. If both keys
     * appear, Gson keeps whichever it reads last.
     */
    @SerializedName(value = "comment_id", alternate = {"message_id"})
    private String commentId;//评论id
    @SerializedName("user_id")
    private String userId;//评论人id
    @SerializedName("from")
    private String from;//评论人来源
    @SerializedName("user_name")
    private String userName;//评论人昵称
    @SerializedName("user_img_url")
    private String userImgUrl;//评论人头像
    @SerializedName("leave_time")
    private String leaveDate;//评论时间
    /**
     * Has no SerializedName, so Gson maps the JSON key "content" directly.
     */
    private String content;//评论内容
    /**
     * Kept as the raw string; there is no boolean helper for it here.
     */
    @SerializedName("parent_have")
    private String parentHave;//是否有被评论的内容
    @SerializedName("parent_id")
    private String parentId;//被评论的id
    @SerializedName("parent_user_id")
    private String parentUserId;//被评论的人的id
    @SerializedName("parent_user_name")
    private String parentUserName;//被评论的人的昵称
    @SerializedName("parent_content")
    private String parentContent;//被评论的内容
    /**
     * Read as a raw string through getParentIsRemove, or as a boolean through parentIsRemove().
     */
    @SerializedName("parent_is_remove")
    private String parentIsRemove;//被评论的内容是否被删除

    /**
     * Being a primitive, it stays 0 when praise_num is missing.
     */
    @SerializedName("praise_num")
    private long praiseNum;//被赞的次数
    /**
     * Raw string, with no boolean helper in this class.
     */
    @SerializedName("praise_status")
    private String praiseStatus;//是否被当前用户赞的标志
    @SerializedName("object_id")
    private String objectId;//被评论的乐迷圈：disc，singer,vip,user


    /**
     * Has no SerializedName, so the JSON key is "isRead"; it is exposed only through the boolean
     * isRead(), with no raw getter.
     */
    private String isRead;//是否是已读消息
    @SerializedName("object_type")
    private String objectType;//被评论的乐迷圈名称：singer,disc

    @SerializedName("praise_time")
    private String praiseTime;//点赞时间

    @SerializedName("praise_to_content")
    private String praiseToContent;//点赞的内容

    @SerializedName("page_id")
    private String pageId;

    @SerializedName("disc_id")
    private String discId;

    /**
     * The JSON key "status" is stored in a field named discStatus.
     */
    @SerializedName("status")
    private String discStatus;

    /**
     * Raw flag string, turned into a boolean by isMusician().
     */
    @SerializedName("is_musician")
    private String isMusician;

    private String identity; //如果identity=musician，代表是乐手

    @SerializedName("user_type")
    private String userType; //VIP 或 normal

    @SerializedName("weibo_type")
    private String weiboType;//乐迷圈的类型：disc,swift

    @SerializedName("object_name")
    private String objectName; //被评论的乐迷圈的标题

    @SerializedName("weibo_content")
    private String weiboContent; //被评论的微博内容

    @SerializedName("parent_from")
    private String parentFrom;//被评论人来源
    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentHave() {
        return parentHave;
    }

    public void setParentHave(String parentHave) {
        this.parentHave = parentHave;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public String getParentContent() {
        return parentContent;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    public String getParentIsRemove() {
        return parentIsRemove;
    }

    /**
     * Any value other than exactly "normal", null included, counts as removed: "normal" gives
     * false, null gives true.
     */
    public boolean parentIsRemove() {
        return !"normal".equals(parentIsRemove);
    }

    public void setParentIsRemove(String parentIsRemove) {
        this.parentIsRemove = parentIsRemove;
    }

    public long getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(long praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(String praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Case-insensitive: "Y" and "y" both mean read; null or any other value means unread.
     */
    public boolean isRead() {
        return "Y".equalsIgnoreCase(isRead);
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getPraiseTime() {
        return praiseTime;
    }

    public void setPraiseTime(String praiseTime) {
        this.praiseTime = praiseTime;
    }

    public String getPraiseToContent() {
        return praiseToContent;
    }

    public void setPraiseToContent(String praiseToContent) {
        this.praiseToContent = praiseToContent;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        this.discId = discId;
    }

    public String getDiscStatus() {
        return discStatus;
    }

    public void setDiscStatus(String discStatus) {
        this.discStatus = discStatus;
    }

    /**
     * Case-sensitive, unlike isRead(): only "Y" gives true, so "y" or null give false.
     */
    public boolean isMusician() {
        return "Y".equals(isMusician);
    }

    public void setIsMusician(String isMusician) {
        this.isMusician = isMusician;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWeiboType() {
        return weiboType;
    }

    public void setWeiboType(String weiboType) {
        this.weiboType = weiboType;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getParentFrom() {
        return parentFrom;
    }

    public void setParentFrom(String parentFrom) {
        this.parentFrom = parentFrom;
    }
}
