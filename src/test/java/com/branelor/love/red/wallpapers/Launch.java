/*
 * Starts the app the way a device launcher would and prints the first screen's gallery size,
 * selected position and button labels; it asserts nothing.
 */
package com.branelor.love.red.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Robolectric is the host; it launches the manifest's MAIN/LAUNCHER activity and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the package has no launcher entry, which makes the next line throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, intent).setup().get();
        Gallery gallery = screen.findViewById(R.id.plains);
        System.out.println(launcher.getSimpleName() + ": gallery of " + gallery.getCount() + " wallpapers, selected " + gallery.getSelectedItemPosition());
        // The same three buttons the other tests click: set, save and share.
        for (int id : new int[] {R.id.suppl, R.id.podcasts, R.id.involved}) {
            System.out.println("button: " + ((Button) screen.findViewById(id)).getText());
        }
    }
}
