/*
 * Concrete binding for the native ad loading placeholder: it maps the shimmer root and four child
 * views, binds no variables, and uses its dirty flags only to show whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.room.temperature.meter.R;

public class NativeAdLoadingBindingImpl extends NativeAdLoadingBinding {
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    public NativeAdLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the shimmer root in 0, then icon, title, sponsored label and ad choices
        // container at 1 to 4 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NativeAdLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: slot 4, the container, comes first, then
        // slots 1, 3 and 2, with the root from slot 0 last.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (ShimmerFrameLayout) bindings[0]);
        this.mDirtyFlags = -1;
        this.shimmerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so a pass only clears the pending flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every ID is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.native_ad_icon_load, 1);
        sViewsWithIds.put(R.id.native_ad_title, 2);
        sViewsWithIds.put(R.id.native_ad_sponsored_label_load, 3);
        sViewsWithIds.put(R.id.ad_choices_container_load, 4);
    }
}
