/*
 * Home screen that shows the stored point total and opens the spin screen when btnSpin is tapped.
 */
package com.Zentetor.Boll.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.Zentetor.Boll.Other.StaticSharedpreference;
import com.Zentetor.Boll.R;

public class MainActivity extends AppCompatActivity {
    private TextView tvPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvPoints = findViewById(R.id.tvPoints);
        findViewById(R.id.btnSpin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SpinWheelActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The total is re-read in onResume, not onCreate, so points won on the spin screen show on
        // return; an absent Point key shows as 0.
        int point = new StaticSharedpreference(this).getInt("Point");
        tvPoints.setText(getString(R.string.points_total, point));
    }
}
