/*
 * Data-binding holder for one language list row. It exposes the row's flag image, radio button,
 * name text and root layout as final fields, and keeps the bound LanguageModel in mModel. setModel
 * is left abstract so a concrete binding decides how the model is applied.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dravitia.thermometer.models.LanguageModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LanguageItemBinding extends ViewDataBinding {
    public final CircleImageView flagView;
    public final RadioButton lanRadio;
    protected LanguageModel mModel;
    public final TextView nameText;
    public final RelativeLayout rootLayout;

    public abstract void setModel(LanguageModel languageModel);

    /**
     * Parameters come as flag, radio, root layout, then name text, which is not the field
     * declaration order.
     */
    protected LanguageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView flagView2, RadioButton lanRadio2, RelativeLayout rootLayout2, TextView nameText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagView = flagView2;
        this.lanRadio = lanRadio2;
        this.rootLayout = rootLayout2;
        this.nameText = nameText2;
    }
}
