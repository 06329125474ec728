/*
 * Exercises the launcher activity carol: its launch state and its set, save and share buttons.
 * Pixels come from real decoding (NATIVE graphics), and results are checked through Robolectric's
 * wallpaper, permission and started-activity shadows. No config is cached, so each launch runs on
 * the app's defaults.
 */
package com.tormebex.wallpaper.hdwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** The launcher screen's jobs: launch, set, save and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarolTest {

    /**
     * Compares each RGB channel within 7 units and ignores alpha, because decoding and scaling can
     * shift colours slightly. For example, expected 0xE8743B accepts red from 0xE1 to 0xEF. The
     * failure message is the actual colour in hex.
     */
    static void assertColour(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    @Test
    public void launchDecodesSettingsAndShowsGalleryAndPreview() {
        // Without a cached config, launch is expected to store "admob" under "indication" and the
        // save prefix under "raheem", to count 1 under "mechanic", and to put some value from 1 to
        // 100 under "tendedlaunch_first".
        carol activity = App.launch().get();
        SharedPreferences prefs = App.prefs();
        assertEquals("admob", prefs.getString("indication", null));
        assertEquals("Saved to Download/", prefs.getString("raheem", null));
        assertEquals(1, prefs.getLong("mechanic", 0));
        long tended = prefs.getLong("tendedlaunch_first", 0);
        assertTrue(tended >= 1 && tended <= 100);

        Gallery gallery = activity.findViewById(R.id.event);
        // The gallery holds one item per entry of R.array.themed. The preview shows item 0, whose
        // colour is 0xE8743B.
        assertEquals(activity.getResources().getStringArray(R.array.themed).length, gallery.getCount());
        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.pitcairn)).getDrawable()).getBitmap();
        assertColour(0xE8743B, preview.getPixel(5, 5));
    }

    @Test
    public void setMakesTheSelectedWallpaperTheDevices() {
        carol activity = App.launch().get();
        ((Gallery) activity.findViewById(R.id.event)).setSelection(1);
        // Clicking "insists" with item 1 selected is expected to make item 1 (0x1E5AA8) the system
        // wallpaper, to count 1 under both "hurricane" and "dicke", and to open waist.
        activity.findViewById(R.id.insists).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertColour(0x1E5AA8, wallpaper.getPixel(5, 5));
        assertEquals(1, App.prefs().getLong("hurricane", 0));
        assertEquals(1, App.prefs().getLong("dicke", 0));
        assertEquals(waist.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForStorageThenCopiesTheWallpaperToDownloads() throws Exception {
        carol activity = App.launch().get();
        // Without the permission granted, the first click only asks for WRITE_EXTERNAL_STORAGE and
        // counts nothing under "abba". Started activities are cleared so that the later check sees
        // only what follows the save.
        activity.findViewById(R.id.responsive).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(0, App.prefs().getLong("abba", 0));
        shadowOf(activity).clearNextStartedActivities();

        // Grants what was asked, then replays the result with the same request code, as the system
        // would after the dialog.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, granted);

        // The saved file must match the raw resource byte for byte, so the image is copied, not
        // re-encoded.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "HDWallpaper/sunset.jpg");
        try (InputStream original = activity.getResources().openRawResource(R.drawable.sunset)) {
            assertArrayEquals(original.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals(1, App.prefs().getLong("abba", 0));
        assertEquals(1, App.prefs().getLong("deliver", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(waist.class.getName(), next.getComponent().getClassName());
        // The waist screen shows the "raheem" prefix followed by the saved path.
        TextView path = App.waist(activity).findViewById(R.id.toxins);
        assertEquals("Saved to Download/HDWallpaper/sunset.jpg", path.getText().toString());
    }

    @Test
    public void saveThatCannotWriteCountsNothingAndStaysHere() throws Exception {
        carol activity = App.launch().get();
        // A plain file named HDWallpaper stops the folder from being created. The permission is
        // granted up front, so the click goes straight to the write, and the failed save must
        // count nothing and open no screen.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        assertTrue(new File(downloads, "HDWallpaper").createNewFile());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.responsive).performClick();

        assertEquals(0, App.prefs().getLong("abba", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareOffersThePngThroughTheFileProvider() throws Exception {
        carol activity = App.launch().get();
        // Share is expected to open a chooser around ACTION_SEND, carrying a content: Uri whose
        // type is image/png and whose pixels decode to item 0's colour.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.lakhan).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("image/png", activity.getContentResolver().getType(uri));
        try (InputStream shared = activity.getContentResolver().openInputStream(uri)) {
            assertColour(0xE8743B, BitmapFactory.decodeStream(shared).getPixel(5, 5));
        }
    }
}
