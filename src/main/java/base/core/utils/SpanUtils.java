/*
 * Both helpers find the phrase with indexOf on the text's current string and attach one span over
 * exactly those characters. setColor adds a foreground colour; setClickSpan adds a ClickableSpan
 * that runs the callback and draws in the given colour.
 */
package base.core.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * Colours or links the first occurrence of a phrase in a text; a phrase that is absent changes nothing.
 */
public class SpanUtils {

    public static void setColor(SpannableString text, String phrase, int color) {
        int start = text.toString().indexOf(phrase);
        if (start < 0) {
            return;
        }
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span. Example: "terms"
        // found at index 6 spans 6 to 11.
        text.setSpan(new ForegroundColorSpan(color), start, start + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setClickSpan(SpannableString text, int color, String phrase, Runnable onClick) {
        int start = text.toString().indexOf(phrase);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The colour is set after the default drawing, which applies the link colour and
                // underline, so the given colour wins and the underline stays.
                ds.setColor(color);
            }
        }, start, start + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
