/*
 * Wraps a Link so it can travel as a Serializable intent extra, which NewWindowMain reads back.
 */
package window;

import java.io.Serializable;

import link.Link;

/**
 * 栏目窗口，以 "_object" 传给新窗口
 */
public class WindowItem implements Serializable {

    private final Link link;

    public WindowItem(Link link) {
        this.link = link;
    }

    public Link getLink() {
        return link;
    }
}
