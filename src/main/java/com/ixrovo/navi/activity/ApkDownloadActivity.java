package com.ixrovo.navi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ixrovo.navi.api.ApiUtils;
import com.ixrovo.navi.preferences.PrefManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads the APK named by the "apkFileName" extra into the app's files directory, then hands it
 * to the package installer. The activity finishes after either outcome.
 */
public class ApkDownloadActivity extends AppCompatActivity {
    private static final String TAG = "ApkDownloadActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String apkFileName = getIntent().getStringExtra("apkFileName");
        File apkFile = new File(getFilesDir(), apkFileName);
        String apiUrl = PrefManager.getApiUrl(this);

        // The network call runs on its own thread. Toasts, startActivity and finish are posted
        // back to the main thread.
        new Thread(() -> {
            try {
                Response<ResponseBody> response = ApiUtils.getApiService(apiUrl).download(apkFileName).execute();
                // A non-success HTTP answer or an empty body takes the same failure path as a
                // network error, with the code in the message.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("result code: " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buffer = new byte[8192];
                    // read blocks until at least one byte arrives or returns -1 at end of stream,
                    // so the loop ends only at end of stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // Runs after try-with-resources has closed the file, so the installer sees the
                // complete file.
                runOnUiThread(() -> installApk(apkFile));
            } catch (IOException e) {
                Log.e(TAG, "download failed: " + e.getMessage());
                runOnUiThread(() -> {
                    Toast.makeText(getApplicationContext(), "업데이트 파일 다운로드에 실패하였습니다.", Toast.LENGTH_LONG).show();
                    finish();
                });
            }
        }).start();
    }

    private void installApk(File apkFile) {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, since it cannot read the app's
        // files directory itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
