/*
 * Carries a view's base saved state plus a map of named Bundles across a Parcel. writeToParcel
 * flattens the map into parallel key and Bundle arrays after the super state and a count. The
 * private constructor reads the same items back in the same order to rebuild the map. CREATOR
 * routes both platform entry points to that constructor.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * A {@link AbsSavedState} that stores saved-state Bundles keyed by name.
 */
public class ExtendableSavedState extends AbsSavedState {
    /**
     * Public and mutable: callers add or read Bundles by name before saving and after restoring.
     */
    public final SimpleArrayMap<String, Bundle> states;

    /**
     * Called from {@link #CREATOR}.
     */
    private ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The count is read first so that both arrays can be sized to match what writeToParcel
        // wrote; a count of 0 yields empty arrays and an empty map.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        source.readTypedArray(states, Bundle.CREATOR);

        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            // Keys come from a map on the writing side, so each key arrives once and no put
            // overwrites another.
            this.states.put(keys[i], states[i]);
        }
    }

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new SimpleArrayMap<>();
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states="
                + states
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of super state, count, key array and Bundle array must match the reading
        // constructor exactly, or later fields read the wrong bytes.
        super.writeToParcel(dest, flags);
        int size = states.size();
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] states = new Bundle[size];
        for (int i = 0; i < size; i++) {
            // keyAt and valueAt with the same index keep each key paired with its Bundle in the
            // two arrays.
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    // With no loader supplied, null is passed on to the super constructor.
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };
}
