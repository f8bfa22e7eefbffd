/*
 * Stand-in for UMeng share (com.umeng.socialize), which no package registry serves: a web page to
 * share (link, title, description). The hand-off Intent carries the page as text, so a thumbnail
 * set on it is not passed on.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The page goes as text: there is no place for its thumbnail. */
    public void setThumb(UMImage thumb) {
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
