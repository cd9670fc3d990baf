/*
 * Gson fills this from a response whose list holds groups of discs. Each group carries a genre id,
 * a genre name, a top value and its own list of Disc objects.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class DiscDatas {
    private List<CateDiscData> list;

    public List<CateDiscData> getList() {
        return list;
    }

    public void setList(List<CateDiscData> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each group object is bound to an enclosing DiscDatas instance.
     */
    public class CateDiscData {
        @SerializedName("genre_id")
        private String genreId;
        private String top;
        private String genre;
        private ArrayList<Disc> list;

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public ArrayList<Disc> getList() {
            return list;
        }

        public void setList(ArrayList<Disc> list) {
            this.list = list;
        }

        public String getGenreId() {
            return genreId;
        }

        public void setGenreId(String genreId) {
            this.genreId = genreId;
        }
    }
}
