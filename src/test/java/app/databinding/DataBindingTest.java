/*
 * Robolectric tests of the generated data bindings. They check that each listed layout inflates to
 * its expected binding class with every view field set, and that both language item layouts show a
 * LanguageModel's display and native names.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravitia.thermometer.models.LanguageModel;
import com.room.temperature.meter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    /**
     * Themed with AppTheme so theme attributes referenced by the layouts resolve during inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /**
     * Assumes the root is a ViewGroup and the given child is a TextView; in these layouts children
     * 1 and 2 hold the two names.
     */
    private static String text(ViewDataBinding binding, int child) {
        return ((TextView) ((ViewGroup) binding.getRoot()).getChildAt(child)).getText().toString();
    }

    @Test
    public void inflatesEachMappedLayoutIntoItsBindingWithAllViews() throws Exception {
        int[] layouts = {R.layout.item_language, R.layout.item_languages, R.layout.layout_loading_ads_native,
                R.layout.layout_loading_banner, R.layout.layout_loading_native_medium, R.layout.layout_loading_native_small};
        // Parallel to layouts: entry i is the binding class expected for layouts[i], so both
        // arrays must keep the same order and length.
        Class<?>[] bindings = {LanguageItemBindingImpl.class, LanguageItemBindingSimpleImpl.class, NativeAdLoadingBindingImpl.class,
                NativeAdBindingImpl.class, NativeAdCompactBindingImpl.class, LayoutLoadingNativeSmallBinding.class};
        for (int i = 0; i < layouts.length; i++) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts[i], null, false);
            assertEquals(bindings[i], binding.getClass());
            // getFields covers public fields, inherited ones included, and any View-typed field
            // left null fails with its name.
            for (Field field : binding.getClass().getFields()) {
                if (View.class.isAssignableFrom(field.getType())) assertNotNull(field.getName(), field.get(binding));
            }
        }
    }

    @Test
    public void languageItemShowsBothNames() {
        LanguageItemBinding item = DataBindingUtil.inflate(inflater, R.layout.item_language, null, false);
        item.setModel(new LanguageModel("German", "Deutsch", "de", null, false));
        // Bindings apply lazily; this forces the model into the views before they are read.
        item.executePendingBindings();
        assertEquals("German", text(item, 1));
        assertEquals("Deutsch", text(item, 2));

        ViewDataBinding simple = DataBindingUtil.inflate(inflater, R.layout.item_languages, null, false);
        // setVariable returns true only when the binding has a variable with id 1 that accepts
        // this value.
        assertTrue(simple.setVariable(1, new LanguageModel("Greek", "Ελληνικά", "el", null, false)));
        simple.executePendingBindings();
        assertEquals("Greek", text(simple, 1));
        assertEquals("Ελληνικά", text(simple, 2));
    }
}
