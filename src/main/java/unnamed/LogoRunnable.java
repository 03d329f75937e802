/*
 * Sets the logo's height from its current width and does nothing once the activity is finishing.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Runs once the home screen is laid out: gives the logo a height of half its width. */
public class LogoRunnable implements Runnable {
    public Activity activity;
    public ImageView logo;

    public LogoRunnable(Activity activity, ImageView logo) {
        this.activity = activity;
        this.logo = logo;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        ViewGroup.LayoutParams params = logo.getLayoutParams();
        // Integer halving: a width of 1081 gives 540. Before layout the width is 0, so the height
        // would become 0.
        params.height = logo.getWidth() / 2;
        logo.setLayoutParams(params);
    }
}
