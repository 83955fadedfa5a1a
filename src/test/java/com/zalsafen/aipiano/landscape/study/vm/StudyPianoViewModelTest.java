/*
 * Drives the study view model against the test backend. It loads the score dictionary, then polls
 * the main looper until every filter menu has children, and checks the names at fixed menu
 * positions. Last, it asks for a filtered search and reads the page the model posts on the bus.
 * The bus value is cleared before the request, so a value left by an earlier post cannot pass as
 * this request's answer.
 */
package com.zalsafen.aipiano.landscape.study.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalsafen.aipiano.bus.CustomStickLiveData;
import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.module.home.bean.FilterMenu;
import com.zalsafen.aipiano.module.practice.bean.CollectionBean;
import com.zalsafen.aipiano.module.practice.bean.Record;
import com.zalsafen.aipiano.module.practice.bean.TagList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendRule;

/** The study screen's view model: the filter menus from dict/list, then a filtered search page by page. */
@RunWith(RobolectricTestRunner.class)
public class StudyPianoViewModelTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The value the request posts next on the bus key (null when none came within about 10 s). */
    public static <T> T next(String key, Runnable request) throws InterruptedException {
        CustomStickLiveData<T> data = LiveDataBus.INSTANCE.with(key);
        // Clearing first makes the loop below wait for this request's post; a value left from an
        // earlier post would otherwise be returned at once.
        data.setValue(null);
        request.run();
        // Each of at most 600 rounds advances the looper clock 16 ms and sleeps 15 ms of real
        // time, about 9 s of sleep in all; the sleep gives background threads time to deliver
        // while the looper runs what they posted.
        for (int i = 0; i < 600 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(15);
        }
        // Still null when nothing arrived in time, so the caller's first use of the page fails.
        return data.getValue();
    }

    public static List<Integer> ids(CollectionBean page) {
        // Ids in the page's own record order, so an equality check on the list also checks
        // ordering.
        return page.getRecords().stream().map(Record::getId).collect(Collectors.toList());
    }

    @Test
    public void theMenusComeFromTheDictAndAFilteredSearchPagesThroughItsScores() throws Exception {
        StudyPianoViewModel vm = new StudyPianoViewModel();
        vm.getAllScoreDict();
        // Waits until no menu has an empty child list, that is until the dict answer has filled
        // every menu, with the same 600-round bound as next.
        for (int i = 0; i < 600 && vm.getFilterMenus().stream().anyMatch(m -> m.getSonClassification().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(15);
        }
        // Menus are read by position: index 1 holds the levels and index 2 the genres; index 0 is
        // not examined here.
        FilterMenu level = vm.getFilterMenus().get(1), genre = vm.getFilterMenus().get(2);
        assertEquals("启蒙", level.getSonClassification().get(0).getName());
        assertEquals("体裁", genre.getSonClassification().get(0).getTypeName());
        assertEquals("双手配合", vm.getFilterMenus().get(3).getSonClassification().get(5).getName());

        // As the screen sends a choice: the codes of the first two levels and of the first genre (songs).
        String[] levels = {level.getSonClassification().get(0).getCode(), level.getSonClassification().get(1).getCode()};
        String songs = genre.getSonClassification().get(0).getCode();
        // The two trailing 2s ask for page 2 at two per page: of six matching scores this is the
        // second pair, ids 3 and 4, and 6 / 2 gives 3 pages.
        CollectionBean second = next("RefreshHomeFilterResult", () -> vm.getSearchResult(levels, songs, "", "", 2, 2));
        assertEquals(6, second.getTotal());
        assertEquals(3, second.getPages());
        assertEquals(List.of(3, 4), ids(second));
        // Every record on the page must carry the songs classification tag, matched through
        // TagList equality.
        for (Record score : second.getRecords()) {
            assertTrue(score.getTagList().contains(new TagList("歌曲", "classification", "song")));
        }
    }
}
