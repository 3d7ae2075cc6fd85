/*
 * Data-binding class for a layout with no variables: it maps the layout's ad views into the fields
 * of NativeAdBannerBinding and tracks only whether a rebind is pending. The public constructor
 * collects six views through mapBindings, with sViewsWithIds placing the views with those ids at
 * slots 1 to 5. The private constructor hands them to the superclass, where slot 0 becomes the
 * shimmer layout. mDirtyFlags is 1 after invalidateAll and 0 after executeBindings, and there are
 * no values to apply in between.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.room.temperature.meter.R;

public class LayoutLoadingNativeSmallBinding extends NativeAdBannerBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.ad_unit_content, 1);
        sViewsWithIds.put(R.id.ad_app_icon, 2);
        sViewsWithIds.put(R.id.ad_headline, 3);
        sViewsWithIds.put(R.id.ad_call_to_action, 4);
        sViewsWithIds.put(R.id.ad_body, 5);
    }

    public LayoutLoadingNativeSmallBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LayoutLoadingNativeSmallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[3], (AppCompatButton) bindings[4], (TextView) bindings[5], (RelativeLayout) bindings[1], (ShimmerFrameLayout) bindings[0]);
        // All bits set until the invalidateAll call below resets the flags to 1.
        this.mDirtyFlags = -1;
        this.shimmerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * No variables exist, so every setVariable call reports false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
