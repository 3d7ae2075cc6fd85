/*
 * Concrete binding for the native ad layout: it maps six views and has no variables or
 * expressions, so its dirty flags only record whether a binding pass is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.room.temperature.meter.R;

public class NativeAdBindingImpl extends NativeAdBinding {
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    public NativeAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: sViewsWithIds sends the five ad views by ID to 1 through 5, and slot 0 is the
        // shimmer root found by its binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private NativeAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so slot 4 becomes adBody
        // and slot 3 becomes adHeadline.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[4], (AppCompatButton) bindings[5], (TextView) bindings[3], (RelativeLayout) bindings[1], (ShimmerFrameLayout) bindings[0]);
        this.mDirtyFlags = -1;
        // Only the shimmer root carried a binding tag, so only its tag is cleared.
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
        // With nothing to bind, a pass only clears the pending flag.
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
        // Returns false for any ID since this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_unit_content, 1);
        sViewsWithIds.put(R.id.ad_app_icon, 2);
        sViewsWithIds.put(R.id.ad_headline, 3);
        sViewsWithIds.put(R.id.ad_body, 4);
        sViewsWithIds.put(R.id.ad_call_to_action, 5);
    }
}
