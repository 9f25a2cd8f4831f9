/*
 * Stand-in for limedroid XRichText (not served): a TextView showing the HTML it is given.
 */
package cn.droidlover.xrichtext;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class XRichText extends TextView {

    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRichText text(String html) {
        setText(Html.fromHtml(html));
        return this;
    }
}
