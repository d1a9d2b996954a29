/*
 * create turns each URL span of a Spanned message into a clickable span that passes the span's
 * address to the link listener, then builds the AlertDialog. show calls create first if no dialog
 * exists yet, then sets link movement on the message text so that those spans react to taps.
 */
package np.com.bsubash.awesomedialoglibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the dialog of the awesome dialog library: a title, a message, a positive and a
 * negative button, and an optional listener for the links in the message. It is built on
 * Android's own AlertDialog.
 */
public class AwesomeDialog {

    public interface OnButtonClickListener {
        void onClick(AwesomeDialog dialog);
    }

    /** Listener for a link in the message; it gets the link's address. */
    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    private final Context context;
    private final String title;
    private final CharSequence message;
    private final OnButtonClickListener positive;
    private final OnButtonClickListener negative;
    private String positiveText = "确定";
    private String negativeText = "取消";
    private OnLinkClickListener linkListener;
    private AlertDialog dialog;

    public AwesomeDialog(Context context, String title, CharSequence message, OnButtonClickListener positive, OnButtonClickListener negative) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
    }

    public AwesomeDialog setPositiveText(String text) {
        positiveText = text;
        return this;
    }

    public AwesomeDialog setNegativeText(String text) {
        negativeText = text;
        return this;
    }

    public AwesomeDialog setOnLinkClickListener(OnLinkClickListener listener) {
        linkListener = listener;
        return this;
    }

    public AwesomeDialog create() {
        CharSequence text = message;
        if (linkListener != null && message instanceof Spanned) {
            SpannableString linked = new SpannableString(message);
            for (final URLSpan span : linked.getSpans(0, linked.length(), URLSpan.class)) {
                linked.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        linkListener.onLinkClick(span.getURL());
                    }
                }, linked.getSpanStart(span), linked.getSpanEnd(span), linked.getSpanFlags(span));
                linked.removeSpan(span);
            }
            text = linked;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(text);
        if (positive != null)
            builder.setPositiveButton(positiveText, (DialogInterface d, int which) -> positive.onClick(this));
        if (negative != null)
            builder.setNegativeButton(negativeText, (DialogInterface d, int which) -> negative.onClick(this));
        dialog = builder.create();
        return this;
    }

    public AwesomeDialog show() {
        if (dialog == null)
            create();
        dialog.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (linkListener != null && messageView != null)
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void cancel() {
        if (dialog != null)
            dialog.cancel();
    }
}
