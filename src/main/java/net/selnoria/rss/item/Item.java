/*
 * Mutable holder for one article. A parser or the database fills it through the setters, and the
 * list and detail screens read it back. Fields that are never set stay null, or 0 for id, which
 * happens when a feed item lacks a link, a date or a description.
 */
package net.selnoria.rss.item;

/**
 * One feed article, as parsed from a feed or saved in fav_table.
 */
public class Item {
    private int id;
    private String title;
    private String description;
    private String link;
    /**
     * Kept as the feed's text and not parsed, so an RFC 822 date and an ISO 8601 date are both
     * stored exactly as written.
     */
    private String pubDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
