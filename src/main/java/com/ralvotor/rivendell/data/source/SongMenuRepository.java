/*
 * Keeps the "my like" song menu in the local database and passes every other song-menu operation
 * to SongMenuRemoteDataSource as an Observable. Favourites are UserMenuSongBean rows that link the
 * fixed user id and menu id "-1" to a SONG_ID, while song details live in Song rows looked up by
 * the same SONG_ID. Both add and remove call saveOrUpdateSong before touching any link row.
 */
package com.ralvotor.rivendell.data.source;

import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.SongMenuData;
import com.ralvotor.rivendell.data.bean.UserMenuSongBean;
import com.ralvotor.rivendell.data.source.remote.SongMenuRemoteDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public enum SongMenuRepository {
    INSTANCE;
    private static final String DEFAULT_SONG_MENU_ID = "-1";
    private static final String DEFAULT_USER_ID = "-1";
    protected static final String TAG = SongMenuRepository.class.getSimpleName();
    /**
     * Where-clause arguments for the default pair, in the USER_ID then SONG_MENU_ID order the
     * query string expects.
     */
    private String[] params = new String[] {DEFAULT_USER_ID,DEFAULT_SONG_MENU_ID};

    private List<UserMenuSongBean> getMyLikeMenuSong(){
        return UserMenuSongBean.find(UserMenuSongBean.class,"USER_ID=? AND SONG_MENU_ID=?",params);
    }
    
    /**
     * Resolves each link row to its Song rows by SONG_ID. A link with no matching Song adds
     * nothing, and one matching several Song rows adds them all, so the result size can differ
     * from countMyLikeSongCacheNum.
     */
    public List<Song> getMyLikeSongDataCache(){
        List<UserMenuSongBean> list = getMyLikeMenuSong();
        List<Song> songList = new ArrayList<>();
        for(UserMenuSongBean sl : list){
            List<Song> tempList = Song.find(Song.class,"SONG_ID=?",sl.getSongId());
            songList.addAll(tempList);
        }
        return songList;
    }

    public void putSongToMyLikeSongMenu(Song song) {
        // Any existing link for the same song is deleted before a new one is saved, so adding a
        // song twice leaves one link unless more than one already existed.
        saveOrUpdateSong(song);
        List<UserMenuSongBean> list = UserMenuSongBean.find(UserMenuSongBean.class,"USER_ID=? AND SONG_MENU_ID=? AND SONG_ID=?",DEFAULT_USER_ID,DEFAULT_SONG_MENU_ID,song.getSongId());
        if (list!=null&&list.size()!=0){
            list.get(0).delete();
        }
        UserMenuSongBean urbean = new UserMenuSongBean();
        urbean.setUserId(DEFAULT_USER_ID);
        urbean.setSongMenuId(DEFAULT_SONG_MENU_ID);
        urbean.setSongId(song.getSongId());
        urbean.save();

    }

    public void removeSongFromMyLikeSongMenu(Song song) {
        // The song row is still saved on removal, and only the first matching link row is deleted.
        saveOrUpdateSong(song);
        List<UserMenuSongBean> list = UserMenuSongBean.find(UserMenuSongBean.class,"USER_ID=? AND SONG_MENU_ID=? AND SONG_ID=?",DEFAULT_USER_ID,DEFAULT_SONG_MENU_ID,song.getSongId());
        if (list!=null&&list.size()!=0){
            list.get(0).delete();
        }

    }

    /**
     * Copying the stored row's id onto the song lets save() write over that row; with no match the
     * id is left as it was before saving.
     */
    private void saveOrUpdateSong(Song song){
        List<Song> list =Song.find(Song.class,"SONG_ID=?",song.getSongId());
        if (list!=null&&list.size()!=0){
            song.setId(list.get(0).getId());
        }
        song.save();
    }

    public int countMyLikeSongCacheNum(){
        List<UserMenuSongBean> list = getMyLikeMenuSong();
        if (list==null){
            return 0;
        }
        return list.size();
    }
    
    /**
     * Returns "" when there are no links, when the first link has no song id, when no Song matches
     * the last link's SONG_ID, or when that song's disc image URL is empty; otherwise it returns
     * the last link's disc image URL.
     */
    public String getLastMyLikeSongCoverUrl(){
        List<UserMenuSongBean> list = getMyLikeMenuSong();
        if (list ==null||list.size()==0){
            return "";
        }
        if (list.get(0).getSongId() == null) {
            return "";
        }
        List<Song> tempList = Song.find(Song.class,"SONG_ID=?",list.get(list.size()-1).getSongId());
        if(tempList==null||tempList.size()==0){
            return "";
        }
        String discImageUrl = tempList.get(0).getDiscImageUrl();
        if (TextUtils.isEmpty(discImageUrl)){
            return "";
        }
        return discImageUrl;
    }

    public String getDefaultMyLikeSongMenuId(){
        return DEFAULT_SONG_MENU_ID;
    }

    public Observable<SongMenuData> loadSongMenuData(){
        return SongMenuRemoteDataSource.getInstance().loadSongMenuData();
    }

    public Observable<BaseListData<Song>> loadMenuSongList(String songMenuId){
        return SongMenuRemoteDataSource.getInstance().loadMenuSongList(songMenuId);
    }

    public Observable<Boolean> deleteSongMenu(String songMenuId){
        return SongMenuRemoteDataSource.getInstance().deleteSongMenu(songMenuId);
    }

    public Observable<Boolean> deleteMenuSongList(String songMenuId,String songId){
        return SongMenuRemoteDataSource.getInstance().deleteMenuSongList(songMenuId,songId);
    }

    public Observable<Boolean> deleteDefaultMenuSongList(String songId){
        return SongMenuRemoteDataSource.getInstance().deleteDefaultMenuSongList(songId);
    }

    public Observable<Boolean> addSongMenu(String songMenuName){
        return SongMenuRemoteDataSource.getInstance().addSongMenu(songMenuName);
    }

    public Observable<Boolean> putSongsToMenu(String songMenuId,String songIds){
        return SongMenuRemoteDataSource.getInstance().putSongsToMenu(songMenuId,songIds);
    }

    public Observable<Boolean> putSongsToDefaultMenu(String songIds){
        return SongMenuRemoteDataSource.getInstance().putSongsToDefaultMenu(songIds);
    }

}
