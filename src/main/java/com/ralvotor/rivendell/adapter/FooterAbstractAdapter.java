/*
 * Abstract RecyclerView.Adapter base, typed by its view holder, with no members of its own.
 */
package com.ralvotor.rivendell.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class FooterAbstractAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

}
