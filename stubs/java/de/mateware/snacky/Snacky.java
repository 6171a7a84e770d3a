// Stand-in for the Snacky library (not served by a registry): the builder calls the app makes,
// handing on to a Material Snackbar on the activity's content view, green for success and red
// for errors.
package de.mateware.snacky;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Builder collects values and build() makes a Material Snackbar on the activity's content view, so
 * setActivty must be called before it; success() and error() only choose the background, with
 * white text and action.
 */
public class Snacky {
    public static final int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Activity activity;
        public int textResId;
        public CharSequence actionText;
        public View.OnClickListener actionClickListener;
        public int duration = Snackbar.LENGTH_LONG;

        public Builder setActivty(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setText(int textResId) {
            this.textResId = textResId;
            return this;
        }

        public Builder setActionText(CharSequence actionText) {
            this.actionText = actionText;
            return this;
        }

        public Builder setActionClickListener(View.OnClickListener listener) {
            this.actionClickListener = listener;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Snackbar success() {
            return build(Color.rgb(0x2E, 0x7D, 0x32));
        }

        public Snackbar error() {
            return build(Color.rgb(0xC6, 0x28, 0x28));
        }

        public Snackbar build(int backgroundColor) {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), textResId, duration);
            snackbar.getView().setBackgroundColor(backgroundColor);
            snackbar.setTextColor(Color.WHITE);
            if (actionText != null) {
                snackbar.setActionTextColor(Color.WHITE);
                snackbar.setAction(actionText, actionClickListener);
            }
            return snackbar;
        }
    }
}
