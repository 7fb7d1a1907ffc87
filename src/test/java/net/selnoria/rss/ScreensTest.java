/*
 * Covers the screens reached from the home bar other than the background settings: favourites,
 * adding hidden sources and info. save writes favourites straight through DataHelper. FavList and
 * NewsDetail are then followed as a tap would open them, and their results are passed back by hand
 * with receiveResult. The add-source tests compare the list of hidden sources with
 * DataHelper.getList("0", false) before and after done.
 */
package net.selnoria.rss;

import static net.selnoria.rss.App.follow;
import static net.selnoria.rss.App.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import net.selnoria.rss.activity.AddNewSource;
import net.selnoria.rss.activity.AndroidRssReader;
import net.selnoria.rss.activity.FavList;
import net.selnoria.rss.activity.Info;
import net.selnoria.rss.activity.NewsDetail;
import net.selnoria.rss.db.DataHelper;
import net.selnoria.rss.item.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourites, adding sources and the info screen, each opened from the home bar. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static void save(Activity context, String title) {
        Item item = new Item();
        item.setTitle(title);
        item.setDescription("<p>" + title + "</p>");
        item.setPubDate("2026-12-15");
        item.setLink("http://example.com/" + title);
        new DataHelper(context).insertFav(item);
    }

    static String title(ListView list, int position) {
        // The favourites list holds Item objects, so the title is read from the item and not from
        // the row.
        return ((Item) list.getItemAtPosition(position)).getTitle();
    }

    @Test
    public void favouritesListOpensAndReloadsOnlyOnResultOk() {
        Activity home = launch();
        home.findViewById(R.id.b_fav).performClick();
        FavList empty = follow(home, FavList.class);
        // With no favourites yet, the list opens empty.
        assertEquals(0, empty.getListView().getCount());

        save(home, "first");
        save(home, "second");
        home.findViewById(R.id.b_fav).performClick();
        FavList favs = follow(home, FavList.class);
        // Saved articles are not refreshed, so the refresh button is hidden.
        assertEquals(View.GONE, favs.findViewById(R.id.b_ref).getVisibility());
        ListView list = favs.getListView();
        assertEquals(2, list.getCount());
        // Rows keep the order in which they were saved.
        assertEquals("second", title(list, 1));

        list.performItemClick(null, 0, 0);
        NewsDetail first = follow(favs, NewsDetail.class);
        ImageButton fav = first.findViewById(R.id.b_add_fav);
        // An article opened from favourites starts marked as saved.
        assertEquals(R.drawable.icon_fav_r, App.resourceOf(fav.getDrawable()));
        fav.performClick();
        // The hardware Back key, pressed down then up, finishes the article with RESULT_CANCELED,
        // even though it has just removed the favourite.
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());
        shadowOf(favs).receiveResult(first.getIntent(), Activity.RESULT_CANCELED, null);
        // A cancelled result does not reload the list, so it still shows two rows although one was
        // removed.
        assertEquals(2, list.getCount());

        list.performItemClick(null, 1, 1);
        NewsDetail second = follow(favs, NewsDetail.class);
        second.findViewById(R.id.b_add_fav).performClick();
        second.findViewById(R.id.b_back).performClick();
        // The on-screen back button reports RESULT_OK instead.
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        shadowOf(favs).receiveResult(second.getIntent(), shadowOf(second).getResultCode(), null);
        // RESULT_OK reloads the list from the database, where both articles have now been removed.
        assertEquals(0, favs.getListView().getCount());

        favs.findViewById(R.id.b_back).performClick();
        assertTrue(favs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(favs).getResultCode());
    }

    @Test
    public void checkedSourcesShowOnHomeAfterTheOthers() throws Exception {
        Activity home = launch();
        home.findViewById(R.id.b_add).performClick();
        AddNewSource add = follow(home, AddNewSource.class);
        ListView list = add.getListView();
        // The add screen lists the hidden sources with multiple choice, so several can be checked
        // before done.
        assertEquals(ListView.CHOICE_MODE_MULTIPLE, list.getChoiceMode());
        assertEquals("産経ニュース-注目", list.getItemAtPosition(0));
        assertEquals("産経ニュース-事件", list.getItemAtPosition(1));
        assertEquals("産経ニュース-政治", list.getItemAtPosition(2));
        int hidden = list.getCount();

        // Update times count in seconds: let the seeds' second pass.
        Thread.sleep(1100);
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        add.findViewById(R.id.done).performClick();
        assertTrue(add.isFinishing());
        // Done finishes this screen and starts home with CLEAR_TOP, returning to the home screen
        // already in the task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(add).peekNextStartedActivity().getFlags());
        GridView grid = follow(add, AndroidRssReader.class).findViewById(R.id.list);
        // 15 plus the two checked sources, which come after the seeded ones in the order they were
        // listed.
        assertEquals(17, grid.getCount());
        assertEquals("産経ニュース-注目", grid.getItemAtPosition(15));
        assertEquals("産経ニュース-政治", grid.getItemAtPosition(16));
        // Both checked sources have left the hidden list, which getList("0", false) returns here
        // just as the add screen shows it.
        assertEquals(hidden - 2, new DataHelper(home).getList("0", false).size());
    }

    @Test
    public void doneWithNothingCheckedChangesNothing() {
        Activity home = launch();
        home.findViewById(R.id.b_add).performClick();
        AddNewSource add = follow(home, AddNewSource.class);
        int hidden = add.getListView().getCount();
        // Done with nothing checked still returns home, leaving the grid and the hidden list
        // unchanged.
        add.findViewById(R.id.done).performClick();
        assertEquals(15, ((GridView) follow(add, AndroidRssReader.class).findViewById(R.id.list)).getCount());
        assertEquals(hidden, new DataHelper(home).getList("0", false).size());
    }

    @Test
    public void infoBackReturnsOk() {
        Activity home = launch();
        home.findViewById(R.id.b_info).performClick();
        Info info = follow(home, Info.class);
        info.findViewById(R.id.b_back).performClick();
        assertTrue(info.isFinishing());
        // Back on the info screen reports RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }
}
