/*
 * Earnings summary read from JSON. balance and incomeSum are ints, while the RMB figures (balance,
 * total income, last day) arrive as strings and are kept unparsed, so any arithmetic or formatting
 * on them is left to the caller. balance has no SerializedName and is read from the key balance;
 * the other fields map from snake_case keys.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

public class MyProfit {
  private int balance;
  @SerializedName("income_sum")
  private int incomeSum;
  @SerializedName("balance_rmb")
  private String balanceRMB;
  @SerializedName("income_rmb_sum")
  private String incomeRMBSum;

  @SerializedName("last_day_rmb")
  private String lastdayRMB;
  @SerializedName("rcv_gift_worth")
  private int rcvGiftWorth;
  @SerializedName("sell_disc_num")
  private int sellDiscNum;

  public int getBalance() {
    return balance;
  }

  public void setBalance(int balance) {
    this.balance = balance;
  }

  public int getIncomeSum() {
    return incomeSum;
  }

  public void setIncomeSum(int incomeSum) {
    this.incomeSum = incomeSum;
  }

  public String getBalanceRMB() {
    return balanceRMB;
  }

  public void setBalanceRMB(String balanceRMB) {
    this.balanceRMB = balanceRMB;
  }

  public String getIncomeRMBSum() {
    return incomeRMBSum;
  }

  public void setIncomeRMBSum(String incomeRMBSum) {
    this.incomeRMBSum = incomeRMBSum;
  }

  public String getLastdayRMB() {
    return lastdayRMB;
  }

  public void setLastdayRMB(String lastdayRMB) {
    this.lastdayRMB = lastdayRMB;
  }

  public int getRcvGiftWorth() {
    return rcvGiftWorth;
  }

  public void setRcvGiftWorth(int rcvGiftWorth) {
    this.rcvGiftWorth = rcvGiftWorth;
  }

  public int getSellDiscNum() {
    return sellDiscNum;
  }

  public void setSellDiscNum(int sellDiscNum) {
    this.sellDiscNum = sellDiscNum;
  }
}
