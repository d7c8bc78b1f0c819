/*
 * Shows a registration form with the device id the caller passed in. On the register button it
 * returns the company, manager, phone and email fields to the caller as a RESULT_OK activity
 * result, then closes, so the caller must start it for a result.
 */
package com.ixrovo.navi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrovo.navi.R;

public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        TextView textDeviceId = findViewById(R.id.tv_device_id);
        // Without a deviceId extra the concatenation gives "Device ID: null".
        textDeviceId.setText("Device ID: " + getIntent().getStringExtra("deviceId"));

        findViewById(R.id.btn_register).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("company", ((EditText) findViewById(R.id.ed_company)).getText().toString());
            data.putExtra("manager", ((EditText) findViewById(R.id.ed_manager)).getText().toString());
            data.putExtra("phone", ((EditText) findViewById(R.id.ed_phone)).getText().toString());
            data.putExtra("email", ((EditText) findViewById(R.id.ed_email)).getText().toString());
            // The fields go back as typed, even when empty, because nothing is checked before the
            // result is set.
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
