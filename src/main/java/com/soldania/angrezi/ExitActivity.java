/*
 * Builds an exit screen that promotes other apps before the user leaves. onCreate shows two
 * featured apps that share one scale animation, fills a vertical RecyclerView through
 * ExitListAdapter from three parallel arrays, and tints the exit and cancel icons with the primary
 * text color. onClick then routes by view id: cancel returns to MainActivity, exit just finishes,
 * and the two featured layouts open store pages built from their package names. Each of these
 * actions is logged as an AppTracker event first.
 */
package com.soldania.angrezi;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apptracker.android.track.AppTracker;

public class ExitActivity extends AppCompatActivity {

    // App URL 1
    private String app1title = "लड़की पटाने के तरीके";
    /**
     * Shown in app_exit_img_icon_1; the title, image and package of a featured app are used
     * together in onCreate and onClick, so change all three to swap the app.
     */
    private int app1image = R.drawable.ladki2;
    private String app1package = "com.soldania.ladki2";

    // App URL 2
    private String app2title = "हैंगओवर उतारे";
    private int app2image = R.drawable.hangover;
    /**
     * Used the same way as app1package, for the second featured layout.
     */
    private String app2package = "com.soldania.hangover";

    private ImageView app1, app2;
    private TextView apptext1, apptext2;

    /**
     * Both layouts, both icons and both titles start the same Animation object, so they all play
     * it in step.
     */
    private LinearLayout app1layout,app2layout;
    // Animation for scale Linear Layout

    Animation animation;



    // App list

    private String titlearray[] = {
            "हाथ पढ़ें", "हिंदी जोक्स", "गोरा होने के तरीके", "ब्लड ग्रुप स्कैन", "लम्बाई और वजन बढ़ाये", "पेट कम करे",
            "भाभी को पटायें", "Blouse Designs", "Diwali Flowers", "PushUps Guide", "Daily Workout", "महिला शरीर के रहस्य",
            "लड़की पटाने के तरीके", "सपनो का मतलब जाने","Blood Pressure Control", "पेट कम करें","Flirt Lines", "Acne Control",
            "Cholesterol Control","Diabetes Control", "सुहागरात कैसे मनाये","Scarf Styles" , "6 Pack Workout", "Bounce Game",
            "मौत का सच", "Cardio Six Packs", "Bhavishya जाने" ,"7 Mins Stretching", "भाभी को पटायें" , "हैंगओवर उतारे"
    };

    /**
     * Passed to ExitListAdapter along with titlearray and packagearray; the three arrays hold 30
     * entries each at matching positions, e.g. index 29 holds the same title, drawable and package
     * as the second featured app, so keep length and order in step when editing any one of them.
     */
    private int thumbarray[] = {
            R.drawable.hasthrekha,
            R.drawable.jokes,
            R.drawable.gora,
            R.drawable.bgscanner,
            R.drawable.lambai,
            R.drawable.pet,
            R.drawable.bhabhi,
            R.drawable.blouse,
            R.drawable.diwaliflowers,
            R.drawable.pushups,
            R.drawable.dailyworkout,
            R.drawable.mahila,
            R.drawable.ladki,
            R.drawable.sapne,
            R.drawable.bp,
            R.drawable.weightloss,
            R.drawable.flirt,
            R.drawable.acne,
            R.drawable.cholesterol,
            R.drawable.diabetes,
            R.drawable.sr,
            R.drawable.scarf,
            R.drawable.sixpacks,
            R.drawable.bounce,
            R.drawable.maut,
            R.drawable.cardio,
            R.drawable.bhavishya,
            R.drawable.stretching,
            R.drawable.bhabhivashikaran,
            R.drawable.hangover
    };

    /**
     * Bare package names, mostly but not all under com.soldania, e.g. index 3 is com.scanz.bg.
     */
    private String packagearray[] = {
            "com.soldania.hasthrekha", "com.soldania.jokes","com.soldania.gora","com.scanz.bg","com.soldania.lambai","com.soldania.pet",
            "com.soldania.bhabhi","com.photoz.blouse","com.soldania.diwali","com.soldania.pushups","com.soldania.dailyworkout",
            "com.soldania.mahila","com.soldania.ladki","com.soldania.sapne","com.soldania.bp","com.soldania.weightlosshindi",
            "com.soldania.flirt","com.soldania.acne","com.soldania.cholesterol","com.soldania.diabetes","com.soldania.sr2",
            "com.photoz.scarf","com.soldania.sixpacks","com.soldania.bounce","com.soldania.maut","com.soldania.cardio","com.soldania.bhavishya",
            "com.soldania.stretching","com.soldania.bhabhivashikaran","com.soldania.hangover"

    };

