/*
 * Thin wrapper that sends banner requests to AdManager. Each getInstance call builds a new object.
 * showBanner passes a detached View as the loading placeholder, so AdManager's placeholder hiding
 * has no visible effect.
 */
package banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ads.AdManager;

public class BannerManager {
    private final Context context;

    private BannerManager(Context context) {
        this.context = context;
    }

    public static BannerManager getInstance(Context context) {
        return new BannerManager(context);
    }

    public void showBanner(Activity activity, FrameLayout container) {
        AdManager.getInstance(context).loadBanner(activity, container, new View(activity));
    }
}
