/*
 * Checks that a background image and colour picked on the SetBackground screen reach the home
 * grid, the news list, the news detail and the favourites list. The helper choosePinkAndB5 starts
 * from a fresh launch and asserts the defaults: image b_0 with the blue check shown. It then picks
 * gallery item 5, switches to pink, presses done and returns the home screen reached from there.
 * Both tests build on that helper, so its default assertions only hold while each test starts from
 * a new launch. The second test reopens the chooser to confirm the saved choice is shown and kept.
 */
package net.selnoria.rss;

import static net.selnoria.rss.App.follow;
import static net.selnoria.rss.App.launch;
import static net.selnoria.rss.App.resourceOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import net.selnoria.rss.activity.AndroidRssReader;
import net.selnoria.rss.activity.FavList;
import net.selnoria.rss.activity.NewsDetail;
import net.selnoria.rss.activity.NewsList;
import net.selnoria.rss.activity.SetBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetBackgroundTest {

    /**
     * Maps the drawable shown by the ImageView with this id back to a resource id through
     * resourceOf; the cast throws if that view is not an ImageView.
     */
    static int image(Activity activity, int id) {
        return resourceOf(((ImageView) activity.findViewById(id)).getDrawable());
    }

    static SetBackground open(Activity home) {
        // The b_set button on home is what starts the chooser, and follow is then handed home to
        // pick up the SetBackground it started.
        home.findViewById(R.id.b_set).performClick();
        return follow(home, SetBackground.class);
    }

    static Activity choosePinkAndB5() {
        SetBackground set = open(launch());
        assertEquals(R.drawable.b_0, image(set, R.id.backImage));
        assertEquals(View.VISIBLE, set.findViewById(R.id.blue_check).getVisibility());
        assertEquals(View.INVISIBLE, set.findViewById(R.id.pink_check).getVisibility());
        Gallery gallery = set.findViewById(R.id.gallery);
        // Pins how many background images the gallery offers; changing the set of images means
        // updating this count.
        assertEquals(23, gallery.getCount());
        // Passing a null convertView makes the adapter build a fresh view for position 5 without
        // the gallery being laid out; that view, position 5 and id 5 are then fed to
        // performItemClick.
        View b5 = gallery.getAdapter().getView(5, null, gallery);
        assertEquals(R.drawable.b_5, resourceOf(((ImageView) b5).getDrawable()));
        assertNotNull(b5.getBackground());
        gallery.performItemClick(b5, 5, 5);
        assertEquals(R.drawable.b_5, image(set, R.id.backImage));
        set.findViewById(R.id.pink).performClick();
        assertEquals(View.INVISIBLE, set.findViewById(R.id.blue_check).getVisibility());
        assertEquals(View.VISIBLE, set.findViewById(R.id.pink_check).getVisibility());
        set.findViewById(R.id.done).performClick();
        // Done must start home with FLAG_ACTIVITY_CLEAR_TOP so activities above an existing home
        // are closed rather than stacked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(set).peekNextStartedActivity().getFlags());
        return follow(set, AndroidRssReader.class);
    }

    @Test
    public void chosenImageAndColourReachEveryScreen() throws Exception {
        Activity home = choosePinkAndB5();
        assertEquals(R.drawable.b_5, image(home, R.id.run_image));
        GridView grid = home.findViewById(R.id.list);
        assertEquals(R.drawable.pink, resourceOf(grid.getChildAt(0).findViewById(R.id.title).getBackground()));

        // The feed text is registered under "/rss" before FeedTest.open asks for that path.
        App.feeds.put("/rss", FeedTest.RSS);
        NewsList news = FeedTest.open("/rss");
        assertEquals(R.drawable.b_5, image(news, R.id.run_image));
        ListView list = news.getListView();
        assertEquals(R.drawable.pink, resourceOf(FeedTest.row(list, 0).findViewById(R.id.item_container).getBackground()));

        NewsDetail detail = FeedTest.detail(news, 0);
        // The detail screen colours its title and link with plain colour drawables, so the
        // expected value is the resolved R.color.pink rather than the R.drawable.pink resource
        // used by the list rows.
        int pink = detail.getResources().getColor(R.color.pink);
        assertEquals(pink, ((ColorDrawable) detail.findViewById(R.id.newsTitle).getBackground()).getColor());
        assertEquals(pink, ((ColorDrawable) detail.findViewById(R.id.newsLink).getBackground()).getColor());

        // After saving this item, row 0 of the favourites list is expected to be that item drawn
        // with the pink container.
        detail.findViewById(R.id.b_add_fav).performClick();
        home.findViewById(R.id.b_fav).performClick();
        FavList favs = follow(home, FavList.class);
        assertEquals(R.drawable.b_5, image(favs, R.id.run_image));
        View saved = FeedTest.row(favs.getListView(), 0);
        assertEquals(R.drawable.pink, resourceOf(saved.findViewById(R.id.item_container).getBackground()));
    }

    @Test
    public void reopeningShowsTheChoiceAndDoneKeepsIt() {
        Activity home = choosePinkAndB5();
        SetBackground set = open(home);
        assertEquals(R.drawable.b_5, image(set, R.id.backImage));
        assertEquals(View.VISIBLE, set.findViewById(R.id.pink_check).getVisibility());
        assertEquals(View.INVISIBLE, set.findViewById(R.id.blue_check).getVisibility());
        // Pressing done again without touching anything must leave both the b_5 image and pink
        // colour in place on the new home.
        set.findViewById(R.id.done).performClick();
        Activity again = follow(set, AndroidRssReader.class);
        assertEquals(R.drawable.b_5, image(again, R.id.run_image));
        GridView grid = again.findViewById(R.id.list);
        assertEquals(R.drawable.pink, resourceOf(grid.getChildAt(0).findViewById(R.id.title).getBackground()));
    }
}
