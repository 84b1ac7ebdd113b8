/*
 * Robolectric tests for AdActivity that repeat MainActivity's hand-off. launch can write a small
 * PNG under the same private file name, then starts the activity with the link in the "package"
 * extra. tapAd clicks the image, checks that the activity finishes and returns the URI of the
 * ACTION_VIEW intent it started. The tests expect a Play Store https link to become a market: URI,
 * the web link to be used when only a browser resolves it, and affiliate links to pass unchanged.
 * Without a saved image the ad is not clickable and only the close button finishes.
 */
package com.soldania.angrezi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /**
     * The market: URI expected in the first test keeps only this link's id parameter.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.example.app";

    // Starts the ad as MainActivity does, after saving an ad image when there is one.
    private Activity launch(String link, boolean withImage) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (withImage) {
            // The name must match MainActivity's exactly, package name plus "myAdImage", or
            // AdActivity finds no image.
            try (OutputStream out = app.openFileOutput(app.getPackageName() + "myAdImage", Context.MODE_PRIVATE)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Intent intent = new Intent(app, AdActivity.class).putExtra("package", link);
        // setup drives create, start and resume, so the views exist before the test clicks them.
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    private Uri tapAd(Activity activity) {
        ImageView ad = (ImageView) activity.findViewById(R.id.imageAd);
        assertNotNull(ad.getDrawable());
        ad.performClick();
        assertTrue(activity.isFinishing());
        // getNextStartedActivity removes the intent it returns, so a second call would see the
        // next start or null.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened.getData();
    }

    @Test
    public void storeLinkOpensInTheStoreApp() throws Exception {
        assertEquals("market://details?id=com.example.app", tapAd(launch(STORE_LINK, true)).toString());
    }

    @Test
    public void storeLinkFallsBackToTheWebPageWithoutAStoreApp() throws Exception {
        // Only the web page has an activity to take it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK)), browser);

        assertEquals(STORE_LINK, tapAd(launch(STORE_LINK, true)).toString());
    }

    @Test
    public void affiliateLinkOpensUnchanged() throws Exception {
        String link = "https://example.com/offer?ref=angrezi";
        assertEquals(link, tapAd(launch(link, true)).toString());
    }

    @Test
    public void withoutAnImageOnlyTheCloseButtonWorks() throws Exception {
        // With a null link and no file, the image gets no drawable and no listener, so
        // performClick returns false.
        Activity activity = launch(null, false);
        ImageView ad = (ImageView) activity.findViewById(R.id.imageAd);
        assertNull(ad.getDrawable());
        assertFalse(ad.performClick());

        activity.findViewById(R.id.imgClose).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
