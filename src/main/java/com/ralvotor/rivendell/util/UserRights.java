/*
 * Turns the login type and admin flag stored in preferences into a bit mask of rights, then checks
 * requested bits against it. Each isHave call rereads both values, so answers follow the stored
 * state at call time.
 */
package com.ralvotor.rivendell.util;

import com.ralvotor.rivendell.data.source.PreferenceRepository;

public class UserRights {
    public static final long RIGHTS_SEARCH_RESOURCE = 0x00000001L; //搜索资源
    public static final long RIGHTS_SHARE_WEIBO = 0x00000004L; //分享微博
    public static final long RIGHTS_SHARE_INVITATION_CODE = 0x00000010L; //分享邀请码
    public static final long RIGHTS_EDIT_BASE_INFO = 0x00000020L; //完善个人信息
    public static final long RIGHTS_DEL_WEIBO = 0x40000000L; //删除任意微博
    public static final long RIGHTS_RECOMMEND_WEIBO = 0xFFFFFFFF80000000L; //推荐或取消推荐 任意微博
    public static final long RIGHTS_DEL_WEIBO_COMMENT = 0x20000000L; //删除微博下的评论

    private final long USER_NONE = 0;//未登录
    private final long USER_USER = 0 | RIGHTS_EDIT_BASE_INFO;//普通会员
    private final long USER_MUSICIAN = 0 | RIGHTS_SEARCH_RESOURCE | RIGHTS_SHARE_WEIBO;//音乐家
    private final long USER_EXPERT = 0| RIGHTS_SEARCH_RESOURCE | RIGHTS_SHARE_WEIBO;
    private final long USER_OPERATING = 0 | RIGHTS_SEARCH_RESOURCE | RIGHTS_SHARE_WEIBO  | RIGHTS_EDIT_BASE_INFO;//运营专员
    private final long USER_ADMIN = 0 | RIGHTS_SHARE_INVITATION_CODE
            | RIGHTS_DEL_WEIBO | RIGHTS_RECOMMEND_WEIBO | RIGHTS_DEL_WEIBO_COMMENT;//系统管理员

    /**
     * True only when every bit in rights is set, e.g. RIGHTS_SEARCH_RESOURCE (0x1) for a "user"
     * login, whose mask is 0x20, gives 0x1 & 0x20 = 0, so false.
     */
    public boolean isHave(long rights) {
        return(rights & getUserRights(PreferenceRepository.INSTANCE.getLastLoginType())) == rights;
    }

    /**
     * All arguments are ORed into one mask, so every one must be held; with no arguments the mask
     * is 0 and the result is true.
     */
    public boolean isHave(long... rights) {
        long r = 0;
        for (long l : rights) {
            r |= l;
        }
        return(r & getUserRights(PreferenceRepository.INSTANCE.getLastLoginType())) == r;
    }

    private long getUserRights(String loginType) {
        // A null type returns no rights before the admin check, so admin bits are never added
        // here.
        if (loginType == null) {
            return USER_NONE;
        }
        long rights = 0;
        switch (loginType) {
            // Unmatched types fall through to "user"; "expert" shares the musician mask and an
            // empty string gets none.
            default:
            case "user":
                rights = USER_USER;
                break;
            case "musician":
            case "expert":
                rights = USER_MUSICIAN;
                break;
            case "operating":
                rights = USER_OPERATING;
                break;
            case "":
                rights = USER_NONE;
                break;
        }
        // Admin bits are added on top of whatever the login type gave.
        boolean isAdmin = PreferenceRepository.INSTANCE.userIsAdmin();
        if (isAdmin) {
            rights |= USER_ADMIN;
        }
        return rights;
    }
}
