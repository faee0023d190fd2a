/*
 * Robolectric tests of the search screen opened for column 7. They cover keyword search from the
 * keyboard action or the search button, the keyword history kept in the cache under HISTORY with
 * its chips and clear controls, paging of column results, and closing by button or swipe. setUp
 * clears the token and history and signs out, while the server starts in launch, so a test can
 * first store history or set "server.data", and can launch again after destroying the screen and
 * stopping the server. tearDown clears "server.data" so a custom data directory does not reach
 * later tests.
 */
package com.lanbeto.news.subscribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.news.R;
import com.lanbeto.reader.core.cache.CacheManager;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubSearchNewsActivityTest {
    static final String HISTORY = "search_all_history";
    NewsServer server;
    ActivityController<SubSearchNewsActivity> controller;
    SubSearchNewsActivity activity;
    CacheManager cache;

    @Before
    public void setUp() throws Exception {
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
        cache.remove("app_token");
        cache.remove(HISTORY);
        StandInDevice.signOut();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
        System.clearProperty("server.data");
    }

    /** The search screen as the subscription column opens it, for the column 7. */
    void launch() throws Exception {
        server = NewsServer.start(0);
        System.setProperty("server.url", server.url());
        controller = Robolectric.buildActivity(SubSearchNewsActivity.class, new Intent().putExtra("cid", "7")).setup();
        activity = controller.get();
        StandInDevice.settle();
    }

    EditText keywordField() {
        return activity.findViewById(R.id.et_search_keyword);
    }

    void search(String keyword) throws InterruptedException {
        keywordField().setText(keyword);
        // Sending IME_ACTION_SEARCH to the field takes the same path as the keyboard's search key.
        keywordField().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInDevice.settle();
    }

    static List<String> titles(Fragment fragment) {
        // The wrapped adapter is read so headers and footers are left out, and each item's "title"
        // is taken with toString.
        ListAdapter adapter = ((ListView) fragment.getView().findViewById(R.id.search_list)).getAdapter();
        adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((HashMap<?, ?>) adapter.getItem(i)).get("title").toString());
        }
        return titles;
    }

    @Test
    public void keywordFindsAccountsThenArticlesAndIsKept() throws Exception {
        launch();
        search("城");
        // "城" finds one column, is stored as the only history entry and shows as one chip.
        assertEquals(View.VISIBLE, activity.sub_list.getVisibility());
        assertEquals(Arrays.asList("城市交通"), titles(activity.subMoreFragment));
        assertEquals(Arrays.asList("城"), cache.getList(HISTORY));
        assertEquals(1, activity.recyclerview_history.getAdapter().getItemCount());

        // Tab 1 switches the pager to the article results, where three titles match.
        activity.viewSlideBar.setCurrentTab(1);
        StandInDevice.settle();
        assertEquals(1, activity.viewPagerSlide.getCurrentItem());
        assertEquals(Arrays.asList("本周末城市马拉松交通管制提示", "城区新增三条公交线路", "话剧《老城记忆》巡演首站落地"), titles(activity.articleFragment));
    }

    @Test
    public void historyPutsTheNewestFirstOnceAndKeepsTen() throws Exception {
        launch();
        search("a");
        search("b");
        search("a");
        // A repeated keyword is not stored twice; "a" moves to the front, giving [a, b].
        assertEquals(Arrays.asList("a", "b"), cache.getList(HISTORY));
        controller.destroy();
        server.stop();

        List<String> full = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            full.add("k" + i);
        }
        // Ten stored keywords fill the history, so a new keyword goes first and the oldest, "k9",
        // drops off.
        cache.putList(HISTORY, full);
        launch();
        search("new");
        assertEquals(Arrays.asList("new", "k0", "k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8"), cache.getList(HISTORY));
        // a repeated keyword moves to the front, and the full list keeps all ten
        search("k5");
        assertEquals(Arrays.asList("k5", "new", "k0", "k1", "k2", "k3", "k4", "k6", "k7", "k8"), cache.getList(HISTORY));
    }

    @Test
    public void chipSearchesDeletesAndHistoryClears() throws Exception {
        cache.putList(HISTORY, new ArrayList<>(Arrays.asList("体育", "城", "文化")));
        launch();
        RecyclerView chips = activity.recyclerview_history;
        assertEquals(View.VISIBLE, activity.search_history_layout.getVisibility());
        // Chips follow the stored order, so position 2 is "文化"; tapping it fills the field and
        // runs the search, which finds one column.
        chips.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.search_history_item_tv).performClick();
        StandInDevice.settle();
        assertEquals("文化", keywordField().getText().toString());
        assertEquals(Arrays.asList("文化周末"), titles(activity.subMoreFragment));

        // The delete control on chip 1 removes "城" from the stored list.
        chips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.search_history_item_del).performClick();
        assertEquals(Arrays.asList("体育", "文化"), cache.getList(HISTORY));

        // The history title hides the chips, and the icon shows them again.
        activity.search_history_title.performClick();
        assertEquals(View.GONE, chips.getVisibility());
        // Butter Knife takes one click per main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
        activity.search_history_icon.performClick();
        assertEquals(View.VISIBLE, chips.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        // Clearing stores an empty list rather than removing the key, unlike the blank-keyword
        // case, where getList returns null because nothing was ever written.
        activity.right_del_btn.performClick();
        assertEquals(new ArrayList<String>(), cache.getList(HISTORY));
        assertEquals(View.GONE, activity.search_history_layout.getVisibility());
        assertEquals(View.GONE, activity.sub_list.getVisibility());
    }

    @Test
    public void blankKeywordOnlyAsksForOne() throws Exception {
        launch();
        // Whitespace alone counts as blank: the toast "请输入关键字..." (please enter a keyword) is
        // shown, no results appear, and no history is written.
        search("   ");
        assertEquals("请输入关键字...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.sub_list.getVisibility());
        assertEquals(null, cache.getList(HISTORY));
    }

    @Test
    public void buttonSearchShowsTenAndLoadMoreAppendsTheRest() throws Exception {
        // The server's data files are copied to a temporary directory, where subcolumns.json is
        // replaced with twelve columns for cid 7. For i = 3 the entry is {"columnID": 103, "cid":
        // 7, "columnName": "街道03", ...}. "server.data" is set before launch because the server
        // starts there.
        Path data = Files.createTempDirectory("search-data");
        for (Path file : Files.newDirectoryStream(Paths.get("stubs/server/data"))) {
            Files.copy(file, data.resolve(file.getFileName()));
        }
        StringBuilder columns = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            columns.append(i > 1 ? "," : "").append("{\"columnID\": ").append(100 + i).append(", \"cid\": 7, \"columnName\": \"街道")
                    .append(String.format("%02d", i)).append("\", \"imgUrl\": \"\", \"columnStyle\": \"0\"}");
        }
        Files.write(data.resolve("subcolumns.json"), columns.append("]").toString().getBytes("UTF-8"));
        System.setProperty("server.data", data.toString());
        launch();
        // by the search button: one first page
        keywordField().setText("街道");
        activity.findViewById(R.id.sub_bt_search_searchbt).performClick();
        StandInDevice.settle();
        // The search button gives a first page of ten, with isHashMore set.
        assertEquals(10, titles(activity.subMoreFragment).size());
        assertTrue(activity.isHashMore);

        // One load-more adds the last two; indexes 9 to 11 are "街道10" to "街道12", and isHashMore is
        // cleared.
        activity.onMyGetBootom();
        StandInDevice.settle();
        List<String> titles = titles(activity.subMoreFragment);
        assertEquals(12, titles.size());
        assertEquals(Arrays.asList("街道10", "街道11", "街道12"), titles.subList(9, 12));
        assertFalse(activity.isHashMore);
    }

    @Test
    public void cancelAndRightSwipeClose() throws Exception {
        launch();
        // The cancel control finishes the screen.
        activity.findViewById(R.id.img_right_galley).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        server.stop();

        launch();
        // A right swipe at a steady y of 800 goes down at x = 100, then five moves of 100 px each,
        // 10 ms apart, and up at x = 600 after 60 ms; 500 px to the right finishes the screen.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        for (int i = 1; i <= 5; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100 + i * 100, 800, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 600, 800, 0));
        assertTrue(activity.isFinishing());
    }
}
