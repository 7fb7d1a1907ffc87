/*
 * Stores the reader's feed sources and saved articles in one SQLite file, using the platform's
 * open-helper lifecycle. The first call to getWritableDatabase on a new file runs onCreate, which
 * builds the events table of sources and the fav_table of saved items, then seeds the sources;
 * later calls reuse the existing file. getList and updateDisplay read a source's flag and change
 * it, stamping the change time that getList can sort by. getFavList, ifExist, insertFav and
 * deleteFav handle saved items, and ifExist returns an id in the form deleteFav takes once parsed.
 */
package net.selnoria.rss.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import net.selnoria.rss.item.Item;
import net.selnoria.rss.item.Source;

/**
 * Every query method opens the database through getWritableDatabase and does not close it.
 * SQLiteOpenHelper caches that handle, so repeated calls share one open connection rather than
 * reopening the file each time.
 */
public class DataHelper extends SQLiteOpenHelper {

    /**
     * Column names for saved items. That table's link column is named by LINK below, which the
     * sources table also uses, so renaming LINK changes both schemas at once.
     */
    public static final String FAV_TABLE = "fav_table";
    public static final String FAV_TITLE = "title";
    public static final String FAV_DES = "descrip";
    public static final String FAV_PUBDATE = "pubdate";


    /**
     * File name shared by two of the constructors; onCreate runs against a file only when it is
     * first created.
     */
    private static final String DATABASE_NAME = "events.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A higher value calls
     * onUpgrade, which is empty here. A lower value calls the default onDowngrade, which throws.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Sources table: each row is a feed with a flag (every seeded row gets 1 or 0), a display
     * name, a URL and a seconds-based timestamp of its creation or last flag change.
     */
    public static final String TABLE_NAME = "events";
    public static final String ID = "id";
    public static final String FLAG = "flag";
    public static final String NAME = "name";
    public static final String LINK = "link";
    public static final String TIMESTAMP = "timestamp";

