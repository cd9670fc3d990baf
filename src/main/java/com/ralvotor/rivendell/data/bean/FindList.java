/*
 * Gson fills this from one response that bundles several lists at once: charge and free disc
 * lists, MVs, new songs and radio songs, plus a single radio image URL. Each field maps to the
 * JSON key in its @SerializedName. A key missing from the JSON leaves its field null, so callers
 * must check for null before iterating.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindList {

	@SerializedName("charge_disclist")
	private List<Disc> chargeDiscList;

	@SerializedName("free_disclist")
	private List<Disc> freeDiscList;

	@SerializedName("mvlist")
	private List<MVDetail> mvList;

	@SerializedName("new_songlist")
	private List<Song> newSongList;

	@SerializedName("radio_img")
	private String radioImg;

	/**
	 * Radio entries are parsed as plain Song objects, the same type as newSongList.
	 */
	@SerializedName("radiolist")
	private List<Song> radioList;

	public List<Song> getNewSongList() {
		return newSongList;
	}

	public void setNewSongList(List<Song> newSongList) {
		this.newSongList = newSongList;
	}

	public List<Disc> getFreeDiscList() {
		return freeDiscList;
	}

	public void setFreeDiscList(List<Disc> freeDiscList) {
		this.freeDiscList = freeDiscList;
	}

	public List<Song> getRadioList() {
		return radioList;
	}

	public void setRadioList(List<Song> radioList) {
		this.radioList = radioList;
	}

	public List<Disc> getChargeDiscList() {
		return chargeDiscList;
	}

	public void setChargeDiscList(List<Disc> chargeDiscList) {
		this.chargeDiscList = chargeDiscList;
	}

	public List<MVDetail> getMvList() {
		return mvList;
	}

	public void setMvList(List<MVDetail> mvList) {
		this.mvList = mvList;
	}

	public String getRadioImg() {
		return radioImg;
	}

	public void setRadioImg(String radioImg) {
		this.radioImg = radioImg;
	}
}
