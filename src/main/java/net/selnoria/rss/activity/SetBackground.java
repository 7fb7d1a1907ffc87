/*
 * Lets the user pick one of a fixed set of background images from a gallery and one of two tile
 * colours, blue or pink, and keeps both as drawable resource ids in the private "backGround"
 * preferences. onCreate reads the saved pair, falling back to b_0 and blue, shows the image in the
 * preview and ticks the colour through showCheck. Gallery taps and the colour buttons change only
 * the fields and the preview. Nothing is written until done, which commits both values and returns
 * to the home screen, so leaving any other way drops the choice.
 */
package net.selnoria.rss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import net.selnoria.rss.R;

/**
 * Chooses the background image and the colour that every screen reads from the "backGround"
 * preferences, and saves them on done.
 */
public class SetBackground extends Activity implements View.OnClickListener {

	/**
	 * Order matters: a gallery position indexes this array both in the adapter and in the click
	 * handler, so position 3 shows and selects b_3.
	 */
	private static final int[] IMAGES = {R.drawable.b_0, R.drawable.b_1, R.drawable.b_2,
			R.drawable.b_3, R.drawable.b_4, R.drawable.b_5, R.drawable.b_6, R.drawable.b_7,
			R.drawable.b_8, R.drawable.b_9, R.drawable.b_10, R.drawable.b_11, R.drawable.b_12,
			R.drawable.b_13, R.drawable.b_14, R.drawable.b_15, R.drawable.b_16, R.drawable.b_17,
			R.drawable.b_18, R.drawable.b_19, R.drawable.b_20, R.drawable.b_21, R.drawable.b_22};

	private ImageView backImage, blueCheck, pinkCheck;
	/**
	 * Drawable resource id of the chosen image, saved under the "backGround" key.
	 */
	private int imageID;
	/**
	 * Drawable resource id of the chosen colour; the buttons set R.drawable.blue or
	 * R.drawable.pink, but a saved value is used as it stands.
	 */
	private int color;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.background);

		SharedPreferences sp = getSharedPreferences("backGround", Context.MODE_PRIVATE);
		imageID = sp.getInt("backGround", R.drawable.b_0);
		color = sp.getInt("color", R.drawable.blue);

		backImage = (ImageView) findViewById(R.id.backImage);
		backImage.setImageResource(imageID);
		blueCheck = (ImageView) findViewById(R.id.blue_check);
		pinkCheck = (ImageView) findViewById(R.id.pink_check);
		// Must come after both tick views are found, since showCheck sets the visibility of each.
		showCheck();

		findViewById(R.id.blue).setOnClickListener(this);
		findViewById(R.id.pink).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);

		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapter());
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Only the field and the preview change here; the choice is stored when done is
				// pressed.
				imageID = IMAGES[position];
				backImage.setImageResource(imageID);
			}
		});
	}

	/**
	 * As on NewsDetail, any colour but blue counts as pink.
	 */
	private void showCheck() {
		blueCheck.setVisibility(color == R.drawable.blue ? View.VISIBLE : View.INVISIBLE);
		pinkCheck.setVisibility(color == R.drawable.blue ? View.INVISIBLE : View.VISIBLE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.blue:
			color = R.drawable.blue;
			showCheck();
			break;
		case R.id.pink:
			color = R.drawable.pink;
			showCheck();
			break;
		case R.id.done:
			// commit writes synchronously, so both values are stored before the home screen is
			// started and reads them.
			getSharedPreferences("backGround", Context.MODE_PRIVATE).edit()
					.putInt("backGround", imageID).putInt("color", color).commit();
			Intent intent = new Intent();
			intent.setClass(SetBackground.this, AndroidRssReader.class);
			// CLEAR_TOP finishes any screens above an existing home screen in the task, so done
			// lands back on home instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// finish closes this screen whether or not CLEAR_TOP has already removed it.
			finish();
			break;
		}
	}

	/**
	 * Shows the background images, each on the theme's gallery item frame.
	 */
	private class ImageAdapter extends BaseAdapter {
		private int itemBackground;

		ImageAdapter() {
			// Reads the platform's galleryItemBackground through the app's Rss styleable; the
			// TypedArray is recycled at once because only the id is kept.
			TypedArray a = obtainStyledAttributes(R.styleable.Rss);
			// 0 comes back when the theme does not set the attribute, and the thumbnails then get
			// no frame.
			itemBackground = a.getResourceId(R.styleable.Rss_android_galleryItemBackground, 0);
			a.recycle();
		}

		public int getCount() {
			return IMAGES.length;
		}

		public Object getItem(int position) {
			return IMAGES[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = new ImageView(SetBackground.this);
			image.setImageResource(IMAGES[position]);
			// Every thumbnail is 96 by 160 pixels, and FIT_XY stretches the image to fill that box
			// whatever its own aspect.
			image.setLayoutParams(new Gallery.LayoutParams(96, 160));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setBackgroundResource(itemBackground);
			return image;
		}
	}
}
