/*
 * Shows the home screen: a two-column grid of sources from db.getList("1", true), over a
 * background image and tile color read from shared preferences. Tapping a tile opens NewsList with
 * that source's URL. Long-pressing swaps in a delete-mode adapter and shows the done button.
 * names, links and ids are parallel lists indexed by grid position, and deleting a tile removes
 * that index from all three and sets the source's display flag to "0". The other buttons open the
 * favourites, add-source, background and info screens.
 */
package net.selnoria.rss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.selnoria.rss.R;
import net.selnoria.rss.db.DataHelper;
import net.selnoria.rss.item.Source;

public class AndroidRssReader extends Activity implements View.OnClickListener {

	private ImageView background;   

	private GridView gridView;
	private RelativeLayout slide;
	private ImageButton b_fav,b_set,b_add,b_info,b_done;
	/**
	 * Drawable resource id used as the background of each tile title, defaulting to the blue
	 * drawable when no color was saved.
	 */
	private int color;
	
	LinearLayout.LayoutParams param;
	private DataHelper db;
	
	/**
	 * Parallel lists: index i of names, links and ids describes the same source and the same grid
	 * position.
	 */
	ArrayList<String> names,links;
	ArrayList<Integer> ids;
	/**
	 * Fades the done button from opaque to transparent; onCreate sets it to run 500 ms after a 250
	 * ms delay.
	 */
	AlphaAnimation alpha = new AlphaAnimation(1,0);
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.index);
        init();
        
        db = new DataHelper(this);
        names = new ArrayList<String>();
        links = new ArrayList<String>();
        ids = new ArrayList<Integer>();
        
        alpha.setDuration(500);
        alpha.setStartOffset(250);

        background = (ImageView)findViewById(R.id.run_image); 

        b_fav = (ImageButton)findViewById(R.id.b_fav);
        b_add = (ImageButton)findViewById(R.id.b_add);
        b_set = (ImageButton)findViewById(R.id.b_set);
        b_info = (ImageButton)findViewById(R.id.b_info);
        b_done = (ImageButton)findViewById(R.id.done);
        
        slide = (RelativeLayout)findViewById(R.id.slide);
        
        b_fav.setOnClickListener(this);
        b_add.setOnClickListener(this);
        b_set.setOnClickListener(this);
        b_info.setOnClickListener(this);
        b_done.setOnClickListener(this);
        
        SharedPreferences sp=getSharedPreferences("backGround",Context.MODE_PRIVATE);
        int imageID=sp.getInt("backGround",R.drawable.b_0);
        color = sp.getInt("color",R.drawable.blue);
        background.setImageResource(imageID);
        
        ArrayList<Source> list = db.getList("1",true);
        db.close();
        
        for(int i=0;i<list.size();i++)
        {
        	names.add(list.get(i).getName());
        	links.add(list.get(i).getUrl());
        	ids.add(list.get(i).getId());
        }
        
        gridView=(GridView)findViewById(R.id.list);
        gridView.setNumColumns(2);
        gridView.setScrollbarFadingEnabled(true);
        // Starts in normal mode (ifDel false), so tiles open feeds and no delete buttons are
        // wired.
        gridView.setAdapter(new SourceAdapter(this, R.layout.item_of_index,names,false,color));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {   
	        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	        { 	
	           Intent intent = new Intent();
	           intent.setClass(AndroidRssReader.this, NewsList.class);
	           Bundle bundle = new Bundle();
			   // The tapped position indexes links directly, which holds because the adapter shows
			   // names in the same order.
			   bundle.putString("url", links.get(position));
			   intent.putExtras(bundle);
			   startActivityForResult(intent,0);  
	        }
	    });
        
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        	public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
			long id) {
        		// A new adapter is set because ifDel is fixed per SourceAdapter; every tile then
        		// gets a delete button, whichever tile was pressed.
        		gridView.setAdapter(new SourceAdapter(
	        			AndroidRssReader.this, R.layout.item_of_index,names,true,color));
                b_done.setVisibility(View.VISIBLE);
        		
        		return true;
        		}
        	}); 

	}

	
	
	private void init() {

		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		param.rightMargin = 100;
		param.leftMargin = 20;
	}

	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.b_fav:
			Intent fav = new Intent();
			fav.setClass(AndroidRssReader.this, FavList.class);
			startActivityForResult(fav,0);
			break;
		case R.id.b_add:
			Intent add = new Intent();
			add.setClass(AndroidRssReader.this, AddNewSource.class);
			startActivityForResult(add,0);
			break;		
		case R.id.b_set:

			Intent set = new Intent();
			set.setClass(AndroidRssReader.this, SetBackground.class);
			startActivityForResult(set,0);
			break;
		case R.id.b_info:
            Intent info = new Intent();
			info.setClass(AndroidRssReader.this, Info.class);
			startActivityForResult(info,0);
			break;
		case R.id.done:
			// Leaving delete mode: the done button is hidden only when the fade ends, while the
			// slide panel and a normal-mode adapter are restored at once.
			alpha.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationEnd(Animation animation) {
					b_done.setVisibility(View.GONE);
				}

				public void onAnimationRepeat(Animation animation) {
					
				}

				public void onAnimationStart(Animation animation) {
					
				}
				
			});
			b_done.startAnimation(alpha);
			slide.setVisibility(View.VISIBLE);
			gridView.setAdapter(new SourceAdapter(this, R.layout.item_of_index,names,false,color));
			break;
		}
	}
	
	private class SourceAdapter extends ArrayAdapter<String>
	{
		private LayoutInflater mInflater;
		private ImageButton delButton;
		/**
		 * When true, binding a tile hides the slide panel and shows and wires that tile's delete
		 * button.
		 */
		private boolean ifDel;
		private TextView text;
		private int color;
		private int itemId;
		SourceAdapter(Context ctxt, int resource,
							ArrayList<String> names,boolean ifDel,int color) {
			super(ctxt, resource, names);
			this.ifDel=ifDel;
			this.color = color;
			mInflater = (LayoutInflater)ctxt.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		}

		/**
		 * Reuses convertView when given, else inflates item_of_index; the title comes from the
		 * activity's names list, the same list the adapter was built over.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v==null) {
				v = mInflater.inflate(R.layout.item_of_index, null);
			}
			delButton = (ImageButton)v.findViewById(R.id.b_del);
			text =(TextView)v.findViewById(R.id.title);
			text.setBackgroundResource(color);
			text.setText(names.get(position));
			text.setPadding(4, 0, 4, 0);
			itemId=ids.get(position);
			if(ifDel)
			{
				slide.setVisibility(View.INVISIBLE);
				delButton.setVisibility(View.VISIBLE);
				
				// Stores the tile's position and source id as view tags keyed by resource ids, so
				// the one shared listener can tell which tile was pressed.
				delButton.setTag(R.id.b_del,position);
				delButton.setTag(R.id.b_add, itemId);
				delButton.setOnClickListener(delClickListener);
			}

			return(v);
		}
		
		private View.OnClickListener delClickListener=new View.OnClickListener() {  
	        public void onClick(View v) {
	        	// Example: with names [A, B, C], deleting B (index 1) leaves [A, C] in all three
	        	// lists; notifyDataSetChanged rebinds the views, so each remaining delete button
	        	// is retagged with its new position.
	        	int index = Integer.valueOf(v.getTag(R.id.b_del).toString()).intValue();
	        	names.remove(index);
	        	// keep the parallel lists aligned with the names shown
	        	links.remove(index);
	        	ids.remove(index);
	        	SourceAdapter.this.notifyDataSetChanged();
	        	// The source id is read from the tag, not from ids, because that entry of ids has
	        	// already been removed above.
	        	db.updateDisplay("0", Integer.valueOf(v.getTag(R.id.b_add).toString()));
	        	db.close();
	        }
		};
	}
}
