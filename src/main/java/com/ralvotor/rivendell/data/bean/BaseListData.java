package com.ralvotor.rivendell.data.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A page of items: the server sends them under "list".
 */
public class BaseListData<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    /**
     * Reads a cached page back from its JSON.
     */
    public static <T> BaseListData<T> fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(BaseListData.class, clazz).getType());
    }
}
