/*
 * Holds one search result as an id, a title and the Link it points to.
 */
package search;

import link.Link;

/**
 * 搜索结果项
 */
public class SearchItem {

    private final long id;
    private final String title;
    private final Link link;

    public SearchItem(long id, String title, Link link) {
        this.id = id;
        this.title = title;
        this.link = link;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Link getLink() {
        return link;
    }
}
