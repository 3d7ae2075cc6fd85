/*
 * Builds and shows a Material Snackbar from settings collected on one builder instance. create
 * binds the builder to a view, and reset fills in defaults, with ILLEGAL_COLOR and -1 marking
 * options as unset. show applies text color, background, margin and action only when they are set,
 * then displays the bar. showError and showWarning preset colors before calling show. The static
 * snackbarRef is shared by all builders and weakly holds the most recently created bar.
 */
package app.thermo;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;

public final class SnackbarBuilder {

    private static WeakReference<Snackbar> snackbarRef;
    /**
     * Sentinel meaning no color was chosen; a real color with exactly this value would be treated
     * as unset.
     */
    private final int ILLEGAL_COLOR = 0xFEFFFFFF;
    private View view;
    private CharSequence text, actionText;
    private int textColor, duration, actionColor, bottomMargin, backgroundColor, backgroundResId;
    private View.OnClickListener actionListener;

    private SnackbarBuilder(View view) {
        this.reset();
        this.view = view;
    }

    private void reset() {
        // Kept non-null because show wraps text in a SpannableString and calls
        // actionText.length().
        this.text = ""; // not NULL
        this.textColor = this.ILLEGAL_COLOR;
        this.backgroundColor = this.ILLEGAL_COLOR;
        // -1 marks that no background resource was chosen.
        this.backgroundResId = -1;
        this.duration = Snackbar.LENGTH_SHORT;
        this.actionText = ""; // not NULL
        this.actionColor = this.ILLEGAL_COLOR;
        this.bottomMargin = 0;
    }

    public static SnackbarBuilder create(View view) {
        return new SnackbarBuilder(view);
    }


    public SnackbarBuilder setAction(CharSequence actionText, int actionColor,
                                     View.OnClickListener actionListener) {
        this.actionText = actionText;
        this.actionColor = actionColor;
        this.actionListener = actionListener;
        return this;
    }

    public SnackbarBuilder setAction(CharSequence actionText, View.OnClickListener actionListener) {
        // Passing the sentinel keeps the Snackbar's default action color.
        return this.setAction(actionText, this.ILLEGAL_COLOR, actionListener);
    }

    public SnackbarBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public SnackbarBuilder setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public Snackbar show() {
        if (this.view == null) {
            // Without a view no Snackbar can be made, so callers must handle a null result.
            return null;
        }
        // colors
        if (this.textColor != this.ILLEGAL_COLOR) {
            SpannableString styledText = new SpannableString(this.text);
            // The span covers the whole text, from 0 to 5 for a five-character message.
            styledText.setSpan(new ForegroundColorSpan(this.textColor), 0, styledText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            snackbarRef = new WeakReference<>(
                    Snackbar.make(this.view, styledText, this.duration));
        } else {
            snackbarRef = new WeakReference<>(
                    Snackbar.make(this.view, this.text, this.duration));
        }
        // The bar was just created and this local reference keeps it reachable, so get() does not
        // return null here.
        Snackbar snackbar = snackbarRef.get();
        View snackbarView = snackbar.getView();
        // background resource (priority 1)
        if (this.backgroundResId != -1) {
            snackbarView.setBackgroundResource(this.backgroundResId);
        } else // background color (priority 2)
            if (this.backgroundColor != this.ILLEGAL_COLOR) {
                snackbarView.setBackgroundColor(this.backgroundColor);
            }
        // margins
        if (this.bottomMargin != 0) {
            // Assumes the bar's layout params are MarginLayoutParams; a margin of 0 leaves them
            // unchanged.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                    snackbarView.getLayoutParams();
            params.bottomMargin = this.bottomMargin;
        }
        // add action (show as last)
        if (this.actionText.length() > 0 && this.actionListener != null) {
            // action color
            if (this.actionColor != this.ILLEGAL_COLOR) {
                snackbar.setActionTextColor(this.actionColor);
            }
            // action text
            snackbar.setAction(this.actionText, this.actionListener);
        }
        snackbar.show();
        return snackbar;
    }

    public void showError() {
        // Overwrites this builder's colors for good, so a later show() on the same builder reuses
        // them.
        this.backgroundColor = 0xFFFF0000;
        this.textColor = 0xFFFFFFFF;
        this.actionColor = 0xFFFFFFFF;
        this.show();
    }

    public void showWarning() {
        // Differs from showError only in the background color.
        this.backgroundColor = 0xFFFFC100;
        this.textColor = 0xFFFFFFFF;
        this.actionColor = 0xFFFFFFFF;
        this.show();
    }
}
