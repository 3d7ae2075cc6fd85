/*
 * Centers one child view inside itself and hands the ad listener, ad size and ad unit ID through
 * to the adView object it holds. Measuring uses the visible child's measured size. When there is
 * no child, it falls back to the width and height reported by the ad size. Layout then places that
 * child in the middle.
 */
package app.adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.bk0;

import j2.d_2;
import j2.h_2;

import r2.a3_2;

public final class AdContainer extends ViewGroup {

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the child at index 0 is laid out; the value 8 equals View.GONE, so a gone child
        // keeps its old position.
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != 8) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Offsets are relative to this view: a width of 320 with a 300-wide child gives
            // childLeft 10, and a child wider than the parent gets a negative offset and overflows
            // both sides equally.
            int childLeft = ((right - left) - measuredWidth) / 2;
            int childTop = ((bottom - top) - measuredHeight) / 2;
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    private a3_2 adView;

    public d_2 getAdListener() {
        return adView.d();
    }

    public h_2 getAdSize() {
        return adView.e();
    }

    public String getAdUnitId() {
        return adView.m();
    }
    
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Check if there is a child.
        int width = 0;
        int height = 0;
        final View view = this.getChildAt(0);
        if (view != null && view.getVisibility() != GONE) {
            // Measure the child.
            this.measureChild(view, widthMeasureSpec, heightMeasureSpec);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        } else {
            // Get the ad size.
            h_2 adSize = null;
            // getAdSize dereferences adView, so a NullPointerException there is logged and adSize
            // stays null, leaving the desired size at 0 by 0.
            try {
                adSize = this.getAdSize();
            } catch (NullPointerException ex) {
                bk0.e("Unable to retrieve ad size.", ex);
            }
            // Use the ad size to return the width and the height.
            if (adSize != null) {
                Context context = this.getContext();
                // The ad size converts itself to pixels for this context, with e giving the width
                // and c the height.
                width = adSize.e(context);
                height = adSize.c(context);
            }
        }
        // Return the width and the height.
        width = Math.max(width, this.getSuggestedMinimumWidth());
        height = Math.max(height, this.getSuggestedMinimumHeight());
        this.setMeasuredDimension(
                View.resolveSize(width, widthMeasureSpec),
                View.resolveSize(height, heightMeasureSpec));
    }

    public void setAdListener(d_2 adListener) {
        adView.t(adListener);
    }

    public void setAdSize(h_2 adSize) {
        // Only one size is accepted here, so it is wrapped in a one-element array for adView.u.
        h_2[] adSizes = new h_2[] { adSize };
        adView.u(adSizes);
    }

    public void setAdUnitId(String adUnitId) {
        adView.w(adUnitId);
    }

    protected AdContainer() {
        super(null);
    }

}
