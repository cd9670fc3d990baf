/*
 * Maps a list page to its plain list of items, with no check of a result code.
 */
package com.ralvotor.rivendell.http;

import com.ralvotor.rivendell.data.bean.BaseListData;

import java.util.List;

import rx.functions.Func1;

public class HttpResultListFunc<T> implements Func1<BaseListData<T>, List<T>> {
    @Override
    public List<T> call(BaseListData<T> data) {
        return data.getList();
    }
}
