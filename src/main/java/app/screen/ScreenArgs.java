/*
 * Holds a context, an item list, a saved-state Bundle and a callback for a screen. The fields are
 * private and final with no accessors here.
 */
package app.screen;

import android.content.Context;
import android.os.Bundle;

import j2.h_2;

import java.util.List;

import w2.l_2;

public class ScreenArgs {
    private final Bundle savedState;
    /**
     * Declared as a raw List, although the constructor only accepts List<l_2>.
     */
    private final List items;
    private final h_2 callback;
    private final Context context;

    public ScreenArgs(Context context, List<l_2> items, Bundle savedState, h_2 callback) {
        this.context = context;
        this.items = items;
        this.savedState = savedState;
        this.callback = callback;
    }
}
