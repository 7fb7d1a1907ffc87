/*
 * Mutable holder for one feed source: an id, a display name, a feed URL and a time string, filled
 * through the setters. Every field has a getter except time, which has only a setter.
 */
package net.selnoria.rss.item;

/**
 * One feed source from the events table.
 */
public class Source {
    private int id;
    private String name;
    private String url;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
