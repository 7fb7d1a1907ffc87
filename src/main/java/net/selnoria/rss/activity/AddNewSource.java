/*
 * Lets the user pick sources from a multiple-choice list, filled from db.getList("0", false), and
 * marks each checked one with updateDisplay("1", id). onCreate fills the list and a name-to-id
 * map. The done button reads the checked rows, updates them, then reopens the main screen so its
 * list is rebuilt.
 */
package net.selnoria.rss.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import net.selnoria.rss.R;
import net.selnoria.rss.db.DataHelper;
import net.selnoria.rss.item.Source;

public class AddNewSource extends ListActivity implements View.OnClickListener{
	
    private ListView listview;
    private ImageButton done;
    private DataHelper db;
	
    /**
     * Maps each shown name to its source id; if two sources share a name, the later one overwrites
     * the earlier, so only that id can be updated.
     */
    HashMap<String, Integer> info = new HashMap<String, Integer>();
	
		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.add_list);
        done =(ImageButton)findViewById(R.id.done);
        done.setOnClickListener(this);
        listview = getListView();
        db = new DataHelper(this);
		ArrayList<Source> list = db.getList("0",false);
		ArrayList<String> names= new ArrayList<String>();
		String n;
		for(Source e:list)
		{
			n = e.getName();
			names.add(n);
			info.put(n, e.getId());
		}
		db.close();

		ArrayAdapter<String> arrayAdapter = 
	           new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,names);
	    setListAdapter(arrayAdapter); 
	    
	    listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.done:
			int i;
			int len = listview.getCount();
			SparseBooleanArray checked = listview.getCheckedItemPositions();
			// getCheckedItemPositions keeps entries for toggled rows; get(i) is false for rows
			// never checked or unchecked again, so only rows checked now are updated.
			for (i = 0; i < len; i++)
			    if (checked.get(i)==true) {
			      Integer s = info.get(listview.getItemAtPosition(i).toString());
			      db.updateDisplay("1", s);
			    }
		    db.close();
		    Intent intent = new Intent();
			intent.setClass(AddNewSource.this, AndroidRssReader.class);
			// Unless the main screen uses a single-top launch mode, CLEAR_TOP finishes its old
			// instance and creates it anew, so its onCreate reloads the shown sources.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		    finish();
			break;
		}
	}
	
}