    /**
     * Opens events.db at DATABASE_VERSION with the default cursor factory (null).
     */
    public DataHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Lets the caller choose the file, cursor factory and version; a new file name gets its own
     * freshly created and seeded tables from onCreate.
     */
    public DataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                      int version) {
        super(context, name, factory, version);
    }

    /**
     * Default file with a caller-chosen version. A version above the stored one triggers
     * onUpgrade, and a version below it triggers onDowngrade.
     */
    public DataHelper(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Seconds, not milliseconds, to match what updateDisplay writes, so all timestamps in the
        // table are comparable. Every seeded row shares this single value.
        long timestamp = System.currentTimeMillis() / 1000;

        // ID is INTEGER PRIMARY KEY, which SQLite treats as an alias for the rowid, so inserting
        // null there assigns the next id: 1, 2, 3 and so on in this new table. TIMESTAMP has no
        // declared type, so each value keeps the type it was stored with; every writer here stores
        // an integer, so sorting compares numbers.
        String sql = "CREATE TABLE " + TABLE_NAME + " (" + ID
                + " INTEGER PRIMARY KEY, " + FLAG + " INTEGER NOT NULL,"
                + NAME + " TEXT NOT NULL," + LINK + " TEXT NOT NULL,"
                + TIMESTAMP + " NOT NULL);";
        db.execSQL(sql);

        // Saved-item table. Link has no UNIQUE constraint, so the same link can be stored more
        // than once unless callers check ifExist before inserting. All four text columns are NOT
        // NULL.
        String sqlfav = "CREATE TABLE " + FAV_TABLE + " (" + ID
                + " INTEGER PRIMARY KEY, " + FAV_TITLE + " TEXT NOT NULL,"
                + FAV_DES + " TEXT NOT NULL," + FAV_PUBDATE + " TEXT NOT NULL,"
                + LINK + " TEXT NOT NULL);";
        // SQLiteOpenHelper wraps onCreate in a transaction, so if any CREATE or seed insert
        // throws, nothing from this method is committed and onCreate runs again on the next open.
        db.execSQL(sqlfav);


        // Default feed sources; flag 1 marks the ones shown initially
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "産経ニュース-注目", "http://sankei.jp.msn.com/rss/news/points.xml"});
        // The positional VALUES list depends on the column order id, flag, name, link, timestamp.
        // The timestamp is concatenated into the SQL as a number, while flag, name and link are
        // bound. Ids follow statement order, so the first insert gets id 1 and getList sorted by
        // ID returns sources in the order written here.
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "産経ニュース-速報", "http://sankei.jp.msn.com/rss/news/flash.xml"});

        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "産経ニュース-事件", "http://sankei.jp.msn.com/rss/news/affairs.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "産経ニュース-政治", "http://sankei.jp.msn.com/rss/news/politics.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "産経ニュース-経済", "http://sankei.jp.msn.com/rss/news/economy.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "産経ニュース-国際", "http://sankei.jp.msn.com/rss/news/world.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "産経ニュース-スポーツ", "http://sankei.jp.msn.com/rss/news/sports.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "産経ニュース-エンタメ", "http://sankei.jp.msn.com/rss/news/entertainments.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "産経ニュース-ライフ", "http://sankei.jp.msn.com/rss/news/life.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "産経ニュース-WIRED", "http://sankei.jp.msn.com/rss/news/wired.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "産経ニュース-科学", "http://sankei.jp.msn.com/rss/news/science.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "産経ニュース-地方", "http://sankei.jp.msn.com/rss/news/region.xml"});

        // Within each run of rows whose names share a prefix, at most one row gets flag 1, so each
        // run starts with no more than one source under flag 1.
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "はてな−人気エントリー", "http://b.hatena.ne.jp/hotentry.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "はてな−一般", "http://b.hatena.ne.jp/hotentry.rss?mode=general"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "はてな−社会", "http://b.hatena.ne.jp/hotentry/social.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "はてな−政治.経済", "http://b.hatena.ne.jp/hotentry/economics.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "はてな−世界.人生", "http://b.hatena.ne.jp/hotentry/life.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "はてな−スポーツ.音楽.芸能", "http://b.hatena.ne.jp/hotentry/entertainment.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "はてな−科学.学問", "http://b.hatena.ne.jp/hotentry/knowledge.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "はてな−コンピュータ.IT", "http://b.hatena.ne.jp/hotentry/it.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "はてな−ゲーム.アニメ", "http://b.hatena.ne.jp/hotentry/game.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "はてな−おもしろ", "http://b.hatena.ne.jp/hotentry/fun.rss"});

        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "NAVERまとめ", "http://matome.naver.jp/feed/hot?s=30&d=30"});

        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "アサヒ・速報", "http://rss.asahi.com/rss/asahi/newsheadlines.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "アサヒ・社会", "http://rss.asahi.com/rss/asahi/national.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "アサヒ・政治", "http://rss.asahi.com/rss/asahi/politics.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "アサヒ・スポーツ", "http://rss.asahi.com/rss/asahi/sports.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "アサヒ・ビジネス", "http://rss.asahi.com/rss/asahi/business.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "アサヒ・国際", "http://rss.asahi.com/rss/asahi/international.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "アサヒ・文化", "http://rss.asahi.com/rss/asahi/culture.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "アサヒ・BOOK", "http://rss.asahi.com/rss/asahi/book.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "アサヒ・ファッション", "http://rss.asahi.com/rss/asahi/fashion.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "アサヒ・デジタル", "http://rss.asahi.com/rss/asahi/digital.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "アサヒ・愛車", "http://rss.asahi.com/rss/asahi/car.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "アサヒ・ショッピング", "http://rss.asahi.com/rss/asahi/shopping.rdf"});


        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "Yahoo・トップ", "http://rss.dailynews.Yahoo.co.jp/fc/rss.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Yahoo・海外", "http://rss.dailynews.yahoo.co.jp/fc/world/rss.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Yahoo・国内", "http://rss.dailynews.yahoo.co.jp/fc/domestic/rss.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Yahoo・コンピュータ", "http://rss.dailynews.yahoo.co.jp/fc/computer/rss.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Yahoo・経済", "http://rss.dailynews.yahoo.co.jp/fc/economy/rss.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Yahoo・スポーツ", "http://rss.dailynews.yahoo.co.jp/fc/sports/rss.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Yahoo・サイエンス", "http://rss.dailynews.yahoo.co.jp/fc/science/rss.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Yahoo・地域", "http://rss.dailynews.yahoo.co.jp/fc/local/rss.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Yahoo・エンターテインメント", "http://rss.dailynews.yahoo.co.jp/fc/entertainment/rss.xml"});


        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "読売新聞・トップ", "http://rss.yomiuri.co.jp/rss/yol/topstories"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "読売新聞・新着", "http://rss.yomiuri.co.jp/rss/yol/latestnews30"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "読売新聞・ランキング", "http://rss.yomiuri.co.jp/rss/yol/ranking30"});


        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "NHK・トップ", "http://www3.nhk.or.jp/rss/news/cat0.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "NHK・社会", "http://www3.nhk.or.jp/rss/news/cat1.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "NHK・暮し文化", "http://www3.nhk.or.jp/rss/news/cat2.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "NHK・科学医療", "http://www3.nhk.or.jp/rss/news/cat3.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "NHK・政治", "http://www3.nhk.or.jp/rss/news/cat4.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "NHK・経済", "http://www3.nhk.or.jp/rss/news/cat5.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "NHK・国際", "http://www3.nhk.or.jp/rss/news/cat6.xml"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "NHK・スポーツ", "http://www3.nhk.or.jp/rss/news/cat7.xml"});

        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "毎日ｊｐ・総合", "http://rss.rssad.jp/rss/mainichi/flash.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "毎日ｊｐ・スポーツ", "http://rss.rssad.jp/rss/mainichi/sports.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "毎日ｊｐ・エンタメ", "http://rss.rssad.jp/rss/mainichi/enta.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "毎日ｊｐ・まんたんウェブ", "http://rss.rssad.jp/rss/mainichi/mantan.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "毎日ｊｐ・ＩＴニュース", "http://rss.rssad.jp/rss/mainichi/electronics.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "毎日ｊｐ・英語を学ぶ", "http://mainichi.jp/rss/etc/weekly.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "毎日ｊｐ・社説・解説・コラム", "http://mainichi.jp/rss/etc/opinion.rss"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "毎日ｊｐ・環境", "http://mainichi.jp/rss/etc/kankyo.rss"});

        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "WSJ・総合", "http://jp.wsj.com/sp/tdev/rsslist/feed/jwsj_ALL_summaries"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "WSJ・米国", "http://jp.wsj.com/rss/feed/jwsj_US_summaries"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "WSJ・金融・マーケット", "http://jp.wsj.com/rss/feed/jwsj_Finance-Markets_summaries"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "WSJ・ビジネス・企業", "http://jp.wsj.com/rss/feed/jwsj_Business-Companies_summaries"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "WSJ・IT", "http://jp.wsj.com/rss/feed/jwsj_IT_summaries"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "WSJ・経済", "http://jp.wsj.com/rss/feed/jwsj_Economy_summaries"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "WSJ・国際", "http://jp.wsj.com/rss/feed/jwsj_World_summaries"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "WSJ・国内", "http://jp.wsj.com/rss/feed/jwsj_Japan_summaries"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "WSJ・ライフスタイル", "http://jp.wsj.com/rss/feed/jwsj_Life-Style_summaries"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "WSJ・オピニオン", "http://jp.wsj.com/rss/feed/jwsj_Opinions_summaries"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "WSJ・BARRON'S", "http://jp.wsj.com/rss/feed/jwsj_Barron-s_summaries"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "WSJ・今日のランキング", "http://jp.wsj.com/sp/tdev/rsslist/feed/jwsj_Most_Popular_daily"});

        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "CNN", "http://feeds.cnn.co.jp/rss/cnn/cnn.rdf"});

        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "Goo・トップ", "http://news.goo.ne.jp/rss/topstories/gootop/index.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Goo・社会", "http://news.goo.ne.jp/rss/topstories/nation/index.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Goo・経済", "http://news.goo.ne.jp/rss/topstories/business/index.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Goo・政治", "http://news.goo.ne.jp/rss/topstories/politics/index.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Goo・仕事術", "http://news.goo.ne.jp/rss/topstories/bizskills/index.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Goo・国際・科学", "http://news.goo.ne.jp/rss/topstories/world/index.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Goo・生活術", "http://news.goo.ne.jp/rss/topstories/life/index.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Goo・スポーツ", "http://news.goo.ne.jp/rss/topstories/sports/index.rdf"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Goo・エンタメ", "http://news.goo.ne.jp/rss/topstories/entertainment/index.rdf"});

        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "AFPBB・総合新着", "http://feeds.afpbb.com/rss/afpbb/afpbbnews"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "AFPBB・新着トピックス", "http://feeds.afpbb.com/rss/afpbb/afpbb_topics"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "AFPBB・ランキング", "http://feeds.afpbb.com/rss/afpbb/access_ranking"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "AFPBB・人気記事", "http://feeds.afpbb.com/rss/afpbb/blogger-news"});

        // Some single-row entries from here on get flag 0, so not every group of rows starts with
        // a row under flag 1.
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "Livedoor", "http://news.livedoor.com/topics/rss.xml"});

        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "ロイター", "http://feeds.reuters.com/reuters/JPTopNews"});

        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "J-CAST", "http://rss.rssad.jp/rss/h/jcast/index.xml"});

        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "レスポンス", "http://response.jp/rss/index.rdf"});

        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "Engadget", "http://feed.rssad.jp/rss/engadget/rss"});


        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{1, "The Japan Times・All stories", "http://feeds.feedburner.jp/japantimes"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "The Japan Times・News & Business", "http://feeds.feedburner.jp/japantimes_news"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "The Japan Times・Features", "http://feeds.feedburner.jp/japantimes_features"});
        db.execSQL("insert into " + TABLE_NAME + " values ( null,? , ? , ?," + timestamp + ")",
                new Object[]{0, "The Japan Times・Sports", "http://feeds.feedburner.jp/japantimes_sports"});

    }


    /**
     * Empty, so a version change leaves both tables and their rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Returns the sources whose flag equals the given string, in ascending order by timestamp or
     * by id. The flag is bound as text, but the FLAG column's INTEGER affinity turns "1" into 1
     * before comparing, so "1" and "0" match the stored integers; a non-numeric string matches no
     * row.
     */
    public ArrayList<Source> getList(String flag, boolean ifOrderbyUpdateTime) {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList<Source> res = new ArrayList<Source>();
        String[] columns = {ID, FLAG, NAME, LINK, TIMESTAMP};
        String[] parms = {flag};
        Cursor result;
        // Ascending timestamp puts the least recently changed rows first. If seeding happened at T
        // and updateDisplay sets a source to "1" at T+100, that source comes after every untouched
        // flagged row. The query fixes no order among rows with equal timestamps, such as all the
        // seeded ones.
        if (ifOrderbyUpdateTime) {
            result = db.query(TABLE_NAME, columns, FLAG + "=?", parms, null, null,
                    TIMESTAMP);
        } else {
            result = db.query(TABLE_NAME, columns, FLAG + "=?", parms, null, null,
                    ID);
        }
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        result.moveToFirst();

        while (!result.isAfterLast()) {
            Source s = new Source();
            // Indices follow the columns array, so reordering that array shifts these reads. Index
            // 1 (flag) is not copied; every row returned already has the requested flag. The
            // timestamp is read as text, so a stored integer 42 becomes "42".
            s.setId(result.getInt(0));
            s.setName(result.getString(2));
            s.setUrl(result.getString(3));
            s.setTime(result.getString(4));
            res.add(s);
            result.moveToNext();
        }

        result.close();

        return res;
    }


    /**
     * Sets one source's flag and stamps the current time in seconds, which moves that source to
     * the end of getList's time ordering. An id with no row changes nothing, and the row count
     * returned by update is not used.
     */
    public void updateDisplay(String flag, int id) {
        SQLiteDatabase db = getWritableDatabase();

        String whereClause = ID + "=?";
        String[] whereValue = {Integer.toString(id)};

        ContentValues cv = new ContentValues();
        // Put as a string, but the column's INTEGER affinity stores numeric text such as "1" as an
        // integer, which keeps getList's comparisons consistent.
        cv.put(FLAG, flag);
        cv.put(TIMESTAMP, System.currentTimeMillis() / 1000);

        db.update(TABLE_NAME, cv, whereClause, whereValue);
    }

    /**
     * Returns every saved item, or an empty list when the table is empty, using the same cursor
     * loop as getList. With no ORDER BY, the query does not fix the order of the rows.
     */
    public ArrayList<Item> getFavList() {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList<Item> res = new ArrayList<Item>();
        String[] columns = {ID, FAV_TITLE, FAV_DES, FAV_PUBDATE, LINK};

        Cursor result = db.query(FAV_TABLE, columns, null, null, null, null, null);
        result.moveToFirst();

        while (!result.isAfterLast()) {
            Item item = new Item();
            item.setId(result.getInt(0));
            item.setTitle(result.getString(1));
            item.setDescription(result.getString(2));
            item.setPubDate(result.getString(3));
            item.setLink(result.getString(4));
            res.add(item);
            result.moveToNext();
        }

        result.close();
        return res;
    }

    /**
     * Looks up saved items by exact link and returns the first matching id as a decimal string, or
     * null when nothing matches. Links are not unique, so several ids may be collected, but only
     * the first is returned, and the query does not fix which one that is. Integer.parseInt on the
     * result gives the int that deleteFav takes.
     */
    public String ifExist(String link) {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList<Integer> res = new ArrayList<Integer>();
        String[] columns = {ID};
        String[] parms = {link};

        Cursor result = db.query(FAV_TABLE, columns, LINK + " =?", parms, null, null, null);
        result.moveToFirst();

        while (!result.isAfterLast()) {
            res.add(result.getInt(0));
            result.moveToNext();
        }

        result.close();
        return res.size() > 0 ? res.get(0).toString() : null;

    }

    /**
     * Adds a saved item without checking for duplicates. All four columns are NOT NULL, so a null
     * from any getter makes SQLiteDatabase.insert fail. Insert then returns -1 instead of
     * throwing, and that result is ignored here, so the item is simply not stored.
     */
    public void insertFav(Item item) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(FAV_TITLE, item.getTitle());
        cv.put(FAV_DES, item.getDescription());
        cv.put(FAV_PUBDATE, item.getPubDate());
        cv.put(LINK, item.getLink());

        db.insert(FAV_TABLE, null, cv);
    }

    /**
     * Removes the saved item with this id; an id with no row deletes nothing and raises no error.
     */
    public void deleteFav(int id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] whereValue = {Integer.toString(id)};
        db.delete(FAV_TABLE, ID + "=?", whereValue);
    }


}
