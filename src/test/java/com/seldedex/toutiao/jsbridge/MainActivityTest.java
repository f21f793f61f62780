/*
 * Exercises MainActivity under Robolectric: the privacy dialog on first start, what agreeing and
 * declining do, and the splash ad it starts. It also covers the bridge calls loadAds, watchAds,
 * send and saveImg, and the page's file chooser. Each test begins with no stored choice, so the
 * dialog is up. Answers to the page and ad callbacks arrive through posts to the main looper, so
 * the helpers and tests idle it before checking.
 */
package com.seldedex.toutiao.jsbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.seldedex.toutiao.mediation.java.MediationSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // A 3 x 2 PNG, as the page's canvas.toDataURL gives it.
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFN"
            + "AAAAEElEQVR4nGMQTT0AQQxwFgBFqgddZcKEmAAAAABJRU5ErkJggg==";

    /**
     * JUnit makes a new instance per test, so this builds a fresh activity for each one.
     */
    private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private AlertDialog dialog() {
        // This is the latest dialog shown in the test, or null when none has been, which the
        // later-start check relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private RewardAdBridge agree() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agreeing registers the bridge with the WebView under this name; the looper is idled
        // first so work posted by the click has run.
        return (RewardAdBridge) shadowOf(activity.webView).getJavascriptInterface("WebViewJavascriptBridge");
    }

    // What the page was last sent, once the main looper has run.
    private String answer() {
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge posts evaluateJavascript, so the looper must run first; the result stays null
        // while nothing has been evaluated.
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void firstStartShowsTheAgreementBodyInADialogThatCannotBeCancelled() {
        assertEquals("服务协议和隐私政策", shadowOf(dialog()).getTitle().toString());
        assertFalse(shadowOf(dialog()).isCancelable());
        String text = ((TextView) shadowOf(dialog()).getView()).getText().toString();
        assertTrue(text, text.startsWith("欢迎使用本应用。") && text.contains("简历制作与导出服务"));
        // A missing asset yields this fixed sentence rather than an exception.
        assertEquals("请你务必审慎阅读、充分理解\u201c服务协议\u201d和\u201c隐私政策\u201d各条款。",
                activity.readAssetText("missing.html"));
    }

    @Test
    public void agreeStoresTheChoiceAndSetsUpAndALaterStartSkipsTheDialog() {
        assertTrue(agree() != null);
        assertTrue(activity.getSharedPreferences("privacy_settings", 0).getBoolean("is_agreed", false));
        assertEquals("file:///android_asset/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        // Agreeing also starts MediationSplashActivity, and the shadow records its intent.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediationSplashActivity.class.getName(), splash.getComponent().getClassName());

        // Clearing the latest dialog means the null below can only come from the second activity,
        // which reads the stored agreement and skips the dialog.
        ShadowAlertDialog.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(dialog());
        assertEquals("file:///android_asset/index.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void declineShowsTheToastAndFinishes() {
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("您不同意隐私协议，无法使用相关功能"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashAdShowsThenFinishesWhenItCloses() {
        agree();
        MediationSplashActivity splash = Robolectric.buildActivity(MediationSplashActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Runs the posted splash load, which renders only once the SDK has been initialised. The
        // ad's view goes into the FrameLayout that sits inside the content view.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = splash.findViewById(android.R.id.content);
        TextView ad = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("广告", ad.getText().toString());
        assertFalse(splash.isFinishing());
        // The ad view posts its close 3000 ms after being attached, so advancing the clock 3 s
        // runs onSplashAdClose and the activity's finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loadAdsAnswersSuccessAndWatchAdsSendsTheShownAdsEvents() {
        RewardAdBridge bridge = agree();
        bridge.watchAds("", "cb_early");
        // A watchAds before any loadAds leaves the page unanswered.
        assertNull(answer());

        bridge.loadAds("", "cb_load");
        assertEquals("handleMessageFromNative({\"responseId\":\"cb_load\",\"responseData\":\"success\"})", answer());
        bridge.watchAds("", "cb_watch");
        // The response data is itself JSON, so its quotes are escaped inside the outer object; the
        // ad's events end with close, so the last answer names AdClose.
        assertTrue(answer().contains("\"cb_watch\",\"responseData\":\"{\\\"ads\\\":\\\"AdClose\\\"}\""));
        // The page's own send call gets this fixed reply back.
        assertEquals("it is default response", bridge.send("hello", "cb_send"));
    }

    @Test
    public void saveImgWritesAOnePagePdfOfTheImageOnlyWhenStorageIsMounted() throws Exception {
        RewardAdBridge bridge = agree();
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        // With storage unmounted, the save answers export_failure_success and creates no Documents
        // folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        bridge.saveImg(PNG, "cb_save");
        assertTrue(answer().contains("\"export_failure_success\""));
        assertFalse(documents.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        bridge.saveImg(PNG, "cb_save");
        assertTrue(answer().contains("\"export_pdf_success\""));
        File[] files = documents.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("my_resume_\\d{8}_\\d{6}\\.pdf"));
        String pdf = new String(Files.readAllBytes(files[0].toPath()));
        // Only the page count and size are checked: there is one page, sized to the image's
        // pixels, 3 by 2.
        assertTrue(pdf, pdf.startsWith("%PDF-") && pdf.contains("/Count 1 ") && pdf.contains("/MediaBox [0 0 3 2]"));

        // Below API 26 (minSdk is 21) the PDF is written too.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        // Deleting the first file makes the count of 1 prove that the old-API path wrote a new
        // file, even if its name repeats.
        files[0].delete();
        bridge.saveImg(PNG, "cb_old");
        assertTrue(answer().contains("\"cb_old\",\"responseData\":\"export_pdf_success\""));
        assertEquals(1, documents.listFiles().length);
    }

    @Test
    public void fileChooserSendsThePickedImageAndNoneForACancelledPick() {
        agree();
        // This one-slot array lets the lambda store what the chooser callback receives.
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> picked[0] = uris;
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, callback, null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("image/*", chooser.getType());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // A picked image comes back as data on RESULT_OK and reaches the callback as a one-element
        // array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);

        // This is preset to a non-null value, so the null below shows that the cancel answered the
        // callback with null rather than never calling it.
        picked[0] = new Uri[0];
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, callback, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }
}
