/*
 * Carries the content to share: a title fixed at construction, plus text, a page URL and an image
 * URL that setters can replace later. All four are stored as given, so any of them may be null.
 */
package share;

/**
 * 要分享的内容
 */
public class ShareContent {

    private final String title;
    private String text;
    private String url;
    private String imageUrl;

    public ShareContent(String title, String text, String url, String imageUrl) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
