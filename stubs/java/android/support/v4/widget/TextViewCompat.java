// Stand-in for the pre-AndroidX support-compat call that tooltip 0.1.9 makes (support-compat is
// not served): hands on to androidx's TextViewCompat.
package android.support.v4.widget;

import android.widget.TextView;

public final class TextViewCompat {
    public static void setTextAppearance(TextView textView, int resId) {
        androidx.core.widget.TextViewCompat.setTextAppearance(textView, resId);
    }
}
