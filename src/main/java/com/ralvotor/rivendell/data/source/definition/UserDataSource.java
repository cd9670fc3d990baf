/*
 * Contract for a source that supplies UserInfo and ProvinceDatum values as rx.Observable streams.
 */
package com.ralvotor.rivendell.data.source.definition;

import com.ralvotor.rivendell.data.bean.ProvinceDatum;
import com.ralvotor.rivendell.data.bean.UserInfo;

import rx.Observable;

public interface UserDataSource {
	Observable<UserInfo> getUserInfo();
	Observable<ProvinceDatum> getLocationDatum();
}
