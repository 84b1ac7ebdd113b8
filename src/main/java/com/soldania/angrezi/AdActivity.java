package com.soldania.angrezi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apptracker.android.track.AppTracker;

import java.io.FileInputStream;
import java.io.IOException;

public class AdActivity extends Activity {

    RelativeLayout imgAD;
    ImageView imageAd, close;
    /**
     * Set only by parseURL: false for Play Store web links, true for any other link.
     */
    private boolean isAffiliate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, which the platform requires for window
        // features; it removes the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad);

        AppTracker.event(getApplicationContext(), "StartADOpen");

        close = (ImageView) findViewById(R.id.imgClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppTracker.event(getApplicationContext(), "StartADclosed");
                finish();
            }
        });

        Bitmap bitmap = null;
        try {
            // The file name is the package name with "myAdImage" appended, so package a.b reads
            // "a.bmyAdImage"; an IOException leaves bitmap null, which skips the click setup
            // below.
            FileInputStream in = getApplicationContext().openFileInput(getApplicationContext().getPackageName() + "myAdImage");
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final String adLink = getIntent().getStringExtra("package");
        imageAd = (ImageView) findViewById(R.id.imageAd);
        if (bitmap != null) {
            imageAd.setImageBitmap(bitmap);

            // Must run before the listener can fire, because parseURL is what sets the isAffiliate
            // flag the listener reads.
            final String appURL = parseURL(adLink);
            imageAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (!isAffiliate) {
                        // The event name carries the raw extra, e.g. "Strt" followed by the full
                        // store URL.
                        AppTracker.event(getApplicationContext(), "Strt" + adLink);
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appURL));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appURL.replace("market://", "https://play.google.com/store/apps/")));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    } else {
                        // Affiliate links are opened exactly as received.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appURL));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        AppTracker.event(getApplicationContext(), "Strt-Affiliate");
                    }
                    finish();
                }
            });
        }
    }

    private String parseURL(String appURL) {
        String lastIndexString = "details?id=";
        if (appURL.contains("https://play.google.com/store/apps")) {
            isAffiliate = false;
            // This means it's play store link
            int lastIndexOfPackageName = appURL.lastIndexOf(lastIndexString);
            String packageName = appURL.substring(lastIndexOfPackageName + lastIndexString.length());
            appURL = "market://details?id=" + packageName;
        } else {
            // It's affiliate URL
            isAffiliate = true;
            AppTracker.event(getApplicationContext(), "affiliate");
        }
        return appURL; // market URL for play store links, otherwise the URL unchanged
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
