/*
 * Exercises the feed list, the parser and the article screen against feeds served by App's local
 * server. Each test puts an RSS 2.0 or RDF body under a path, opens NewsList on that path's URL
 * and waits for the progress dialog to close before it checks the rows. The favourite, link and
 * browser tests then go on into NewsDetail, either by tapping a row or by starting it directly
 * with only a link and a description. Some tests close App.gate first, so they can look at the
 * screen while its request is still blocked.
 */
package net.selnoria.rss;

import static net.selnoria.rss.App.awaitLoad;
import static net.selnoria.rss.App.feedUrl;
import static net.selnoria.rss.App.feeds;
import static net.selnoria.rss.App.follow;
import static net.selnoria.rss.App.idle;
import static net.selnoria.rss.App.resourceOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import net.selnoria.rss.activity.NewsDetail;
import net.selnoria.rss.activity.NewsList;
import net.selnoria.rss.activity.RssParserTask;
import net.selnoria.rss.adapter.RssListAdapter;
import net.selnoria.rss.db.DataHelper;
import net.selnoria.rss.item.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric runs each test against an emulated Android framework, so the activities, the
 * WebView, the dialogs and the database all work on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Two RSS 2.0 items. The first description holds escaped markup that must come back unescaped
     * as <p>本文</p>, and the pubDate strings are expected back unchanged.
     */
    static final String RSS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel>"
            + "<title>チャンネル</title><link>http://example.com/</link>"
            + "<item><title>一つ目の記事</title><link>http://example.com/1</link>"
            + "<pubDate>Mon, 14 Dec 2026 10:00:00 +0900</pubDate><description>&lt;p&gt;本文&lt;/p&gt;</description></item>"
            + "<item><title>二つ目</title><link>http://example.com/2</link>"
            + "<pubDate>Tue, 15 Dec 2026 11:00:00 +0900</pubDate><description>二</description></item>"
            + "</channel></rss>";

    /**
     * RDF puts the items beside the channel instead of inside it, gives the date as dc:date and
     * the full body as content:encoded, which is expected in place of description. The second item
     * has only a title, and textinput has a title and a link yet must not count as an item, so two
     * items are expected.
     */
    static final String RDF = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns=\"http://purl.org/rss/1.0/\""
            + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">"
            + "<channel><title>ch</title><link>http://example.com/</link><description>d</description></channel>"
            + "<item><title>速報A</title><link>http://example.com/a</link><description>概要</description>"
            + "<content:encoded><![CDATA[<b>全文A</b>]]></content:encoded><dc:date>2026-12-15T09:00:00+09:00</dc:date></item>"
            + "<item><title>題だけ</title></item><textinput><title>検索</title><link>http://example.com/s</link></textinput>"
            + "</rdf:RDF>";

    /**
     * Waits until the list's progress dialog closes, so the rows are ready when this returns.
     */
    static NewsList open(String path) throws Exception {
        Intent intent = new Intent().putExtra("url", feedUrl(path));
        NewsList list = Robolectric.buildActivity(NewsList.class, intent).setup().get();
        awaitLoad();
        return list;
    }

    static View row(ListView list, int position) {
        // Builds a row straight from the adapter with no recycled view, so it also works for rows
        // the ListView has not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static NewsDetail detail(NewsList list, int position) {
        // Taps the row as the ListView would, then returns the NewsDetail that the tap started.
        list.getListView().performItemClick(null, position, position);
        return follow(list, NewsDetail.class);
    }

    static NewsDetail article(String link) {
        // Starts the article with only a link and a description, without the other extras a row
        // tap sends.
        Intent intent = new Intent().putExtra("LINK", link).putExtra("DESCRIPTION", "d");
        return Robolectric.buildActivity(NewsDetail.class, intent).setup().get();
    }

    @Test
    public void listsTheFeedWhileShowingProgress() throws Exception {
        feeds.put("/rss", RSS);
        // A closed latch holds the request, so the progress dialog can be checked before any rows
        // arrive.
        App.gate = new CountDownLatch(1);
        Intent intent = new Intent().putExtra("url", feedUrl("/rss"));
        NewsList list = Robolectric.buildActivity(NewsList.class, intent).setup().get();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("読み込み中", shadowOf(progress).getMessage());
        App.gate.countDown();
        awaitLoad();

        ListView view = list.getListView();
        assertEquals(2, view.getCount());
        assertEquals("一つ目の記事", text(row(view, 0), R.id.item_title));
        assertEquals("Mon, 14 Dec 2026 10:00:00 +0900", text(row(view, 0), R.id.item_date));
        assertEquals("二つ目", text(row(view, 1), R.id.item_title));
        // With nothing saved, rows use the blue tile and the list shows the b_0 background, the
        // same defaults SetBackground falls back to.
        assertEquals(R.drawable.blue, resourceOf(row(view, 1).findViewById(R.id.item_container).getBackground()));
        assertEquals(R.drawable.b_0, resourceOf(((ImageView) list.findViewById(R.id.run_image)).getDrawable()));
    }

    @Test
    public void parserReadsBothFeedKindsAndKeepsWhatItReadBeforeAFault() throws Exception {
        // The parser is called directly, without running the task, and is given an empty adapter
        // to fill; parseXml returns that adapter.
        RssParserTask task = new RssParserTask(null, new RssListAdapter(Robolectric.setupActivity(Activity.class),
                new ArrayList<Item>(), R.drawable.blue));
        RssListAdapter rss = task.parseXml(new ByteArrayInputStream(RSS.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, rss.getCount());
        assertEquals("http://example.com/1", rss.getItem(0).getLink());
        assertEquals("<p>本文</p>", rss.getItem(0).getDescription());

        // Each parse appends to the same adapter, so it is cleared between feeds; without this the
        // counts below would include the earlier items.
        rss.clear();
        RssListAdapter rdf = task.parseXml(new ByteArrayInputStream(RDF.getBytes(StandardCharsets.UTF_8)));
        // Two, not three: the title inside textinput must not add an item.
        assertEquals(2, rdf.getCount());
        Item a = rdf.getItem(0);
        assertEquals("速報A", a.getTitle());
        assertEquals("2026-12-15T09:00:00+09:00", a.getPubDate());
        assertEquals("<b>全文A</b>", a.getDescription());
        Item bare = rdf.getItem(1);
        assertEquals("題だけ", bare.getTitle());
        // Elements an item lacks stay null rather than becoming empty strings.
        assertNull(bare.getLink());
        assertNull(bare.getPubDate());
        assertNull(bare.getDescription());

        rdf.clear();
        // Adds newlines inside the root tag and inside a title; the title keeps its newline.
        String lines = RSS.replace("<rss version", "<rss\nversion").replace("二つ目", "二つ\n目");
        assertEquals("二つ\n目", task.parseXml(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8))).getItem(1).getTitle());

        rss.clear();
        // Cuts the feed inside the second item's title, so the XML is malformed. The first item,
        // read before the fault, is still returned and no exception escapes.
        String broken = RSS.substring(0, RSS.indexOf("<item><title>二つ目")) + "<item><title>壊れ</";
        assertEquals(1, task.parseXml(new ByteArrayInputStream(broken.getBytes(StandardCharsets.UTF_8))).getCount());
    }

    @Test
    public void aFeedThatCannotBeFetchedLeavesAnEmptyList() throws Exception {
        // Nothing is served at this path, so the request gets a 404.
        NewsList list = open("/missing");
        assertEquals(0, list.getListView().getCount());
        // A failed load leaves the screen open, with an empty list.
        assertFalse(list.isFinishing());
    }

    @Test
    public void refreshShowsTheFeedAsItIsNowAndBackFinishes() throws Exception {
        feeds.put("/changing", RSS);
        NewsList list = open("/changing");
        assertEquals(2, list.getListView().getCount());
        feeds.put("/changing", RDF);
        // Holds the refresh request, so the old rows can be checked while the new feed loads.
        App.gate = new CountDownLatch(1);
        list.findViewById(R.id.b_ref).performClick();
        // While the refresh waits, the list still holds the RSS items, so the first row opens its
        // RSS link.
        assertEquals("http://example.com/1", detail(list, 0).getIntent().getStringExtra("LINK"));
        App.gate.countDown();
        awaitLoad();
        assertEquals(2, list.getListView().getCount());
        assertEquals("速報A", text(row(list.getListView(), 0), R.id.item_title));
        // After the load the RDF items replace the old ones instead of being added to them, so
        // there are still two rows.
        assertEquals("http://example.com/a", detail(list, 0).getIntent().getStringExtra("LINK"));

        list.findViewById(R.id.b_back).performClick();
        assertTrue(list.isFinishing());
        // Back reports RESULT_OK to whatever started the list.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void anItemOpensAsAnArticle() throws Exception {
        feeds.put("/rss", RSS);
        NewsDetail detail = detail(open("/rss"), 0);
        TextView title = detail.findViewById(R.id.newsTitle);
        TextView link = detail.findViewById(R.id.newsLink);
        assertEquals("一つ目の記事", title.getText().toString());
        // The link is shown after a fixed label, and the description goes into the WebView as HTML
        // data.
        assertEquals("全文読む：http://example.com/1", link.getText().toString());
        WebView web = detail.findViewById(R.id.newsDetail);
        assertEquals("<p>本文</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The title and link backgrounds use the R.color.blue colour value, not the drawable, when
        // the saved colour is blue.
        int blue = detail.getResources().getColor(R.color.blue);
        assertEquals(blue, ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(blue, ((ColorDrawable) link.getBackground()).getColor());
    }

    @Test
    public void favouriteButtonSavesAndRemovesTheArticle() throws Exception {
        feeds.put("/rss", RSS);
        NewsList list = open("/rss");
        NewsDetail detail = detail(list, 1);
        ImageButton fav = detail.findViewById(R.id.b_add_fav);
        // A second DataHelper on the same context reads the favourites that the button writes.
        DataHelper db = new DataHelper(detail);
        fav.performClick();
        assertEquals(R.drawable.icon_fav_r, resourceOf(fav.getDrawable()));
        assertTrue(db.ifExist("http://example.com/2") != null);
        // Opening the same item again shows the saved icon at once, so the state comes from the
        // database and not from the screen instance.
        assertEquals(R.drawable.icon_fav_r,
                resourceOf(((ImageButton) detail(list, 1).findViewById(R.id.b_add_fav)).getDrawable()));

        fav.performClick();
        assertEquals(R.drawable.icon_fav, resourceOf(fav.getDrawable()));
        assertNull(db.ifExist("http://example.com/2"));
        // An unrelated favourite is saved before the article is added and removed again, to check
        // that removal deletes only the row with this article's link.
        Item other = new Item();
        other.setTitle("t");
        other.setDescription("d");
        other.setPubDate("p");
        other.setLink("http://example.com/other");
        db.insertFav(other);
        fav.performClick();
        fav.performClick();
        assertNull(db.ifExist("http://example.com/2"));
        assertEquals("http://example.com/other", db.getFavList().get(0).getLink());

        // Opened with no title or date, the article is not saved by a tap and keeps the empty
        // icon.
        ImageButton undated = article("http://example.com/undated").findViewById(R.id.b_add_fav);
        undated.performClick();
        assertEquals(R.drawable.icon_fav, resourceOf(undated.getDrawable()));
    }

    @Test
    public void theLinkLoadsInThePageAndBackGoesBackThere() throws Exception {
        NewsDetail detail = article("http://example.com/1");
        WebView web = detail.findViewById(R.id.newsDetail);
        detail.findViewById(R.id.newsLink).performClick();
        // idle runs the queued work, animations included, before the WebView is checked.
        idle();
        assertEquals("http://example.com/1", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Once the page loads in place, the title and link rows are hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.newsTitle).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.newsLink).getVisibility());

        // Web links tapped inside the page are taken over by the client and loaded in the same
        // WebView; returning true means the WebView does not load them itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(web).getLastLoadedUrl());
        // A mailto link is not loaded, so the last URL stays the same.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:someone@example.com");
        assertEquals("https://example.com/next", shadowOf(web).getLastLoadedUrl());

        // With history present, Back steps the WebView back once and keeps the screen open.
        shadowOf(web).setCanGoBack(true);
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aLinkThatIsNotWebDoesNothing() {
        // A javascript: link is not loaded, and the link row stays visible.
        NewsDetail detail = article("javascript:alert(1)");
        detail.findViewById(R.id.newsLink).performClick();
        idle();
        assertNull(shadowOf((WebView) detail.findViewById(R.id.newsDetail)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.newsLink).getVisibility());
    }

    @Test
    public void browserButtonAsksBeforeOpeningTheLink() {
        NewsDetail detail = article("http://example.com/1");
        detail.findViewById(R.id.b_browser).performClick();
        // The browser button only asks; the choice is made in the dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("元の記事をブラウザで開く？", shadowOf(dialog).getMessage().toString());
        assertEquals("キャンセル", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancel starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.findViewById(R.id.b_browser).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("開く", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Open hands the link to whichever app handles ACTION_VIEW for it.
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/1", view.getDataString());
    }
}
