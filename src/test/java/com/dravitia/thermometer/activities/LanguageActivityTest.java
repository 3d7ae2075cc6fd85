/*
 * Checks the older LanguageActivity. Its 19-row language list keeps one radio button checked and
 * saves the tapped language, the select button opens MainActivity, and the ad slot ends hidden.
 * setUp clears the AppSettings singleton so each test builds settings from its own preferences,
 * and layOut and checked let the test reach and read every row's radio button.
 */
package com.dravitia.thermometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.room.temperature.meter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.thermo.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Clearing the static instance makes the next getInstance build a fresh AppSettings for
        // this test.
        AppSettings.instance = null;
    }

    private static void layOut(RecyclerView list) {
        // An exact 480 by 4000 pixel size gives the list room to bind a view holder for all 19
        // rows. checked needs this because findViewHolderForAdapterPosition returns null for rows
        // that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static boolean checked(RecyclerView list, int position) {
        return ((RadioButton) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lanRadio)).isChecked();
    }

    @Test
    public void tappedLanguageIsSavedAndSelectedAlone() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        layOut(list);
        assertEquals(19, list.getAdapter().getItemCount());
        // Before any tap, the first row is the selected one.
        assertTrue(checked(list, 0));

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Laying out again rebinds the rows so the radio buttons show the new selection; tapping
        // row 3 saves "nl".
        layOut(list);
        assertEquals("nl", prefs.getString("languages", null));
        for (int i = 0; i < 19; i++) {
            assertEquals(i == 3, checked(list, i));
        }

        activity.findViewById(R.id.selectBtn).performClick();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adSlotHiddenAfterBothAdLoadsFail() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).create().get();
        View slot = activity.findViewById(R.id.adView);
        // Only create runs. Tasks then run one at a time, at most ten, until the slot leaves
        // VISIBLE, and the final idle check shows no further ad task is still queued.
        for (int i = 0; i < 10 && slot.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        assertEquals(View.GONE, slot.getVisibility());
        assertTrue(ShadowLooper.shadowMainLooper().isIdle());
    }

    @Test
    public void adSlotHiddenAtOnceWhenNotFree() {
        // With freeApp false the slot is already hidden when create returns, with no queued task
        // needed.
        prefs.edit().putBoolean("freeApp", false).apply();
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).create().get();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }
}