    private RecyclerView.Adapter mAdapter;

    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private ImageView app_img_cancel, app_img_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_adlist);

        // Applying Animation
        animation = AnimationUtils.loadAnimation(this, R.anim.scale);

        // Initialize variables
        // Cast variables  START
        app1layout = (LinearLayout) findViewById(R.id.app_exit_static_app_layout_1);
        app2layout = (LinearLayout) findViewById(R.id.app_exit_static_app_layout_2);
        // Applying Animation to the links

        app1layout.startAnimation(animation);
        app2layout.startAnimation(animation);

        // The icons get their images from app1image and app2image rather than from the layout.
        app1 = (ImageView) findViewById(R.id.app_exit_img_icon_1);
        app2 = (ImageView) findViewById(R.id.app_exit_img_icon_2);
        app1.setImageResource(app1image);
        app2.setImageResource(app2image);

        // Applying animation to app icons
        app1.startAnimation(animation);
        app2.startAnimation(animation);

        apptext1 = (TextView) findViewById(R.id.app_exit_txt_app_name_1);
        apptext2 = (TextView) findViewById(R.id.app_exit_txt_app_name_2);

        // Applying Animation to the titles

        apptext1.startAnimation(animation);
        apptext2.startAnimation(animation);

        apptext1.setText(app1title);
        apptext2.setText(app2title);
        // Cast variables END


        // Apps exit ads
        mRecyclerView = (RecyclerView) findViewById(R.id.app_exit_applist);
        // A LinearLayoutManager built this way lays the list out vertically.
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter receives the application context, not this activity, along with the three
        // arrays.
        mAdapter = new ExitListAdapter(titlearray, packagearray, thumbarray, getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);
        // init the variables for cancel and exit button
        app_img_exit = (ImageView) findViewById(R.id.app_img_exit);
        app_img_cancel = (ImageView) findViewById(R.id.app_exit_img_cancel);

        // set color for exit button

        Drawable drawable_ok = ContextCompat.getDrawable(getApplicationContext(), R.drawable.exitadlist_ok_normal);
        // SRC_ATOP paints myTextPrimaryColor over only the icon's opaque pixels, keeping its shape
        // while replacing its color.
        drawable_ok.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.myTextPrimaryColor), PorterDuff.Mode.SRC_ATOP);
        app_img_exit.setImageDrawable(drawable_ok);

        // Set color for cancel button
        Drawable drawable_cancel = ContextCompat.getDrawable(getApplicationContext(), R.drawable.exitadlist_cancel_normal);
        drawable_cancel.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.myTextPrimaryColor), PorterDuff.Mode.SRC_ATOP);
        app_img_cancel.setImageDrawable(drawable_cancel);

    }

    /**
     * Public with a single View parameter, the form the platform requires for a method named in a
     * layout's onClick attribute; clicks on ids not listed here do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.app_exit_img_cancel:
                AppTracker.event(getApplicationContext(), "ExitcancelClicked");
                // Starts MainActivity and then finishes this screen, so cancel goes back to the
                // main screen instead of leaving.
                Intent iexit = new Intent(this, MainActivity.class);
                iexit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(iexit);
                finish();
                break;
            case R.id.app_img_exit:
                AppTracker.event(getApplicationContext(), "ExitexitClicked");
                // Only this screen is finished; nothing else is started.
                finish();
                break;
            case R.id.app_exit_static_app_layout_1:
                AppTracker.event(getApplicationContext(), "Exitapp" + app1package);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app1package));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            case R.id.app_exit_static_app_layout_2:
                AppTracker.event(getApplicationContext(), "Exitapp" + app2package);
                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app2package));
                i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i2);
                break;

        }
    }

    // On back pressed
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_exit, menu);
        // Returning true lets the menu_exit items show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // A settings tap is consumed here with no action taken.
            return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
