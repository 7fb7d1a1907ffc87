/*
 * Shows the static info layout; its back button closes the screen and answers the caller with
 * RESULT_OK.
 */
package net.selnoria.rss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import net.selnoria.rss.R;

public class Info extends Activity {
	
	private ImageButton back;
	Intent intent;
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        intent=getIntent();
        back=(ImageButton)findViewById(R.id.b_back);
        back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The result data is the same intent that started this screen.
				setResult(RESULT_OK, intent);
			    finish();
			}
		});
        
	}
}
