/*
 * One recharge option read from JSON. rechargeId maps from recharge_id, while ncoin and rmb have
 * no SerializedName and are read from keys named exactly like the fields.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

public class Recharge {

  @SerializedName("recharge_id")
  private String rechargeId;
  private int ncoin;
  private int rmb;

  public String getRechargeId() {
    return rechargeId;
  }

  public void setRechargeId(String rechargeId) {
    this.rechargeId = rechargeId;
  }

  public int getNcoin() {
    return ncoin;
  }

  public void setNcoin(int ncoin) {
    this.ncoin = ncoin;
  }

  public int getRmb() {
    return rmb;
  }

  public void setRmb(int rmb) {
    this.rmb = rmb;
  }
}
