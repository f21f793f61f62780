/*
 * Shows a test screen whose btn2 button opens the jsbridge MainActivity, which hosts the WebView
 * page and its ads; the screen itself holds no state and does nothing else.
 */
package com.seldedex.toutiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nmgbykj.jsmrx.R;
import com.seldedex.toutiao.jsbridge.MainActivity;

public class TestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        findViewById(R.id.btn2).setOnClickListener(v -> {
            startActivity(new Intent(TestActivity.this, MainActivity.class));
        });
    }
}
