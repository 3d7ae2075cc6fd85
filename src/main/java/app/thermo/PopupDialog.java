/*
 * Builds and shows a modal dialog with a path line, a title and a configurable button that can
 * open a web address. showDialog inflates the layout, splits labelAndUrl into a label and an
 * address, stores both in this object's fields and wires the two buttons. The confirm button
 * either launches a viewer for the address or closes the dialog, and the cancel button always
 * closes it.
 */
package app.thermo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.room.temperature.meter.R;

import java.util.Objects;

public class PopupDialog {
    String buttonLabel = "OK";
    String url = "";

    public void showDialog(final Context context, String path, String text, final String labelAndUrl) {
        Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot close it, so only the two buttons can.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialogbox_otp);
        try {
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView text_title = dialog.findViewById(R.id.text_title);
            Button btn_okay = dialog.findViewById(R.id.btn_okay);
            TextView txt_file_path = dialog.findViewById(R.id.txt_file_path);

            txt_file_path.setText(path);
            text_title.setText(text);
            // Text before the first comma becomes the label and text after it the address. For
            // example, "Rate" alone gives the label Rate and an empty address, so the button only
            // dismisses.
            String strings[] = labelAndUrl.split(",");
            buttonLabel = strings[0];
            url = strings.length > 1 ? strings[1] : "";

            btn_okay.setText(buttonLabel);
            btn_okay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check uses the whole labelAndUrl string, but url is read from the field
                    // at click time, so a later showDialog on the same object changes what an
                    // earlier dialog opens. The dialog stays open after the viewer is launched.
                    if (labelAndUrl.contains("http")) {
                        try {
                            Log.d("TAGGGG", "WORKING\n" + url);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(url));
                            browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(browserIntent);
                        }catch (Exception exp){exp.printStackTrace();}
                    } else dialog.dismiss();
                }
            });

            Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { dialog.dismiss(); }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

}
