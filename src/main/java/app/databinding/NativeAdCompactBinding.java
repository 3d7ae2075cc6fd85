/*
 * Data-binding holder for a compact native ad layout. It exposes the icon, body, headline,
 * call-to-action button and shimmer placeholder as final view fields that the constructor sets.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class NativeAdCompactBinding extends ViewDataBinding {
    public final TextView adBody;
    public final AppCompatButton adCallToAction;
    public final ImageView adIcon;
    public final TextView adHeadline;
    public final ShimmerFrameLayout shimmerLayout;

    /**
     * Body comes before headline here, the reverse of the banner binding. Since both are
     * TextViews, a mix-up would compile silently.
     */
    protected NativeAdCompactBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView adIcon2, TextView adBody2, AppCompatButton adCallToAction2, TextView adHeadline2, ShimmerFrameLayout shimmerLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adIcon = adIcon2;
        this.adBody = adBody2;
        this.adCallToAction = adCallToAction2;
        this.adHeadline = adHeadline2;
        this.shimmerLayout = shimmerLayout2;
    }
}
