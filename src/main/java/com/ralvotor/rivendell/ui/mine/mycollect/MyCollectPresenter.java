/*
 * Drives the collection screen's three pages, held in a fixed array by position: 0 songs, 1 discs,
 * 2 MVs. Fragments register with setView and leave with destroyView, and the async callbacks for
 * discs, MVs and song-list errors check their slot so that results for a page that is gone are
 * dropped. Disc and MV lists come from UserRepository twenty at a time, fetched off the main
 * thread and delivered on it. The song list comes from SongMenuRepository: from the network for a
 * logged-in user, or from a local cache for a guest. subscribe reloads a page on collect or song
 * menu bus events, and unSubscribe clears every slot and stops those listeners.
 */
package com.ralvotor.rivendell.ui.mine.mycollect;

import android.text.TextUtils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyCollectPresenter implements MyCollectContract.Presenter {

  /**
   * The host activity, used only to pass song menu clicks up to the dialog it owns.
   */
  private MyCollectContract.View mView;
  /**
   * Three slots indexed by page position; a null slot means that page is not alive.
   */
  private MyCollectContract.FragmentView[] mViews = new MyCollectContract.FragmentView[3];
  protected CompositeSubscription mSubscriptions;

  public MyCollectPresenter(MyCollectContract.View view) {
    this.mView = view;
  }

  @Override
  public void subscribe() {
    // A new CompositeSubscription is made on each call, and unSubscribe stops it.
    mSubscriptions = new CompositeSubscription();
      mSubscriptions.add(
              RxBusUtil.getDefault().toObservable(EventManager.CollectFinishedEvent.class).subscribe(new Action1<EventManager.CollectFinishedEvent>() {
                  @Override public void call(EventManager.CollectFinishedEvent event) {
                      // A disc event reloads the disc page from its first page, and any other
                      // collect event reloads the MV page. Clearing first is needed because
                      // showDiscData and showMVData append to what they hold.
                      if (event.isDisc()) {
                          if (mViews[1] != null) {
                              mViews[1].clearData();
                              getDiscList(null);
                          }
                      } else {
                          if (mViews[2] != null) {
                              mViews[2].clearData();
                              getMVList(null);
                          }
                      }
                  }
              }));
      mSubscriptions.add(
              RxBusUtil.getDefault().toObservable(EventManager.RefreshSongMenuEvent.class).subscribe(new Action1<EventManager.RefreshSongMenuEvent>() {
                  @Override public void call(EventManager.RefreshSongMenuEvent event) {
                      if (mViews[0] != null) {
                          mViews[0].clearData();
                          // The song page reload goes through getSongList with an empty id.
                          getSongList("");
                      }
                  }
              }));
  }

  @Override
  public void unSubscribe() {
    // Slots are cleared before unsubscribing, so the disc, MV and song-list callbacks of requests
    // still in flight find null and do nothing.
    mViews[0] = mViews[1] = mViews[2] = null;
    if (mSubscriptions != null) {
      mSubscriptions.unsubscribe();
    }
  }

  @Override
  public void setView(int position, MyCollectContract.FragmentView view) {
    mViews[position] = view;
  }

  @Override
  public void destroyView(int position) {
    mViews[position] = null;
  }

  @Override
  public void getDiscList(String pageId) {
      // Requests 20 items after pageId. An error becomes showDiscData(null), which the page treats
      // as the end of the list.
      UserRepository.INSTANCE.getFavoriteDiscList(pageId, 20)
              .compose(RxUtil.applyIOToMainThreadSchedulers())
              .subscribe(new Subscriber<List<Disc>>() {
                  @Override
                  public void onCompleted() { }

                  @Override
                  public void onError(Throwable e) {
                      if (mViews[1] != null) {
                          mViews[1].showDiscData(null);
                      }
                  }

                  @Override
                  public void onNext(List<Disc> discs) {
                      if (mViews[1] != null) {
                          mViews[1].showDiscData(discs);
                      }
                  }
              });
  }

  @Override public void getMVList(String pageId) {
    // Works like getDiscList for MVs, with a page size of 20; an error is reported as
    // showMVData(null).
    UserRepository.INSTANCE.getFavoriteMVList(pageId, 20)
        .compose(RxUtil.applyIOToMainThreadSchedulers())
        .subscribe(new Subscriber<List<MVDetail>>() {
              @Override public void onCompleted() {

              }

              @Override public void onError(Throwable e) {
                if (mViews[2] != null) {
                  mViews[2].showMVData(null);
                }
              }

              @Override public void onNext(List<MVDetail> mvDetails) {
                if (mViews[2] != null) {
                  mViews[2].showMVData(mvDetails);
                }
              }
            });
  }

  /**
   * Login state is read through the song page in slot 0, so that page must be registered before
   * this runs. A logged-in user gets the list from SongMenuRepository over the network with an
   * empty id; a guest gets the cached liked songs synchronously.
   */
  @Override public void getSongList(String menuId) {
    if (mViews[0].isLoginned()) {
      SongMenuRepository.INSTANCE.loadMenuSongList("")
          .compose(RxUtil.applyIOToMainThreadSchedulers())
          .subscribe(new Subscriber<BaseListData<Song>>() {
                       @Override public void onCompleted() {

                       }

                       @Override public void onError(Throwable e) {
                         if (mViews[0] == null) {
                           return;
                         }
                         mViews[0].showErrorToast(e.getMessage());
                       }

                       @Override public void onNext(BaseListData<Song> data) {
                         if (mViews[0] == null) {
                           return;
                         }
                         mViews[0].showSongData(data.getList());
                       }
                     }
          );
    } else {
      List<Song> data = SongMenuRepository.INSTANCE.getMyLikeSongDataCache();
      mViews[0].showSongData(data);
    }
  }

  @Override public void deleteSong(final String menuId, final Song song) {
    // Pipeline: check the song id, run the delete on an io thread, then report the result on the
    // main thread.
    Observable.just(song.getSongId())
        .compose(RxUtil.applyIOToMainThreadSchedulers())
        .filter(new Func1<String, Boolean>() {
          @Override public Boolean call(String songId) {
            // An empty id shows a hint and filters the item out, so no delete runs and onNext is
            // never reached.
            Boolean isValid = !TextUtils.isEmpty(songId);
            if (!isValid) {
              mViews[0].showToast(R.string.songmanager_nodata_hint);
            }
            return isValid;
          }
        })
        .observeOn(Schedulers.io())
        .flatMap(new Func1<String, Observable<Boolean>>() {
          @Override public Observable<Boolean> call(String songId) {
            // When menuId equals the default liked menu id, the repository call is skipped and
            // success is reported at once; otherwise the result of deleteDefaultMenuSongList
            // passes through.
            if (SongMenuRepository.INSTANCE.getDefaultMyLikeSongMenuId().equals(menuId)) {
              return Observable.just(true);
            }
            return SongMenuRepository.INSTANCE.deleteDefaultMenuSongList(songId);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Boolean>() {
          @Override public void onCompleted() {

          }

          // The error message is shown only while the song page is still registered.
          @Override public void onError(Throwable e) {
            if (mViews[0] == null) {
              return;
            }
            mViews[0].showErrorToast(e.getMessage());
          }

          @Override public void onNext(Boolean isSuccess) {
            if (mViews[0] == null) {
              return;
            }
            // A logged-in user gets a refresh event that reloads the song page. A guest's item is
            // removed from the local liked songs and from the page.
            if (mViews[0].isLoginned()) {
              RxBusUtil.getDefault().post(new EventManager.RefreshSongMenuEvent());
            } else {
              SongMenuRepository.INSTANCE.removeSongFromMyLikeSongMenu(song);
              mViews[0].remove(song);
            }
            // The success flag is passed on in both branches, after the refresh event or the local
            // removal.
            mViews[0].showDeleteSongResult(isSuccess);
          }
        });
  }

  @Override
  public void onSongMenuClick(final Song song, String menuId) {
    // Forwarded to the activity, which opens the song manager dialog.
    mView.onSongMenuClick(song, menuId);
  }
}
