/*
 * Displays the stored device id and app version in two text fields of an information dialog. The
 * shared base sets the title and the buttons, and then both values are read from preferences and
 * written into the fields.
 */
package com.ixrovo.navi.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.ixrovo.navi.R;
import com.ixrovo.navi.preferences.PrefManager;

public class AppInformationDialog extends BaseDialog {

    public AppInformationDialog(Context context, IDialogClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_information);
        // Passing true hides the cancel button, so OK is the only button left to close the dialog.
        setupButton(R.string.dialog_title_app_information, true);
        displayAppInfo();
    }

    private void displayAppInfo() {
        EditText editTextDeviceId = findViewById(R.id.ed_deviceId);
        if (editTextDeviceId != null) {
            editTextDeviceId.setText(PrefManager.getDeviceId(context));
        }

        EditText editTextAppVersion = findViewById(R.id.ed_app_version);
        if (editTextAppVersion != null) {
            editTextAppVersion.setText(PrefManager.getAppVersion(context));
        }
    }
}
