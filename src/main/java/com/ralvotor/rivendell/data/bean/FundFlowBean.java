/*
 * Gson fills this with one entry of a coin flow record: a page id, a behave string, the amount
 * from happen_ncoin, and the time kept as an unparsed string.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

public class FundFlowBean {

	@SerializedName("page_id")
	private String pageId;
	private String behave;
	/**
	 * The field is an int, so the JSON must supply a whole number here because Gson rejects
	 * fractional values. The accessors keep the field's spelling.
	 */
	@SerializedName("happen_ncoin")
	private int happenNcion;
	@SerializedName("happen_time")
	private String happenTime;

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getBehave() {
		return behave;
	}

	public void setBehave(String behave) {
		this.behave = behave;
	}

	public int getHappenNcion() {
		return happenNcion;
	}

	public void setHappenNcion(int happenNcion) {
		this.happenNcion = happenNcion;
	}

	public String getHappenTime() {
		return happenTime;
	}

	public void setHappenTime(String happenTime) {
		this.happenTime = happenTime;
	}
}
