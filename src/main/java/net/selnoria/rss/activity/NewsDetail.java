/*
 * Shows one feed article handed over in intent extras and lets the user favourite it, open its
 * link in an external browser, or load the full page inside the same WebView. onCreate reads the
 * extras and sets the starting favourite state, either by looking the link up in DataHelper or by
 * taking an ID extra. onClick then keeps favFlag, id and the star icon in step with the database.
 * MyWebViewClient and isWebUrl limit in-page navigation to http and https, and onKeyDown walks the
 * WebView history before the activity handles Back.
 */
package net.selnoria.rss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import net.selnoria.rss.R;
import net.selnoria.rss.db.DataHelper;
import net.selnoria.rss.item.Item;

public class NewsDetail extends Activity implements View.OnClickListener {

	private ImageButton b_back;
	private ImageButton b_add_fav;
	private ImageButton b_browse;
	private TextView mTitle;
	private TextView mLink;
	private WebView mDescr;
	private String title;
	private String link;
	private String descr;
	private String id;
	private String pubdate;
	private boolean favFlag;
	private String from;
	private Intent intent;

	private DataHelper db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android enforces; it enables the window progress
		// bar that the WebChromeClient later drives with setProgress.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		this.setContentView(R.layout.detail);
		intent = getIntent();
		db = new DataHelper(this);

		// 戻るボタン
		b_back = (ImageButton) findViewById(R.id.b_back);
		b_back.setOnClickListener(this);

		// お気に入りボタン
		b_add_fav = (ImageButton) findViewById(R.id.b_add_fav);
		b_add_fav.setOnClickListener(this);

		// ブラウザで開くボタン
		b_browse = (ImageButton) findViewById(R.id.b_browser);
		b_browse.setOnClickListener(this);

		pubdate = intent.getStringExtra("PUBDATE");

		// 記事のタイトル欄
		title = intent.getStringExtra("TITLE");
		mTitle = (TextView) findViewById(R.id.newsTitle);
		mTitle.setText(title);

		// 記事の全文リンク
		link = intent.getStringExtra("LINK");
		mLink = (TextView) findViewById(R.id.newsLink);
		mLink.setOnClickListener(this);
		mLink.setText("全文読む：" + link);

		// 背景
		SharedPreferences sd = getSharedPreferences("backGround", MODE_PRIVATE);
		// The default is the resource id R.drawable.blue, so with no stored value the header is
		// blue; any stored value other than that id selects pink.
		int color = sd.getInt("color", R.drawable.blue);
		if (R.drawable.blue == color) {
			mTitle.setBackgroundColor(getResources().getColor(R.color.blue));
			mLink.setBackgroundColor(getResources().getColor(R.color.blue));
		} else {
			mTitle.setBackgroundColor(getResources().getColor(R.color.pink));
			mLink.setBackgroundColor(getResources().getColor(R.color.pink));
		}

		// お気に入りに追加済みかチェック
		from = intent.getStringExtra("from");
		// The caller decides how id is found: from the list the link is looked up, and from
		// favourites the row id is passed in; any other or missing value leaves id null.
		if ("NewsList.class".equals(from)) {
			id = db.ifExist(link);
			db.close();
		} else if ("FavList.class".equals(from)) {
			id = intent.getStringExtra("ID");
		}
		// favFlag starts true exactly when id is non-null; after an add on this screen it becomes
		// true while id stays null, which the removal branch handles.
		favFlag = id != null;
		if (favFlag) {
			b_add_fav.setImageResource(R.drawable.icon_fav_r);
		}

		// 記事本文
		descr = intent.getStringExtra("DESCRIPTION");
		mDescr = (WebView) findViewById(R.id.newsDetail);
		// The null base URL and MIME type mean the description is rendered as HTML text decoded as
		// UTF-8, with JavaScript still at the WebView default of off.
		mDescr.loadDataWithBaseURL(null, descr, null, "utf-8", null);
		WebSettings settings = mDescr.getSettings();
		settings.setSupportMultipleWindows(false); // 令其不弹出Popup窗口。
		settings.setSupportZoom(false);
		settings.setBlockNetworkImage(false);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b_back:
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.b_add_fav:
			if (favFlag) {
				b_add_fav.setImageResource(R.drawable.icon_fav);
				// id is null when the favourite was added on this screen, as a removal clears it, so
				// it is looked up again by link.
				if (id == null) {
					id = db.ifExist(link);
				}
				// id holds the row key as text and is parsed to an int for deleteFav, then cleared
				// so the state matches favFlag becoming false.
				db.deleteFav(Integer.valueOf(id));
				id = null;
				favFlag = !favFlag;
			} else {
				// The filled star is shown before the insert and is reverted below when the row
				// cannot be found by link.
				b_add_fav.setImageResource(R.drawable.icon_fav_r);
				Item item = new Item();
				item.setDescription(descr);
				item.setTitle(title);
				item.setLink(link);
				item.setPubDate(pubdate);
				db.insertFav(item);
				// A row missing a field is refused by the table, so the article stays unsaved.
				favFlag = db.ifExist(link) != null;
				if (!favFlag) {
					b_add_fav.setImageResource(R.drawable.icon_fav);
				}
			}
			db.close();
			break;
		case R.id.b_browser:
			// Confirms first; the positive button hands the link to whatever app handles
			// ACTION_VIEW, and the empty negative listener just lets the dialog close.
			Dialog dialog = new AlertDialog.Builder(this).setMessage("元の記事をブラウザで開く？").setPositiveButton("開く",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
							Intent browserIntent = new Intent();
							browserIntent.setAction(Intent.ACTION_VIEW);
							Uri content_url = Uri.parse(link);
							browserIntent.setData(content_url);
							startActivityForResult(browserIntent, 0);
						}
					}).setNegativeButton("キャンセル",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).create();
			dialog.show();
			break;
		case R.id.newsLink:
			// 创建变换的透明度动画参数。从不透明到透明。
			AlphaAnimation alpha = new AlphaAnimation(1, 0);
			alpha.setDuration(1000);
			alpha.setStartOffset(500);

			// 设置动画监听器
			alpha.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					// 动画结束后隐藏标题和链接。
					mLink.setVisibility(View.GONE);
					mTitle.setVisibility(View.GONE);
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});

			// Links that are not http or https do nothing here: no page load and no fade, so the
			// header stays visible.
			if (!isWebUrl(link)) {
				break;
			}
			mDescr.clearView();
			mDescr.loadUrl(link);
			mDescr.getSettings().setJavaScriptEnabled(true);
			// Webview点击连接后继续在本WebView显示。
			mDescr.setWebViewClient(new MyWebViewClient());
			mDescr.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					// Activity和Webview根据加载程度决定进度条的进度大小
					NewsDetail.this.setProgress(progress * 100);
				}
			});
			mLink.startAnimation(alpha);
			mTitle.startAnimation(alpha);
			break;
		default:
			break;
		}
	}

	private class MyWebViewClient extends WebViewClient {
		/**
		 * Always returns true, so WebView never navigates by itself; http and https targets are
		 * loaded into this view again, and anything else, such as a tel: or mailto: link, is
		 * dropped.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isWebUrl(url)) {
				view.loadUrl(url);
			}
			return true;
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back first steps through pages visited in the WebView; only when no history is left does
		// the default handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mDescr.canGoBack()) {
			mDescr.goBack();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
