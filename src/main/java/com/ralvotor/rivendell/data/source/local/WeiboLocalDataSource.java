/*
 * Keeps locally stored Weibo share records and turns them into upload lists. The single instance
 * is created lazily on the first getInstance call, and its constructor then deletes every row with
 * status 0. getWeiboUploadList returns only status 1 rows for a user, while getUploadList also
 * includes status -1 and converts rows to MusicCircleBean. removeUpload and resetUpload act on
 * rows matched by id.
 */
package com.ralvotor.rivendell.data.source.local;

import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.WeiboShare;
import com.ralvotor.rivendell.util.WeiboShareUtil;

import java.util.ArrayList;
import java.util.List;

public class WeiboLocalDataSource {
    private WeiboLocalDataSource() {
        // Runs once per process, since the holder initialises INSTANCE only once.
        List<WeiboShare> uploadeds = WeiboShare.find(WeiboShare.class, "status=0");
        if (uploadeds != null && uploadeds.size() > 0) {
            for (int i = 0, size = uploadeds.size(); i < size; i++) {
                uploadeds.get(i).delete();
            }
        }
    }

    public static WeiboLocalDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final WeiboLocalDataSource INSTANCE = new WeiboLocalDataSource();
    }

    /**
     * 根据当前登录用户ID获取这个用户上传的微博数据
     */
    public List<WeiboShare> getWeiboUploadList(String userId) {
        return WeiboShare.find(WeiboShare.class, "status=1 and user_id=?", String.valueOf(userId));
    }

    public int removeUpload(String uploadId) {
        // Returns how many matching rows were deleted successfully, or 0 when the id matches
        // nothing.
        List<WeiboShare> list = WeiboShare.find(WeiboShare.class, "id=?", String.valueOf(uploadId));
        int number = 0;
        if (list != null && list.size() != 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                number += (list.get(i)).delete() ? 1 : 0;
            }
        }
        return number;
    }

    public int resetUpload(String uploadId) {
        // Sets each matching row back to status 1 so getWeiboUploadList picks it up again. The
        // shared WeiboShareUtil instance is cleared only when at least one row matched.
        List<WeiboShare> list = WeiboShare.find(WeiboShare.class, "id=?", String.valueOf(uploadId));
        int number = 0;
        if (list != null && list.size() != 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                list.get(i).setStatus(1);
                number = (int) (number + (list.get(i)).save());
            }
            WeiboShareUtil.get().clear();
        }
        return number;
    }

    public List<MusicCircleBean> getUploadList(String userId) {
        // Returns null rather than an empty list when the user has no rows with status 1 or -1.
        List<WeiboShare> list = WeiboShare.find(WeiboShare.class, "(status=1 or status=-1) and user_id=?", String.valueOf(userId));
        //将WeiboShare转换成MusicCircleBean
        List<MusicCircleBean> musicCircleBeans = null;
        if (list != null && list.size() != 0) {
            musicCircleBeans = new ArrayList<>();
            MusicCircleBean musicCircleBean;
            // Iterating from the end reverses the query's row order in the result.
            for (int i = list.size() - 1; i >= 0; i--) {
                musicCircleBean = new MusicCircleBean();
                // A null or empty type becomes imagetext. Song, disc and mv copy typeId into the
                // matching id field; disc also copies the price, and mv copies its disc id. The
                // record types copy the file string as the record url. Any other type leaves the
                // bean's type unset.
                if (list.get(i).getType() == null || "".equals(list.get(i).getType())) {
                    musicCircleBean.setType("imagetext");
                } else if ("song".equals(list.get(i).getType())) {
                    musicCircleBean.setType(list.get(i).getType());
                    musicCircleBean.setSongId(list.get(i).getTypeId());
                } else if ("disc".equals(list.get(i).getType())) {
                    musicCircleBean.setType(list.get(i).getType());
                    musicCircleBean.setDiscId(list.get(i).getTypeId());
                    musicCircleBean.setPrice(list.get(i).getPrice());
                } else if ("mv".equals(list.get(i).getType())) {
                    musicCircleBean.setType(list.get(i).getType());
                    musicCircleBean.setMvId(list.get(i).getTypeId());
                    musicCircleBean.setDiscId(list.get(i).getMvDiscId());
                } else if ("recordMusic".equals(list.get(i).getType()) || "recordmv".equals(list.get(i).getType())) {
                    musicCircleBean.setType(list.get(i).getType());
                    musicCircleBean.setRecordUrl(list.get(i).getFileString());

                }

                //imglist
                if (list.get(i).getImg() != null && list.get(i).getImg().size() > 0) {
                    musicCircleBean.setImgList(list.get(i).getImg().toArray(new String[list.get(i).getImg().size()]));
                }
                //words
                musicCircleBean.setWords(list.get(i).getWords());
                musicCircleBean.setTitle(list.get(i).getTitle());
                musicCircleBean.setUploadStatus(list.get(i).getStatus());

                musicCircleBean.setUserId(list.get(i).getUserId());
                musicCircleBean.setUserType(list.get(i).getUserType());
                musicCircleBean.setUserImgUrl(list.get(i).getUserImg());
                musicCircleBean.setUserName(list.get(i).getUserName());
                // The numeric row id is stored on the bean as text.
                musicCircleBean.setId(String.valueOf(list.get(i).getId()));
                musicCircleBeans.add(musicCircleBean);
            }
        }

        return musicCircleBeans;
    }
}
