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
 * Stand-in for the dialog of the awesome dialog library, under the shortened names that the app
 * calls: a title, a message, a positive and a negative button, and an optional listener for the
 * links in the message. It is built on Android's own AlertDialog.
 */
public class a_2 {

    /** Button listener. */
    public interface e_2 {
        void a(a_2 dialog);
    }

    /** Listener for a link in the message; it gets the link's address. */
    public interface d_2 {
        void a(String item);
    }

    private final Context context;
    private final String title;
    private final CharSequence message;
    private final e_2 positive;
    private final e_2 negative;
    private String positiveText = "确定";
    private String negativeText = "取消";
    private d_2 linkListener;
    private AlertDialog dialog;

    public a_2(Context context, String title, CharSequence message, e_2 positive, e_2 negative) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
    }

    /** Positive button text. */
    public a_2 o(String text) {
        positiveText = text;
        return this;
    }

    /** Negative button text. */
    public a_2 m(String text) {
        negativeText = text;
        return this;
    }

    /** Listener for the links in the message. */
    public a_2 r(d_2 listener) {
        linkListener = listener;
        return this;
    }

    public a_2 create() {
        CharSequence text = message;
        if (linkListener != null && message instanceof Spanned) {
            SpannableString linked = new SpannableString(message);
            for (final URLSpan span : linked.getSpans(0, linked.length(), URLSpan.class)) {
                linked.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        linkListener.a(span.getURL());
                    }
                }, linked.getSpanStart(span), linked.getSpanEnd(span), linked.getSpanFlags(span));
                linked.removeSpan(span);
            }
            text = linked;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(text);
        if (positive != null)
            builder.setPositiveButton(positiveText, (DialogInterface d, int which) -> positive.a(this));
        if (negative != null)
            builder.setNegativeButton(negativeText, (DialogInterface d, int which) -> negative.a(this));
        dialog = builder.create();
        return this;
    }

    public a_2 show() {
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

    /** Cancel. */
    public void g() {
        if (dialog != null)
            dialog.cancel();
    }
}
