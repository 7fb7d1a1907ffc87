/*
 * Drives the home screen, AndroidRssReader, as the launcher starts it: its grid of seeded sources,
 * its four bar buttons and delete mode. The test enters delete mode with a long press, uses it to
 * hide a source and leaves it with done. The last test checks that a hidden source moves to
 * AddNewSource's list and stays off the grid when home is launched again, so hiding is stored and
 * not only shown.
 */
package net.selnoria.rss;

import static net.selnoria.rss.App.follow;
import static net.selnoria.rss.App.idle;
import static net.selnoria.rss.App.launch;
import static net.selnoria.rss.App.next;
import static net.selnoria.rss.App.resourceOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import net.selnoria.rss.activity.AddNewSource;
import net.selnoria.rss.activity.AndroidRssReader;
import net.selnoria.rss.activity.FavList;
import net.selnoria.rss.activity.Info;
import net.selnoria.rss.activity.NewsList;
import net.selnoria.rss.activity.SetBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static String name(GridView grid, int position) {
        // Reads the title of a laid-out grid child, so it sees what the tile shows rather than the
        // adapter's item.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void showsTheSeededSourcesOnTheSavedColourAndBackground() {
        Activity home = launch();
        assertTrue(home instanceof AndroidRssReader);
        GridView grid = home.findViewById(R.id.list);
        // Fifteen seeded sources in two columns; the first and last names check the seed order.
        assertEquals(2, grid.getNumColumns());
        assertEquals(15, grid.getCount());
        assertEquals("産経ニュース-速報", grid.getItemAtPosition(0));
        assertEquals("The Japan Times・All stories", grid.getItemAtPosition(14));
        assertEquals("はてな−人気エントリー", name(grid, 1));
        // With nothing saved, tiles use the blue drawable and the background is b_0, the same
        // defaults SetBackground reads.
        assertEquals(R.drawable.blue, resourceOf(grid.getChildAt(1).findViewById(R.id.title).getBackground()));
        assertEquals(R.drawable.b_0, resourceOf(((ImageView) home.findViewById(R.id.run_image)).getDrawable()));
    }

    @Test
    public void tappingANameOpensItsFeed() {
        Activity home = launch();
        GridView grid = home.findViewById(R.id.list);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The intent carries the source's feed URL under "url", the extra that NewsList reads.
        assertEquals("http://b.hatena.ne.jp/hotentry.rss", next(home, NewsList.class).getStringExtra("url"));
    }

    @Test
    public void theBarOpensItsFourScreens() {
        Activity home = launch();
        // Each follow takes one started intent and starts that screen, so the bar buttons are
        // checked one by one, in order.
        home.findViewById(R.id.b_fav).performClick();
        follow(home, FavList.class);
        home.findViewById(R.id.b_add).performClick();
        follow(home, AddNewSource.class);
        home.findViewById(R.id.b_set).performClick();
        follow(home, SetBackground.class);
        home.findViewById(R.id.b_info).performClick();
        follow(home, Info.class);
    }

    @Test
    public void deleteModeHidesSourcesUntilDone() {
        Activity home = launch();
        GridView grid = home.findViewById(R.id.list);
        View done = home.findViewById(R.id.done);
        assertEquals(View.GONE, done.getVisibility());
        // The listener is called directly with the first tile, as a long press would call it.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        idle();
        assertEquals(View.VISIBLE, done.getVisibility());
        // Delete mode shows done and a delete button on every tile, checked here on the fourth,
        // and hides the slide bar.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.slide).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById(R.id.b_del).getVisibility());

        grid.getChildAt(0).findViewById(R.id.b_del).performClick();
        idle();
        // Deleting the first tile moves the rest up: 14 remain and the second source is now first.
        assertEquals(14, grid.getCount());
        assertEquals("はてな−人気エントリー", name(grid, 0));
        // A tap still opens a feed while delete mode is on.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("http://b.hatena.ne.jp/hotentry.rss",
                next(home, NewsList.class).getStringExtra("url"));

        done.performClick();
        idle();
        assertEquals(View.GONE, done.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.slide).getVisibility());
        // Done restores the bar and hides the delete buttons again.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.b_del).getVisibility());

        home.findViewById(R.id.b_add).performClick();
        AddNewSource add = follow(home, AddNewSource.class);
        // The deleted source is now offered among the hidden ones.
        assertEquals("産経ニュース-速報", add.getListView().getItemAtPosition(1));
        // A fresh launch reads the sources again and still shows 14, without the deleted one.
        GridView restarted = launch().findViewById(R.id.list);
        assertEquals(14, restarted.getCount());
        assertNotEquals("産経ニュース-速報", restarted.getItemAtPosition(0));
    }
}
