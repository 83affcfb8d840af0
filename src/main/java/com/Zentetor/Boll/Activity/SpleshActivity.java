/*
 * Shows a splash screen for 2630 ms, then opens SignInActivity when the stored "isLogin" value is
 * empty, or MainActivity with extra "from" set to 0 otherwise, and closes itself in both cases.
 */
package com.Zentetor.Boll.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.Zentetor.Boll.Other.StaticSharedpreference;
import com.Zentetor.Boll.R;

public class SpleshActivity extends AppCompatActivity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);
        int SPLASH_TIME_OUT = 2630;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String userName = new StaticSharedpreference(SpleshActivity.this).getString("isLogin");
                if (userName.isEmpty()) {
                    startActivity(new Intent(SpleshActivity.this, SignInActivity.class));
                    finish();
                }else {
                    Intent intent = new Intent(SpleshActivity.this, MainActivity.class);
                    intent.putExtra("from", 0);
                    startActivity(intent);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigation so it cannot start an activity after the splash screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
