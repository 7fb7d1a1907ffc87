/*
 * Fetches one feed URL off the UI thread, turns each RSS item element into an Item appended to the
 * adapter supplied by NewsList, and hands that adapter back on the UI thread. AsyncTask runs
 * onPreExecute, doInBackground and onPostExecute in that order, so the progress dialog is shown
 * before the download and dismissed after it. If opening the connection or creating the parser
 * fails, the exception is printed and null is returned, so the list gets a null adapter and shows
 * no rows.
 */
package net.selnoria.rss.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;

import net.selnoria.rss.adapter.RssListAdapter;
import net.selnoria.rss.item.Item;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 讀み込み
 */
public class RssParserTask extends AsyncTask<String, Integer, RssListAdapter> {

    private NewsList mActivity;
    private RssListAdapter mAdapter;
    private ProgressDialog mProgressDialog;

    public RssParserTask(NewsList activity, RssListAdapter adapter)
    {
        mActivity = activity;
        mAdapter = adapter;
    }
    @Override
    protected void onPreExecute() {
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setMessage("読み込み中");
        mProgressDialog.show();
    }
    @Override
    protected RssListAdapter doInBackground(String... params) {
        RssListAdapter result = null;
        try {
            // Only the first parameter is used.
            URL url = new URL(params[0]);
            InputStream is = url.openConnection().getInputStream();
            try {
                result = parseXml(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(RssListAdapter result) {
        mProgressDialog.dismiss();
        mActivity.setListAdapter(result);
    }

    /**
     * Returns the same adapter it was given, with items appended; because errors after parser
     * setup are caught inside, items added before a malformed part are kept.
     */
    public RssListAdapter parseXml(InputStream is) throws IOException,
            XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Namespace awareness makes getName return local names, so content:encoded arrives as
        // encoded and dc:date as date.
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();

        try {
            // readLine drops line breaks, so each line is joined back with one.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String str = "";
            StringBuffer buffer = new StringBuffer();

            while ((str = reader.readLine()) != null) {
                buffer.append(str).append("\n");
            }

            parser.setInput(new StringReader(buffer.toString()));
            // item is null outside <item>, so channel-level title, link and description are
            // ignored.
            Item item = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.END_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if (tag.equals("item")) {
                            item = new Item();
                        } else if (tag.equals("title")) {
                            // next() consumes the text event, so only text directly after the
                            // opening tag is taken; an empty element returns END_TAG and is
                            // skipped.
                            if (parser.next() == XmlPullParser.TEXT
                                    && item != null) {
                                item.setTitle(parser.getText());
                            }
                        } else if (tag.equals("date")) {
                            if (parser.next() == XmlPullParser.TEXT
                                    && item != null) {
                                item.setPubDate(parser.getText());
                            }
                        } else if (tag.equals("pubDate")) {
                            if (parser.next() == XmlPullParser.TEXT
                                    && item != null) {
                                item.setPubDate(parser.getText());
                            }
                        } else if (tag.equals("link")) {
                            if (parser.next() == XmlPullParser.TEXT
                                    && item != null) {
                                item.setLink(parser.getText());
                            }
                        } else if (tag.equals("description")) {
                            if (parser.next() == XmlPullParser.TEXT
                                    && item != null) {
                                item.setDescription(parser.getText());
                            }
                        } else if (tag.equals("encoded")) {
                            if (parser.next() == XmlPullParser.TEXT
                                    && item != null) {
                                item.setDescription(parser.getText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Each finished item is appended to the adapter in document order, before
                        // the next one starts.
                        if (parser.getName().equals("item")) {
                            mAdapter.add(item);
                            item = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAdapter;
    }
}
