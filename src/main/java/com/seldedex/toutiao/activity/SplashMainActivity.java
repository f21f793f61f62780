/*
 * Shows the splash layout and closes itself when its back button is tapped; finish() returns to
 * whichever activity sits below it on the back stack, and passes no result back.
 */
package com.seldedex.toutiao.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.nmgbykj.jsmrx.R;

public class SplashMainActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_main);

        Button btnBack = findViewById(R.id.btn_splash_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
