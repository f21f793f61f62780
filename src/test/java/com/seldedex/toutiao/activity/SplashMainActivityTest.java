/*
 * Checks that clicking btn_splash_back makes SplashMainActivity call finish.
 */
package com.seldedex.toutiao.activity;

import static org.junit.Assert.assertTrue;

import com.nmgbykj.jsmrx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashMainActivityTest {

    @Test
    public void backButtonFinishes() {
        SplashMainActivity activity = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        activity.findViewById(R.id.btn_splash_back).performClick();
        // isFinishing turns true once finish has been called, with no need for the activity to be
        // destroyed.
        assertTrue(activity.isFinishing());
    }
}
