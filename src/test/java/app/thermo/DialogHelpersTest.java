/*
 * Robolectric tests for the dialog and snackbar helpers, each run on a freshly set-up
 * MainActivity. PopupDialog takes its button as "label,url". UpdateDialog hides its close icon
 * unless cancelable and opens the app's store page. The error snackbar uses white text and action
 * on a red background.
 */
package app.thermo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dravitia.thermometer.MyApplication;
import com.dravitia.thermometer.activities.MainActivity;
import com.room.temperature.meter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogHelpersTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Dropping the static instance makes each test rebuild settings from the current test
        // application.
        AppSettings.instance = null;
        AppSettings.getInstance(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, as on a real launch.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears launches made during setup so getNextStartedActivity sees only what the dialog
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void popupButtonOpensItsUrl() {
        // The text before the comma is the button label; the part after it is the URL the button
        // opens with ACTION_VIEW.
        new PopupDialog().showDialog(activity, "path", "title", "Open,https://example.com/page");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Open", ((TextView) dialog.findViewById(R.id.btn_okay)).getText().toString());
        dialog.findViewById(R.id.btn_okay).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/page", intent.getDataString());
    }

    @Test
    public void popupButtonWithoutUrlCloses() {
        // "none" as the URL part makes the button only dismiss, starting no activity.
        new PopupDialog().showDialog(activity, "path", "title", "Close,none");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_okay).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A spec with no comma at all is also accepted and closes on click.
        new PopupDialog().showDialog(activity, "path", "title", "Close");
        Dialog labelOnly = ShadowDialog.getLatestDialog();
        labelOnly.findViewById(R.id.btn_okay).performClick();
        assertFalse(labelOnly.isShowing());
    }

    @Test
    public void updateDialogClosesOnlyWhenCancelableAndOpensTheStore() {
        // false as the last argument makes the dialog non-cancelable, so its close icon is hidden.
        UpdateDialog fixed = new UpdateDialog(activity, "New version", "Please update", false);
        fixed.show();
        assertEquals(View.GONE, fixed.findViewById(R.id.ivClose).getVisibility());
        fixed.findViewById(R.id.tvUpdateNow).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), intent.getDataString());
        // The store launch also raises this shared static flag.
        assertTrue(MyApplication.isExternalActivityOpened);

        // An empty title hides the title view, and the % in the message must come through as
        // literal text.
        UpdateDialog cancelable = new UpdateDialog(activity, "", "Please update: 50% faster", true);
        cancelable.show();
        assertEquals("Please update: 50% faster", ((TextView) cancelable.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(View.GONE, cancelable.findViewById(R.id.tvTitle).getVisibility());
        cancelable.findViewById(R.id.ivClose).performClick();
        assertFalse(cancelable.isShowing());
    }

    @Test
    public void snackbarShowsErrorColoursAndItsAction() {
        boolean[] clicked = {false};
        SnackbarBuilder.create(activity.findViewById(R.id.txtTemperature)).setText("Failed")
                .setAction("Retry", v -> clicked[0] = true).showError();
        // Lets the snackbar's queued show run so its views exist before they are looked up.
        ShadowLooper.idleMainLooper();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        TextView action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        Spanned styled = (Spanned) text.getText();
        assertEquals("Failed", styled.toString());
        // The text colour is applied as a ForegroundColorSpan, so the check reads the first span
        // rather than the view's colour.
        assertEquals(0xFFFFFFFF, styled.getSpans(0, styled.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        // Two parents up from the message text is the snackbar's own view, which carries the red
        // background.
        assertEquals(0xFFFF0000, ((ColorDrawable) ((View) text.getParent().getParent()).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, action.getCurrentTextColor());
        action.performClick();
        assertTrue(clicked[0]);
    }
}
