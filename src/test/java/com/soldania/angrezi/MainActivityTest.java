/*
 * Runs MainActivity against a MockWebServer bound to the host and port in the ads_endpoint string,
 * so the app's own Retrofit client and URL download reach it. Responses go out in the order they
 * were enqueued: the JSON ad list first, then the image bytes. The download runs on a background
 * thread, so the tests poll by idling the main looper to run posted work, checking for a started
 * activity and sleeping. The first test checks both request paths, the link extra and the saved
 * file. The second checks that an empty list starts nothing and that back opens the exit screen.
 */
package com.soldania.angrezi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void startAdServer() throws Exception {
        // The ad server plays at the address the app's setting names.
        Uri endpoint = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ads_endpoint));
        // Uri.getPort gives -1 when the endpoint writes no port, so the string has to name one for
        // this bind to match it.
        server.start(InetAddress.getByName(endpoint.getHost()), endpoint.getPort());
    }

    @After
    public void stopAdServer() throws Exception {
        // Shutting down frees the fixed port, which the next test binds again.
        server.shutdown();
    }

    @Test
    public void savesTheFirstAdsImageAndOpensItsLink() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Only one image response is enqueued, so the second ad tests that just the first ad's
        // image is fetched; the second takeRequest must be /first.png.
        server.enqueue(new MockResponse().setBody("["
                + "{\"image\":\"" + server.url("/first.png") + "\",\"link\":\"https://play.google.com/store/apps/details?id=com.example.first\"},"
                + "{\"image\":\"" + server.url("/second.png") + "\",\"link\":\"https://example.com/second\"}]"));
        // MainActivity copies this body byte for byte, so the saved file must equal these PNG
        // bytes.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = null;
        // Up to 100 rounds of 50 ms, about five seconds. If nothing starts, started stays null and
        // the component check below fails with a NullPointerException.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }

        // takeRequest returns requests in arrival order, so the list request comes before the
        // image request.
        assertEquals("/?app=40&format=json", server.takeRequest().getPath());
        assertEquals("/first.png", server.takeRequest().getPath());
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.first", started.getStringExtra("package"));
        // openFileOutput writes into getFilesDir, so this is the path MainActivity wrote.
        String file = activity.getFilesDir() + "/" + activity.getPackageName() + "myAdImage";
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(Paths.get(file)));
    }

    @Test
    public void emptyListShowsNoAdAndBackOpensTheExitScreen() throws Exception {
        server.enqueue(new MockResponse().setBody("[]"));

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // takeRequest blocks until the list request arrives, so the waiting below begins after it
        // was sent.
        server.takeRequest();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Called directly, since no key event is needed to reach the override.
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
