/*
 * Runs a single-instance queue that uploads and publishes pending weibo posts one at a time,
 * always working on the head of mList. clear() loads the current user's saved queue and starts it,
 * and addWeibo appends to it. The head's type picks the path: "disc" and "mv" publish at once;
 * "recordMusic" and "recordmv" get a file token, upload the file, then continue as image posts;
 * all others get image tokens, upload each image in turn, then publish. Every step saves progress
 * on the item and checks isStart, and success or failure drops the head and calls start() for the
 * next one.
 */
package com.ralvotor.rivendell.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.TokenList;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.bean.WeiboShare;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.data.source.WeiboRepository;
import com.ralvotor.rivendell.data.source.local.WeiboLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.toast.CustomToast;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class WeiboShareUtil {
    protected CompositeSubscription mSubscriptions;
    private static volatile WeiboShareUtil mInstance;
    /**
     * The pending queue, whose head is the item in progress; it is created only in clear(), so
     * addWeibo needs clear() to have run with a logged-in user first.
     */
    private List<WeiboShare> mList;

    /**
     * Images larger than this box are scaled down to fit it, e.g. 2160x1000 gives scale
     * min(1080/2160, 3840/1000) = 0.5, so 1080x500.
     */
    private final float WIDTH = 1080f;
    private final float HEIGHT = 3840f;

    private WeiboShareUtil() {
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Double-checked locking on a volatile field, so at most one instance is created across
     * threads.
     */
    public static WeiboShareUtil get() {
        if (mInstance == null) {
            synchronized (WeiboShareUtil.class) {
                if (mInstance == null) {
                    mInstance = new WeiboShareUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the in-memory queue with the uploads saved for the current user; with no user it
     * only clears isStart and leaves mList as it was.
     */
    public void clear() {
        UserRepository.INSTANCE.getUserInfo().compose(RxUtil.applyIOToMainThreadSchedulers()).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo info) {
                if (info != null) {
                    mList = new ArrayList<>();
                    mList.addAll(WeiboLocalDataSource.getInstance().getWeiboUploadList(info.getUserId()));
                    start();
                }else{
                    isStart=false;
                }
            }
        });
    }

    /**
     * True while an item is being processed; start() refuses to begin another, and every async
     * callback returns early once it is false.
     */
    private boolean isStart = false;

    private synchronized void start() {
        // The update event is posted even when nothing starts, so listeners still refresh after
        // items are added or removed.
        if (isStart || mList.size() == 0) {
            RxBusUtil.getDefault().post(new EventManager.WeiboUploadUpdate());
            return;
        }
        isStart = true;
        RxBusUtil.getDefault().post(new EventManager.WeiboUploadUpdate());
        LogUtil.d("start--weibo");
        if ("disc".equals(mList.get(0).getType()) || "mv".equals(mList.get(0).getType())) {
            submit();
        }else if ("recordMusic".equals(mList.get(0).getType()) || "recordmv".equals(mList.get(0).getType())) {
            fileToken();
        }else{
            imgTokens();
        }
    }

    private void stop() {
    }

    private void imgTokens() {
        // With no images this goes straight to upload(), which finds the index equal to the image
        // count and submits.
        if (mList.get(0).getImg() == null || mList.get(0).getImg().size() == 0 ) {
            upload();
            return;
        }else {
            WeiboRepository.get().getTokens(mList.get(0).getImg(), "weiboPhoto").compose(RxUtil.applyIOToMainThreadSchedulers()).subscribe(new Subscriber<TokenList>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    fail();
                }

                @Override
                public void onNext(TokenList list) {
                    if (!isStart) {
                        stop();
                        return;
                    }
                    // The token list is stored on the item, and upload() takes the token at the
                    // same position as the image it sends.
                    mList.get(0).setToken(list.getToken());
                    mList.get(0).save();
                    LogUtil.d("start--token:" + list.toString());
                    upload();
                }
            });
        }
    }

    private void submit() {
        if (!isStart) {
            stop();
            return;
        }
        getSubmit().compose(RxUtil.applyIOToMainThreadSchedulers()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                fail();
            }

            @Override
            public void onNext(Boolean b) {
                if (!isStart) {
                    stop();
                    return;
                }
                // On success the item gets status 0 and is deleted from local storage, then it
                // leaves the queue and isStart is reset so start() can take the next one.
                if (b) {
                    CustomToast.INSTANCE.showToast(RivendellApplication.mApplication, "发布成功！");
                    mList.get(0).setStatus(0);
                    mList.get(0).delete();
                    mList.remove(0);
                    isStart = false;
                    start();
                } else {
                    fail();
                }
            }
        });
    }

    /**
     * One token is requested for the recorded file and only the first entry of the returned list
     * is kept.
     */
    private synchronized void fileToken() {
        WeiboRepository.get().getFileToken(mList.get(0).getFileNameString(), mList.get(0).getType()).compose(RxUtil.applyIOToMainThreadSchedulers()).subscribe(new Subscriber<TokenList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                fail();
            }

            @Override
            public void onNext(TokenList list) {
                if (!isStart) {
                    stop();
                    return;
                }
                mList.get(0).setFileTokenString(list.getToken().get(0));
                mList.get(0).save();
                LogUtil.d("start--token:" + list.toString());
                uploadFile();
            }
        });
    }


    /**
     * Handles each finished image upload. The index is the number of ids already recorded, which
     * is the position of the image just sent; its local path is swapped for the returned URL and
     * the id appended, so the next upload() picks the following image. E.g. with 3 images and 1
     * id, index 1 is replaced, ids become 2 and image 2 goes next. A missing "data" object, a
     * non-positive file_id or a JSON error fails the item.
     */
    private UpCompletionHandler mUpCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {

            if (!isStart) {
                stop();
                return;
            }

            if (jsonObject != null && jsonObject.has("data")) {

                try {
                    JSONObject data = jsonObject.getJSONObject("data");

                    int imgId = data.getInt("file_id");
                    int index = 0;
                    WeiboShare w = mList.get(0);
                    if (w.getImgId() != null) {
                        index = w.getImgId().size();
                    }
                    if (imgId > 0) {
                        w.getImg().set(index, data.getString("file_url"));
                        w.getImgId().add(String.valueOf(imgId));
                        LogUtil.d("upload--imgid:" + imgId);
                        w.save();
                        upload();
                    } else {
                        fail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fail();
                }
            } else {
                fail();
            }
        }
    };

    /**
     * After the recorded file is stored, the item moves on to image tokens, so recorded posts send
     * their file before any images.
     */
    private UpCompletionHandler mUpFileCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {

            if (!isStart) {
                stop();
                return;
            }

            if (jsonObject != null && jsonObject.has("data")) {

                try {
                    JSONObject data = jsonObject.getJSONObject("data");

                    int fileId = data.getInt("file_id");
                    WeiboShare w = mList.get(0);
                    if (fileId > 0) {
                        w.setFileString(data.getString("file_url"));
                        w.setFileIdString(String.valueOf(fileId));
                        LogUtil.d("upload--imgid:" + fileId);
                        w.save();
                        imgTokens();
                    } else {
                        fail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fail();
                }
            } else {
                fail();
            }
        }
    };

    private synchronized void uploadFile() {
        if (!isStart) {
            stop();
            return;
        }
        LogUtil.d("upload--recordFile--weibo");
        // The put call uses the stored file token, and its result goes to
        // mUpFileCompletionHandler.
        Observable.just(mList.get(0).getFileString()).compose(RxUtil.applyIOToMainThreadSchedulers()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

                if (!isStart) {
                    stop();
                    return;
                }

                File file = new File(s);
                UploadManager uploadManager = new UploadManager();
                uploadManager.put(file, null, mList.get(0).getFileTokenString(), mUpFileCompletionHandler, null);
            }
        });
    }

    private synchronized void upload() {
        if (!isStart) {
            stop();
            return;
        }
        LogUtil.d("upload--weibo");
        final int _index;
        WeiboShare w = mList.get(0);
        // Progress is counted from the saved image ids: when their count equals the image count,
        // every image is uploaded and the post is submitted.
        int index = 0;
        if (w.getImgId() != null) {
            index = w.getImgId().size();
        }
        _index = index;
        if (w.getImg() == null || _index == w.getImg().size()) {
            submit();
            return;
        }
        String g = w.getImg().get(index);
        // Strips the five-character "file:" prefix so the decoder gets a plain path.
        if (g.startsWith("file:")) {
            g = g.substring(5);
        }
        Observable.just(g).map(new Func1<String, File>() {
            @Override
            public File call(String path) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap b = BitmapFactory.decodeFile(path, options);
                // Only images over either bound are scaled, with one factor for both axes so the
                // aspect ratio stays the same.
                if ((options.outHeight > HEIGHT || options.outWidth > WIDTH)) {
                    float scale = Math.min(WIDTH / ((float) options.outWidth), HEIGHT / ((float) options.outHeight));
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    b = Bitmap.createBitmap(b, 0, 0, options.outWidth, options.outHeight, matrix, true);
                }
                String newPath = null;
                String jpgPath;
                // Keeps the last path segment without its extension, e.g. "/a/b/photo.png" gives
                // "/photo.jpg"; if there is no dot or no separator, ".jpg" is appended to the
                // whole path.
                if (path.lastIndexOf(".") != -1 && path.lastIndexOf(File.separator) != -1) {
                    jpgPath = path.substring(path.lastIndexOf(File.separator), path.lastIndexOf("."));
                    jpgPath = jpgPath + ".jpg";
                } else {
                    jpgPath = path + ".jpg";
                }
                try {
                    newPath = ImageUtil.saveBitmap(b, jpgPath);
                } catch (Exception e) {
                    // A save error fails the item and returns null, which the subscriber below
                    // ignores.
                    fail();
                    e.printStackTrace();
                    return null;
                }
                if (newPath != null) {
                    // The saved path replaces the entry at the same index and is persisted; the
                    // completion handler later overwrites it with the uploaded URL.
                    mList.get(0).getImg().remove(_index);
                    mList.get(0).getImg().add(_index, newPath);
                    mList.get(0).save();
                }
                File f = new File(newPath);
                if (!f.exists()) {
                    fail();
                    return null;
                }
                return f;
            }
        }).compose(RxUtil.applyIOToMainThreadSchedulers()).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                if (!isStart) {
                    stop();
                    return;
                }
                // Null means fail() has already handled the item and moved on.
                if (file == null) {
                    return;
                }
                UploadManager uploadManager = new UploadManager();
                uploadManager.put(file, null, mList.get(0).getToken().get(_index), mUpCompletionHandler, null);
            }
        });
    }

    private synchronized Observable<Boolean> getSubmit() {
        LogUtil.d("submit--weibo");
        // The type picks which publishWeibo overload is called and which argument slots get
        // filled: an empty type sends image ids, title and words; "song" sends image ids and the
        // type id; "disc" and any other type send only the type id, in different slots; recorded
        // types also pass the type and the file id.
        WeiboShare w = mList.get(0);
        if (TextUtils.isEmpty(w.getType())) {
            return WeiboRepository.get().publishWeibo(w.getImgId(), w.getTitle(), w.getWords());
        } else if ("song".equals(w.getType())) {
            return WeiboRepository.get().publishWeibo(w.getImgId(), null, w.getTypeId(), null, null, w.getWords());
        } else if ("disc".equals(w.getType())) {
            return WeiboRepository.get().publishWeibo(null, null, null, w.getTypeId(), null, w.getWords());
        } else if ("recordMusic".equals(w.getType()) || "recordmv".equals(w.getType())) {
            return WeiboRepository.get().publishWeibo(w.getImgId(), w.getTitle(), w.getWords(),w.getType(),w.getFileIdString());
        } else {
            return WeiboRepository.get().publishWeibo(null, w.getTypeId(), null, null, null, w.getWords());
        }
    }

    /**
     * The failed item keeps status -1 in local storage but leaves the in-memory queue, so one
     * failure does not stop the items after it.
     */
    private void fail() {
        mList.get(0).setStatus(-1);
        mList.get(0).save();
        mList.remove(0);
        LogUtil.d("fail--weibo");
        isStart = false;
        start();
    }

    /**
     * The item is saved with status 1 before it is queued; if another item is in progress, start()
     * only posts the event and this one waits its turn.
     */
    public void addWeibo(WeiboShare w) {
        w.setStatus(1);
        w.save();
        mList.add(w);
        start();
    }
}
