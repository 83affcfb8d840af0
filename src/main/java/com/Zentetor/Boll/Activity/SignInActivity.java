/*
 * Sign-in screen that stores the trimmed name as the login and then moves on to the main screen.
 */
package com.Zentetor.Boll.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.Zentetor.Boll.Other.StaticSharedpreference;
import com.Zentetor.Boll.R;

public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        final EditText etName = findViewById(R.id.etName);
        findViewById(R.id.btnSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etName.getText().toString().trim();
                // A blank or whitespace-only name, for example "  ", trims to empty, so the field
                // gets an error and nothing is saved or started.
                if (name.isEmpty()) {
                    etName.setError(getString(R.string.name_required));
                    return;
                }
                // isLogin holds the name itself, not a flag; UserManagement later sends it as the
                // user field.
                new StaticSharedpreference(SignInActivity.this).saveString("isLogin", name);
                Intent intent = new Intent(SignInActivity.this, MainActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
                // Finishing drops sign-in from the back stack, so Back from the main screen does
                // not come here.
                finish();
            }
        });
    }
}
