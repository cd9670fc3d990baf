/*
 * Pages genre 2's discs two at a time: the first page holds 4001 and 4004, and asking from the
 * last shown disc's page id returns only the remaining disc, 4005.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.TestServer;
import com.ralvotor.rivendell.data.bean.Disc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DiscRepositoryTest {

    @Test
    public void genreDiscsPageOnFromThePageIdOfTheLastDiscShown() throws Exception {
        TestServer.start();
        List<Disc> first = DiscRepository.getInstance().getDiscList("2", null, 2).toBlocking().single();
        assertEquals("4001", first.get(0).getDiscId());
        assertEquals("4004", first.get(1).getDiscId());
        assertEquals(2, first.size());

        // As DiscPresenter and DiscListFragment do: the cursor is the last shown disc's page id.
        String lastId = first.get(first.size() - 1).getPageId();
        // The cursor is getPageId(), not getDiscId(). Getting one result where two were asked for
        // marks the last page.
        List<Disc> next = DiscRepository.getInstance().getDiscList("2", lastId, 2).toBlocking().single();
        assertEquals(1, next.size());
        assertEquals("4005", next.get(0).getDiscId());
    }
}
