/*
 * Launches one activity, chosen by system properties, under Robolectric. It prints its visible
 * texts, buttons and web addresses, any dialog on top, whether it finished and what it started,
 * then saves a PNG of the screen. Extras come from a comma-separated key=value property with
 * optional int and bool suffixes. WallpaperBackend is started at the wallpaper_url setting first,
 * so wallpaper requests made during setup have a server to answer them.
 */
package com.misanor.concu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.renrilin.wallpaper.backend.WallpaperBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

import unnamed.AppSettings2;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs one activity under Robolectric and prints what its screen shows.
 * mvn -q test -Dtest=Start -Dactivity=com.misanor.concu.MusicDelAct -Dextras=title=A,img=B,music=C
 * (key:int=5 and key:bool=true give int and boolean extras). The wallpaper backend stand-in runs
 * on this machine meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        WallpaperBackend.start(AppSettings2.getInstance().settings.getProperty("wallpaper_url"));
        String name = System.getProperty("activity", "com.misanor.concu.SplashActivity");
        Intent intent = new Intent();
        // A comma splits only when a key with '=' follows it, so commas inside values survive:
        // "title=A,B,img=C" gives title "A,B" and img "C".
        for (String pair : System.getProperty("extras", "").split(",(?=[^,=]*=)")) {
            // Pieces without '=' are skipped, including the single empty piece when no extras are
            // given.
            if (pair.contains("=")) {
                // Split at the first '=', so a value may itself contain '='.
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                // ":int" is 4 characters and ":bool" is 5, so "n:int=5" becomes the int extra n =
                // 5.
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else if (key.endsWith(":bool")) {
                    intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
                // the host plays any given media: one minute, prepared at once
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(value), new ShadowMediaPlayer.MediaInfo(60000, 0));
            }
        }
        // Targets the chosen class inside the com.misanor.concu package.
        intent.setClassName("com.misanor.concu", name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Twenty rounds of idling with 100 ms sleeps give background threads about two seconds to
        // post their results before the screen is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + name);
        print(root, "  ");
        // A showing dialog is printed too and becomes the root drawn into the picture.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog on top:");
            print(dialog.getWindow().getDecorView(), "  ");
            root = dialog.getWindow().getDecorView();
        }
        System.out.println("finished: " + activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + (next == null ? "none" : next + " " + next.getExtras()));
        // A view that was never laid out has zero size, and then no picture is written.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/start.png");
        }
    }

    /**
     * Walks depth-first with a fixed indent, skipping views that are not VISIBLE along with their
     * children. Non-empty TextView texts are printed, with Buttons prefixed by [button], and
     * WebViews print their URL.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println(indent + "[web page] " + ((WebView) view).getUrl());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view instanceof Button ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
