package com.ralvotor.rivendell.http;

import com.ralvotor.rivendell.base.BaseHttpResultBean;

import rx.functions.Func1;

/**
 * For responses without data: true on success, errors as in HttpResultFunc.
 */
public class HttpBooleanResultFunc implements Func1<BaseHttpResultBean, Boolean> {
    @Override
    public Boolean call(BaseHttpResultBean result) {
        HttpResultFunc.checkResult(result);
        return true;
    }
}
