/*
 * Data-binding holder for a native ad loading layout. It exposes the outer container, icon,
 * sponsored label, title text and shimmer placeholder as final fields fixed at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class NativeAdLoadingBinding extends ViewDataBinding {
    public final LinearLayout adContainer;
    public final ImageView adIcon;
    public final TextView adSponsoredLabel;
    public final TextView adTitle;
    public final ShimmerFrameLayout shimmerLayout;

    /**
     * Sponsored label precedes title, and both are TextViews, so argument order alone keeps them
     * apart.
     */
    protected NativeAdLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout adContainer2, ImageView adIcon2, TextView adSponsoredLabel2, TextView adTitle2, ShimmerFrameLayout shimmerLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer2;
        this.adIcon = adIcon2;
        this.adSponsoredLabel = adSponsoredLabel2;
        this.adTitle = adTitle2;
        this.shimmerLayout = shimmerLayout2;
    }
}
