/*
 * Shows a splash layout for about one second, then opens the next screen based on a stored
 * boolean. onCreate first lets content draw behind a transparent status bar, using setWindowFlag
 * to set or clear a window flag depending on the API level. It then sets two shared Constants
 * fields to 1 and creates a SessionManager. A background thread sleeps, reads the intro flag,
 * starts HomeActivity with a refresh extra when the flag is true or LoginActivity otherwise, and
 * finishes this activity.
 */
package com.miverio.eatggy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.miverio.eatggy.activity.HomeActivity;
import com.miverio.eatggy.activity.LoginActivity;
import com.miverio.eatggy.utiles.Constants;
import com.miverio.eatggy.utiles.SessionManager;

public class MainActivity extends AppCompatActivity {
    SessionManager sessionManager;
    /**
     * Reads the window's current layout params, ORs the bits in when on is true or masks them out
     * when false, then writes the params back; for example flags 0b0110 with bits 0b0010 and on
     * false gives 0b0100.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Only API 19 and 20 use translucent status; on 21 and up the flag is cleared below and a
        // transparent colour is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Layout-stable plus layout-fullscreen lets the content extend behind the status bar
            // from API 19 up.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        //make fully Android Transparent Status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_main);
        Constants.splash_open = 1;
        Constants.track_open = 1;
        sessionManager = new SessionManager(MainActivity.this);
        // The work sits in finally, so navigation still happens if the sleep is interrupted.
        Thread timer = new Thread() {
            public void run() {
                try {
                    sleep(1000);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finally {
                    System.out.println("JaneSessionmanager:-"+sessionManager.getBooleanData(SessionManager.intro));
                    if (sessionManager.getBooleanData(SessionManager.intro)){
                        Intent openMainActivity = new Intent(MainActivity.this, HomeActivity.class).putExtra("refresh",true);
                        startActivity(openMainActivity);
                        // Finishing keeps the splash off the back stack, so pressing back from the
                        // next screen does not return here.
                        finish();
                    }else {
                        Intent openMainActivity = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(openMainActivity);
                        finish();
                    }

                }
            }
        };
        timer.start();
    }

}
