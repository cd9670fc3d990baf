/*
 * Drives the disc screen by loading genres and disc lists through RxJava chains, keeping the
 * results in its own fields and telling the view what to show. Genres and discs come from the
 * local data source or the repository; the recommended list sits under a sentinel genre id, while
 * other genres page by a cursor taken from the last disc received. The view reads the lists
 * through the getters after each refresh call, so mDiscList is cleared and refilled in place
 * rather than replaced. Callbacks check mDiscView for null, which unSubscribe sets, so results
 * that arrive after teardown update no UI.
 */
package com.ralvotor.rivendell.ui.disc;

import android.util.DisplayMetrics;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.GenreDatas;
import com.ralvotor.rivendell.data.source.DiscRepository;
import com.ralvotor.rivendell.data.source.local.DiscLocalDataSource;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.ToolUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public  class DiscPresenter implements DiscContract.Presenter {
     private DiscContract.View mDiscView;
     private DisplayMetrics mMetrics;
     /**
      * Marks the recommended list; requests under this id go to getRecommendDisc with no cursor,
      * and that list never enables load-more.
      */
     private static final String DEFAULT_GENRE_ID = "-1";
     private String mCurrentGenreId = DEFAULT_GENRE_ID;
     /**
      * Paging cursor for the current genre; null asks for the first page, and after each non-empty
      * batch it becomes the pageId of the last disc held.
      */
     private String mPageId=null;
     /**
      * Created once and only cleared or appended to, so the reference returned by getDiscList
      * stays the one the view renders.
      */
     private List<Disc> mDiscList;
     private List<GenreDatas.Genre> mGenreList;
     /**
      * Set true when the loadLocalData or loadGenreList chain fails, and reset to false when any
      * load starts.
      */
     private boolean mIsLoadGenreError;
     public DiscPresenter(DiscContract.View discView) {
        this.mDiscView = discView;
        // Display metrics are read once here and reused by every calculateItemView call.
        this.mMetrics=ToolUtil.getDisplayMetrics(mDiscView.getCtx());
        this.mDiscList = new ArrayList<Disc>();
    }
    @Override
    public String getCurrentGenreId() {
        return mCurrentGenreId;
    }

    @Override
    public List<Disc> getDiscList() {
        return mDiscList;
    }

    @Override
    public List<GenreDatas.Genre> getGenreList() {
        return mGenreList;
    }

    @Override
    public boolean isClickPreviousPosition(int cPosition) {
        // Lets the view skip reloading when the tapped genre is already current; mGenreList must
        // already hold an entry at cPosition.
        if (mGenreList.get(cPosition).getGenreId().equals(mCurrentGenreId)) {
            return true;
        }
        return  false;
    }

    @Override
    public void loadLocalData() {
        mIsLoadGenreError = false;
        // Local genres are tried first; if there are none, remote genres and the remote
        // recommended list are fetched instead.
        DiscLocalDataSource.INSTANCE.getGenreList()
                .map(new Func1<List<GenreDatas.Genre>, Boolean>() {
                    @Override
                    public Boolean call(List<GenreDatas.Genre> genres) {
                        // The map both stores non-empty local genres and turns them into a flag; a
                        // null or empty list leaves mGenreList unchanged and selects the remote
                        // path.
                        if (genres != null && genres.size() > 0) {
                            mGenreList = genres;
                            return true;
                        } else {
                            return  false;
                        }
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<Disc>>>() {
                    @Override
                    public Observable<List<Disc>> call(Boolean bLocalGenreIsAvailable) {
                        if (bLocalGenreIsAvailable) {
                            // With local genres present, the disc list also comes from local
                            // storage and the genre id and cursor are left as they were.
                            return  DiscLocalDataSource.INSTANCE.getRecommendDiscList();
                        } else {
                            return  DiscRepository.getInstance().getGenreList()
                                    .doOnNext(new Action1<List<GenreDatas.Genre>>() {
                                        @Override
                                        public void call(List<GenreDatas.Genre> genres) {
                                            if (genres != null && genres.size() > 0) {
                                                mGenreList = genres;
                                            }
                                        }
                                    })
                                    .observeOn(Schedulers.io())
                                    .flatMap(new Func1<List<GenreDatas.Genre>, Observable<List<Disc>>>() {
                                        @Override
                                        public Observable<List<Disc>> call(List<GenreDatas.Genre> genres) {
                                            // A fresh remote genre list resets the selection to
                                            // the recommended list and drops any paging cursor.
                                            mCurrentGenreId = DEFAULT_GENRE_ID;
                                            mPageId = null;
                                            return  DiscRepository.getInstance().getRecommendDisc();
                                        }
                                    });
                        }
                    }
                })
                .compose(RxUtil.<List<Disc>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<Disc>>() {
                    @Override
                    public void onStart() {
                        if (mDiscView != null) {
                            mDiscView.showLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mDiscView != null) {
                            mDiscView.hideLoading();
                        }
                        mIsLoadGenreError = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("---loadLocalData-onError--");
                        if (mDiscView != null) {
                            mDiscView.hideLoading();
                        }
                        mIsLoadGenreError = true;
                        // The no-connection view appears only when no genres are known at all; if
                        // earlier genres exist, the current UI is kept.
                        if (mDiscView != null && (mGenreList == null || mGenreList.size() ==0)) {
                            mDiscView.showNoConnectedView();
                        }
                    }

                    @Override
                    public void onNext(List<Disc> discList) {
                        if (mDiscView == null) {
                            return;
                        }
                        // The genre UI is built here, on the main thread, rather than in the map
                        // above, which only stored the list.
                        if (mGenreList != null && mGenreList.size() > 0) {
                            mDiscView.initGenreUi(mGenreList);
                        }
                        // Each result replaces the whole disc list, then the view redraws it as a
                        // fresh load rather than an appended page.
                        mDiscList.clear();
                        mDiscList.addAll(discList);
                        mDiscView.refreshGenreDiscUi(false);
                    }
                });
    }

    @Override
    public void loadGenreList() {
          mIsLoadGenreError = false;
          // Unlike loadLocalData this method never calls showLoading, although its completion and
          // error paths still hide loading.
          DiscRepository.getInstance().getGenreList()
                  .compose(RxUtil.<List<GenreDatas.Genre>>applyIOToMainThreadSchedulers())
                  .doOnNext(new Action1<List<GenreDatas.Genre>>() {
                      @Override
                      public void call(List<GenreDatas.Genre> genres) {
                          // Non-empty remote genres replace mGenreList and rebuild the genre UI
                          // before any discs arrive; an empty list leaves both untouched.
                          if (genres != null && genres.size() > 0) {
                               mGenreList = genres;
                               if (mDiscView != null) {
                                   mDiscView.initGenreUi(mGenreList);
                               }
                          }
                      }
                  })
                  .observeOn(Schedulers.io())
                  .flatMap(new Func1<List<GenreDatas.Genre>, Observable<List<Disc>>>() {
                      @Override
                      public Observable<List<Disc>> call(List<GenreDatas.Genre> genres) {
                          mCurrentGenreId = DEFAULT_GENRE_ID;
                          mPageId = null;
                          return  DiscRepository.getInstance().getRecommendDisc();
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Subscriber<List<Disc>>() {
                      @Override
                      public void onCompleted() {
                          if (mDiscView != null) {
                              mDiscView.hideLoading();
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          if (mDiscView == null) {
                              return;
                          }
                          mDiscView.hideLoading();
                          mIsLoadGenreError = true;
                          // As in loadLocalData, the no-connection view is shown only when no
                          // genre list is available to keep on screen.
                          if (mGenreList == null || mGenreList.size() ==0) {
                              mDiscView.showNoConnectedView();
                          }
                      }

                      @Override
                      public void onNext(List<Disc> discList) {
                          mIsLoadGenreError = false;
                          if (mDiscView == null) {
                              return;
                          }
                          mDiscList.clear();
                          mDiscList.addAll(discList);
                          mDiscView.refreshGenreDiscUi(false);
                      }
                  });
    }
    @Override
    public void loadGenreDiscList(String genreId, boolean isLoadMore) {
        mIsLoadGenreError = false;
        if (!isLoadMore) {
              // Re-selecting the current genre outside load-more issues no request at all.
              if (mCurrentGenreId.equals(genreId)) {
                  return;
              }
              this.mCurrentGenreId=genreId;
              this.mPageId=null;
              this.mDiscList.clear();
        }
        // Snapshots of the genre and cursor this request belongs to; both the request and the
        // staleness check in onNext use them instead of the live fields.
        final String requestGenreId = mCurrentGenreId;
        final String requestPageId = mPageId;
        Observable.just(mCurrentGenreId)
                .flatMap(new Func1<String, Observable<List<Disc>>>() {
                    @Override
                    public Observable<List<Disc>> call(String s) {
                        if (DEFAULT_GENRE_ID.equals(requestGenreId)) {
                            return  DiscRepository.getInstance().getRecommendDisc();
                        } else {
                            // Pages hold 18 discs; the same number decides below whether another
                            // page may exist.
                            return  DiscRepository.getInstance().getDiscList(requestGenreId,requestPageId,18);
                        }
                    }
                })
                .compose(RxUtil.<List<Disc>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<Disc>>() {
                    @Override
                    public void onStart() {
                        if (!isLoadMore) {
                            if (mDiscView != null) {
                                mDiscView.showLoading();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (!isLoadMore) {
                            if (mDiscView != null) {
                                mDiscView.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDiscView == null) {
                            return;
                        }
                        // A failure here leaves the genre error flag false and always marks
                        // load-more as failed; only a first-page failure also swaps in the
                        // no-connection view.
                        mIsLoadGenreError = false;
                        mDiscView.setOnLoadMoreError();
                        if (!isLoadMore) {
                            mDiscView.hideLoading();
                            mDiscView.showNoConnectedView();
                        }
                    }

                    @Override
                    public void onNext(List<Disc> discList) {
                        mIsLoadGenreError = false;
                        if (mDiscView == null) {
                            return;
                        }
                        // A result for a genre or cursor that is no longer current is dropped.
                        if (!requestGenreId.equals(mCurrentGenreId)
                                || (requestPageId == null ? mPageId != null : !requestPageId.equals(mPageId))) {
                            return;
                        }
                        mDiscList.addAll(discList);
                        // Example: a first page of a genre that returns no discs leaves the list
                        // empty, so load-more is turned off and the empty view is shown.
                        if (mDiscList == null || mDiscList.size() == 0) {
                             mDiscView.setOnLoadMoreEnable(false);
                             mDiscView.showNoDiscView();
                       } else {
                             // Example: a batch of 12 discs is a short last page and disables
                             // load-more, while 18 under a real genre enables it; the recommended
                             // list never pages.
                             if (discList.size() < 18) {
                                 mDiscView.setOnLoadMoreEnable(false);
                             } else if (DEFAULT_GENRE_ID.equals(mCurrentGenreId)) {
                                 mDiscView.setOnLoadMoreEnable(false);
                             } else {
                                 mDiscView.setOnLoadMoreEnable(true);
                             }
                             mDiscView.refreshGenreDiscUi(isLoadMore);
                             // The cursor for the next page is the pageId of the last disc now
                             // held, whether that disc came from this batch or an earlier one.
                             mPageId = mDiscList.get(mDiscList.size() - 1).getPageId();
                       }
                    }
                });
    }
    @Override
    public void calculateItemView() {
        float tbHeight = RivendellApplication.mApplication.getResources().getDimension(R.dimen.toolbar_height);
        float discShelfItemWidth;
        float discShelfItemHeight;
        float discShelfItemColumnWidth;
        float discListColumnCount;
        // Three shelf rows share the height left after the toolbar and a 118 dp margin, and item
        // width is that height less 14 dp at a 4:5 ratio. Example with height 1920 px, width 1080
        // px, density 3 and a 168 px toolbar: (1920 - 168 - 354) / 3 = 466 px tall, (466 - 42) *
        // 4/5 = 339.2 px wide, 357.2 px per column, 1080 / 357.2 ≈ 3.02 columns.
        discShelfItemHeight = ((mMetrics.heightPixels - tbHeight-(118* mMetrics.density))/3);
        discShelfItemWidth=(discShelfItemHeight-14* mMetrics.density)*4/5;
        discShelfItemColumnWidth=(discShelfItemWidth+6* mMetrics.density);
        discListColumnCount=(mMetrics.widthPixels/(discShelfItemWidth+6* mMetrics.density));
        // On wide screens, use a smaller vertical margin so shelf items grow taller
        if (discListColumnCount > 4) {
            // Example with height 1600 px, width 2560 px, density 2 and a 112 px toolbar: the
            // first pass gives about 7.9 columns, so height becomes (1600 - 112 - 132) / 3 = 452
            // px, width (452 - 28) * 4/5 = 339.2 px, column 351.2 px.
            discShelfItemHeight = ((mMetrics.heightPixels - tbHeight-(66* mMetrics.density))/3);
            discShelfItemWidth=(discShelfItemHeight-14* mMetrics.density)*4/5;
            discShelfItemColumnWidth=(discShelfItemWidth+ 6* mMetrics.density);
        }
        // The column count passed on is the first-pass value, not recomputed with the wider items,
        // and it stays a float rather than being rounded.
        mDiscView.initDiscShelfAndItemView(discShelfItemColumnWidth, discShelfItemHeight, discShelfItemWidth, discListColumnCount);
    }
    @Override
    public boolean isLoadGenreError() {
        return mIsLoadGenreError;
    }
    @Override
    public void unSubscribe() {
        // Only the view reference is dropped; chains already running still finish, but their
        // callbacks then skip all view calls.
        mDiscView = null;
    }
}
