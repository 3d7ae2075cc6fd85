/*
 * Binds a LanguageModel to a language row. mapBindings gathers five views, and the model's native
 * and display names are written into two text views once the model is set or the binding is
 * invalidated. setModel and invalidateAll set bits in mDirtyFlags under a lock and ask for a
 * rebind. executeBindings later takes and clears those bits in one locked step and pushes the
 * text. Only variable ID 1, the model, is accepted.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dravitia.thermometer.models.LanguageModel;
import com.room.temperature.meter.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LanguageItemBindingImpl extends LanguageItemBinding {
    private static final SparseIntArray sViewsWithIds;
    private final TextView mboundView2;
    /**
     * Bit 1 marks a new model, bit 2 a full invalidation, and 0 means nothing is pending.
     */
    private long mDirtyFlags;

    public LanguageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: tagged views land in 0 to 2, and sViewsWithIds places flagIV at 3 and
        // lanRadio at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LanguageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView) bindings[3], (RadioButton) bindings[4], (RelativeLayout) bindings[0], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.nameText.setTag(null);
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
        long dirtyFlags;
        String nativeName;
        String displayLanguage;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LanguageModel languageModel = this.mModel;
        // Masking with 3 keeps both bits, so either a new model or invalidateAll triggers the text
        // update; after invalidateAll the flags are 2, 2 & 3 is 2, and both views are set.
        long dirtyFlags2 = dirtyFlags & 3;
        // A null model with pending flags sets both texts to null, blanking the row.
        if (dirtyFlags2 == 0 || languageModel == null) {
            displayLanguage = null;
            nativeName = null;
        } else {
            displayLanguage = languageModel.getDisplayLanguage();
            nativeName = languageModel.getNativeName();
        }
        if (dirtyFlags2 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, nativeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, displayLanguage);
        }
    }

    @Override
    public void setModel(LanguageModel model) {
        this.mModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setModel((LanguageModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flagIV, 3);
        sViewsWithIds.put(R.id.lanRadio, 4);
    }
}
