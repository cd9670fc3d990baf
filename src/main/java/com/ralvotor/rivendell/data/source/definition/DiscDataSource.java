/*
 * Contract for a source that emits the list of genres as a single rx.Observable value.
 */
package com.ralvotor.rivendell.data.source.definition;

import com.ralvotor.rivendell.data.bean.GenreDatas;

import java.util.List;

import rx.Observable;

public interface DiscDataSource {
	Observable<List<GenreDatas.Genre>> getGenreList();
}
