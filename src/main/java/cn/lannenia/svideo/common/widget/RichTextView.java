/*
 * A text view that can show a value followed by a unit at half size.
 */
package cn.lannenia.svideo.common.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class RichTextView extends TextView {

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the value followed by its unit at half the size.
     */
    public void setTextWithUnit(String value, String unit) {
        SpannableString text = new SpannableString(value + unit);
        // The span covers only the last unit.length() characters. For example, value "12" with
        // unit "km" gives "12km" with "km" at half size.
        text.setSpan(new RelativeSizeSpan(0.5f), text.length() - unit.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
