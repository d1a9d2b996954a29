package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's one-key share panel. It hands the share to Android's own share chooser,
 * calling the customize callback on the way. Site, comment, image and the sign-in switches have no
 * place in the chooser and are only kept.
 */
public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private ShareContentCustomizeCallback callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setSilent(boolean silent) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform platform = new Platform("Android");
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        // This runs once, before anything is chosen, with a platform named Android, while
        // ShareSDK's own panel calls it for the platform the user taps.
        if (callback != null)
            callback.onShare(platform, params);
        String body = params.getUrl() == null ? params.getText() : params.getText() + " " + params.getUrl();
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
                .putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
