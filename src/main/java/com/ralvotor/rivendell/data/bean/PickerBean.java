/*
 * Carries the data for a picker of up to three linked columns: a title, a selected index for each
 * column, and option lists nested one, two and three levels deep. It is Parcelable, so it can
 * travel through a Bundle or Intent. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.ralvotor.rivendell.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PickerBean<E> implements Parcelable {
  private String title;
  private int select1;
  private int select2;
  private int select3;
  private ArrayList<E> item1;
  private ArrayList<ArrayList<E>> item2;
  private ArrayList<ArrayList<ArrayList<E>>> item3;

  /**
   * Starts with an empty title and every selection at index 0; the item lists stay null until they
   * are set.
   */
  public PickerBean() {
    title = "";
    select1 = 0;
    select2 = 0;
    select3 = 0;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getSelect1() {
    return select1;
  }

  public void setSelect1(int select1) {
    this.select1 = select1;
  }

  public int getSelect2() {
    return select2;
  }

  public void setSelect2(int select2) {
    this.select2 = select2;
  }

  public int getSelect3() {
    return select3;
  }

  public void setSelect3(int select3) {
    this.select3 = select3;
  }

  public ArrayList<E> getItem1() {
    return item1;
  }

  public void setItem1(ArrayList<E> item1) {
    this.item1 = item1;
  }

  public ArrayList<ArrayList<E>> getItem2() {
    return item2;
  }

  public void setItem2(ArrayList<ArrayList<E>> item2) {
    this.item2 = item2;
  }

  public ArrayList<ArrayList<ArrayList<E>>> getItem3() {
    return item3;
  }

  public void setItem3(ArrayList<ArrayList<ArrayList<E>>> item3) {
    this.item3 = item3;
  }

  /**
   * Reads the fields back in exactly the order writeToParcel wrote them. Reordering either side
   * shifts every later value onto the wrong field.
   */
  public PickerBean(Parcel in) {
    title = in.readString();
    select1 = in.readInt();
    select2 = in.readInt();
    select3 = in.readInt();
    item1 = in.readArrayList(List.class.getClassLoader());
    item2 = in.readArrayList(List.class.getClassLoader());
    item3 = in.readArrayList(List.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeInt(select1);
    dest.writeInt(select2);
    dest.writeInt(select3);
    dest.writeList(item1);
    dest.writeList(item2);
    dest.writeList(item3);
  }

  /**
   * Raw-typed creator the platform calls to rebuild single instances and arrays from a Parcel.
   */
  public static final Creator<PickerBean> CREATOR = new Creator<PickerBean>() {
    @Override
    public PickerBean createFromParcel(Parcel in) {
      return new PickerBean(in);
    }

    @Override
    public PickerBean[] newArray(int size) {
      return new PickerBean[size];
    }
  };
}
