/*
 * Shows the items of one feed whose address arrives in the url extra. RssParserTask downloads and
 * parses it, filling the adapter built here and installing it as the list adapter when done.
 * Tapping a row opens NewsDetail with that item's fields, and the refresh button repeats the load.
 */
package net.selnoria.rss.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import net.selnoria.rss.R;
import net.selnoria.rss.adapter.RssListAdapter;
import net.selnoria.rss.item.Item;

public class NewsList extends ListActivity implements View.OnClickListener {
    private ImageButton b_back;
    private ImageButton b_ref;
    private ImageView background;

    private ArrayList<Item> mItems;
    private String mFeedUrl = "";
    private RssListAdapter mAdapter;
    Intent intent;
    private int color;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.list_of_source);
        b_back = (ImageButton) findViewById(R.id.b_back);
        b_ref = (ImageButton) findViewById(R.id.b_ref);
        b_back.setOnClickListener(this);
        b_ref.setOnClickListener(this);

        // 画面背景设置
        background = (ImageView) findViewById(R.id.run_image);
        SharedPreferences sd = getSharedPreferences("backGround", MODE_PRIVATE);
        int imageID = sd.getInt("backGround", R.drawable.b_0);
        // Uses the same colour convention as NewsDetail, and the value is passed to each adapter
        // built here.
        color = sd.getInt("color", R.drawable.blue);
        background.setImageResource(imageID);

        // Intent取得
        intent = getIntent();

        mFeedUrl = intent.getExtras().getString("url");
        mItems = new ArrayList<Item>();
        // The list stays empty until the task finishes, because the adapter is only attached in
        // RssParserTask.onPostExecute.
        mAdapter = new RssListAdapter(this, mItems, color);

        RssParserTask task = new RssParserTask(NewsList.this, mAdapter);
        task.execute(mFeedUrl);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Item item = (Item) l.getItemAtPosition(position);
        Intent intent = new Intent(this, NewsDetail.class);
        // NewsDetail compares this exact string to decide that the favourite state is looked up by
        // link.
        intent.putExtra("from", "NewsList.class");
        intent.putExtra("TITLE", item.getTitle());
        intent.putExtra("DESCRIPTION", item.getDescription());
        intent.putExtra("LINK", item.getLink());
        intent.putExtra("PUBDATE", item.getPubDate());
        startActivityForResult(intent, 0);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_back:
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.b_ref:
                // Refresh builds a new list and adapter rather than clearing the old one, so the
                // old rows stay on screen until the new task swaps its adapter in.
                mItems = new ArrayList<Item>();
                mAdapter = new RssListAdapter(this, mItems, color);
                RssParserTask task = new RssParserTask(NewsList.this, mAdapter);
                task.execute(mFeedUrl);
                break;
        }
    }
}
