/*
 * Checks that the app's launch intent names TestActivity and that clicking its btn2 makes it start
 * MainActivity.
 */
package com.seldedex.toutiao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.nmgbykj.jsmrx.R;
import com.seldedex.toutiao.jsbridge.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void launcherOpensTestActivityWhoseButtonOpensMainActivity() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(TestActivity.class.getName(), launch.getComponent().getClassName());

        // setup runs create, start and resume, so the layout is inflated before btn2 is looked up.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, launch).setup().get();
        activity.findViewById(R.id.btn2).performClick();

        // Robolectric records the started intent rather than launching it, so the next one
        // recorded is the intent the click sent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
