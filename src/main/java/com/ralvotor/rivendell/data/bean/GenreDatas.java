/*
 * Wraps the parsed genre list and lets each genre carry a checked flag, so a selection can be made
 * and read back on the same objects.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The disc genres, under "list".
 */
public class GenreDatas {
    /**
     * Declared as ArrayList, so Gson builds an ArrayList and the getter hands back that same list.
     */
    private ArrayList<Genre> list;

    public ArrayList<Genre> getList() {
        return list;
    }

    public void setList(ArrayList<Genre> list) {
        this.list = list;
    }

    /**
     * One genre; checked is kept on the client only.
     */
    public class Genre {
        @SerializedName("genre_id")
        private String genreId;
        private String genre;
        /**
         * Absent from the JSON, so it starts false until setChecked is called.
         */
        private boolean checked;

        public String getGenreId() {
            return genreId;
        }

        public void setGenreId(String genreId) {
            this.genreId = genreId;
        }

        public String getGenre() {
            return genre;
        }

        public void setGenre(String genre) {
            this.genre = genre;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
