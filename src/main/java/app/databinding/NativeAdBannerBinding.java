/*
 * Data-binding holder for a banner-style native ad layout. It exposes the icon, headline,
 * call-to-action button, body text, content container and a shimmer placeholder as final view
 * fields, each assigned once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class NativeAdBannerBinding extends ViewDataBinding {
    public final TextView adBody;
    public final AppCompatButton adCallToAction;
    public final ImageView adIcon;
    public final TextView adHeadline;
    public final RelativeLayout adUnitContent;
    public final ShimmerFrameLayout shimmerLayout;

    /**
     * Views arrive as icon, headline, button, body, container, shimmer. Headline and body are both
     * TextViews, so swapping them still compiles but binds the wrong views.
     */
    protected NativeAdBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView adIcon2, TextView adHeadline2, AppCompatButton adCallToAction2, TextView adBody2, RelativeLayout adUnitContent2, ShimmerFrameLayout shimmerLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adIcon = adIcon2;
        this.adHeadline = adHeadline2;
        this.adCallToAction = adCallToAction2;
        this.adBody = adBody2;
        this.adUnitContent = adUnitContent2;
        this.shimmerLayout = shimmerLayout2;
    }
}
