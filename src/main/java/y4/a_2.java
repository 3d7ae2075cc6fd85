/*
 * Widget that can tint itself with colors taken from the current theme. The constructor applies
 * any explicit tint found in the attributes and stores a flag. On attach, if the flag is set and
 * no tint exists yet, a cached four-state ColorStateList is built and passed to c_2.d.
 */
package y4;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.u_2;

import com.google.android.material.internal.p_2;

import k4.b_2;
import k4.j_2;
import k4.k_2;

import z4.c_2;

public class a_2 extends u_2 {
    private static final int defStyleRes = j_2.s;
    /**
     * Rows pair by index with the colors built below. A negative id means the state must be
     * absent, so the rows cover all four on/off combinations of the two states.
     */
    private static final int[][] enabledStates = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
    private ColorStateList tintList;
    private boolean useMaterialThemeColors;

    public a_2(Context context, AttributeSet attrs) {
        this(context, attrs, b_2.M);
    }

    public a_2(Context context, AttributeSet attrs, int defStyleAttr) {
        // The super constructor receives the context as wrapped by g5.a_2.c, and getContext()
        // afterwards returns that wrapped context for the attribute and color reads.
        super(g5.a_2.c(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
        Context themedContext = getContext();
        TypedArray attributes = p_2.i(themedContext, attrs, k_2.n3, defStyleAttr, defStyleRes);
        if (attributes.hasValue(k_2.o3)) {
            androidx.core.widget.c_2.d(this, c_2.a(themedContext, attributes, k_2.o3));
        }
        this.useMaterialThemeColors = attributes.getBoolean(k_2.p3, false);
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built lazily on the first call; later calls return the same list.
        if (this.tintList == null) {
            int controlActivatedColor = r4.a_2.d(this, b_2.g);
            int controlHighlightColor = r4.a_2.d(this, b_2.j);
            int colorSurface = r4.a_2.d(this, b_2.n);
            int[][] states = enabledStates;
            // One color per state, each layered over the surface color
            int[] colors = new int[states.length];
            // The third argument weights the overlay color: row 0 takes the activated color at
            // 1.0, row 1 the highlight color at 0.54, and rows 2 and 3 at 0.38.
            colors[0] = r4.a_2.j(colorSurface, controlActivatedColor, 1.0f);
            colors[1] = r4.a_2.j(colorSurface, controlHighlightColor, 0.54f);
            colors[2] = r4.a_2.j(colorSurface, controlHighlightColor, 0.38f);
            colors[3] = r4.a_2.j(colorSurface, controlHighlightColor, 0.38f);
            this.tintList = new ColorStateList(states, colors);
        }
        return this.tintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint that is already present, from attributes or code, is kept.
        if (this.useMaterialThemeColors && androidx.core.widget.c_2.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false hands null to c_2.d rather than restoring any earlier tint.
        androidx.core.widget.c_2.d(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
