/*
 * Shows a prompt asking the user to update the app, with an optional close icon and a button that
 * opens this package's Play Store listing. The constructor only stores the texts and the close
 * flag. onCreate, which the framework runs when the dialog is first shown, builds the views from
 * those values.
 */
package app.thermo;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitia.thermometer.MyApplication;
import com.room.temperature.meter.R;

public class UpdateDialog extends Dialog {

    ImageView closeButton;
    String title;
    String message;
    private final Context context;
    private final boolean showCloseButton;

    public UpdateDialog(Context context, String title, String message,
                        boolean shouldCancel) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.showCloseButton = shouldCancel;
    }

    /**
     * Sets MyApplication.isExternalActivityOpened only after the store activity has started. When
     * no app can handle the address, the exception is logged and the flag stays unchanged.
     */
    private void openStoreListing(View view) {
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            MyApplication.isExternalActivityOpened = true;
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_app_update);

        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvMessage = findViewById(R.id.tvMessage);
        TextView tvUpdateNow = findViewById(R.id.tvUpdateNow);
        closeButton = findViewById(R.id.ivClose);

        // shouldCancel controls only whether the close icon is visible; cancelling with the back
        // button keeps the Dialog default.
        if (showCloseButton) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(view -> dismiss());
        // An empty or null title or message hides its view instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        tvUpdateNow.setOnClickListener(this::openStoreListing);

    }
}
