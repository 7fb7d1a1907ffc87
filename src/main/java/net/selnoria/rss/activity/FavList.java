/*
 * Lists favourite items from db.getFavList over the saved background image, passing the saved tile
 * color to RssListAdapter. Tapping an item opens NewsDetail with that item's fields as extras.
 * When a screen started from here returns RESULT_OK, display reloads the list from the database.
 * The back button returns RESULT_OK to the caller.
 */
package net.selnoria.rss.activity;

import android.app.ListActivity;
import android.content.Context;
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
import net.selnoria.rss.db.DataHelper;
import net.selnoria.rss.item.Item;

public class FavList extends ListActivity implements View.OnClickListener{
	
	private RssListAdapter mAdapter;
	/**
	 * The same list is given to the adapter, so a clicked position indexes it directly.
	 */
	private ArrayList<Item> mItems; 
	
	private ImageButton b_back,b_ref;
	private ImageView background;
	private DataHelper db;
	private int color;
	Intent intent;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.list_of_source);
		intent = getIntent();	
		b_back = (ImageButton)findViewById(R.id.b_back);
                
        b_ref = (ImageButton)findViewById(R.id.b_ref);
        // Hidden on this screen; only the back button is wired.
        b_ref.setVisibility(View.GONE);
        b_back.setOnClickListener(this);
        
        background = (ImageView)findViewById(R.id.run_image);   

        SharedPreferences sd=getSharedPreferences("backGround",Context.MODE_PRIVATE);
        int imageID=sd.getInt("backGround",R.drawable.b_0);
        color = sd.getInt("color",R.drawable.blue);
        background.setImageResource(imageID);
        display();
	}
	/**
	 * Opens a fresh DataHelper each time, reads the favourites, builds a new adapter and closes
	 * the database before showing the list.
	 */
	private void display()
	{
		db = new DataHelper(this);
        mItems = db.getFavList();
        mAdapter = new RssListAdapter(this, mItems,color);
        db.close();
        setListAdapter(mAdapter);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode)
		{
		case RESULT_OK:
			display();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		Item item = mItems.get(position);
		Intent intent = new Intent(this, NewsDetail.class);
		// Sends this screen's name under "from"; the id goes as a string, the other fields as they
		// are.
		intent.putExtra("from", "FavList.class");
		intent.putExtra("ID", String.valueOf(item.getId()));
		intent.putExtra("TITLE", item.getTitle());
		intent.putExtra("DESCRIPTION", item.getDescription());
		intent.putExtra("LINK", item.getLink());
		intent.putExtra("PUBDATE", item.getPubDate());
		startActivityForResult(intent, 0);
	}
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.b_back:
			// Answers the caller with RESULT_OK, using the intent that started this screen as the
			// result data.
			setResult(RESULT_OK, intent);
		    finish();
			break;
		}
	}
	
}
