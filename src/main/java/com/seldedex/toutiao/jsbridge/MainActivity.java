/*
 * Hosts the app's local HTML page in a bridge WebView behind a one-time privacy agreement.
 * onCreate reads the "is_agreed" flag from private preferences; if it is set, setupApp runs at
 * once, otherwise a non-cancelable dialog is shown whose accept button stores the flag and then
 * calls setupApp, while decline finishes the activity. setupApp starts the ad SDK, launches a
 * splash-ad activity, wires a RewardAdBridge into the page and loads index.html. Image picks
 * requested by the page go out through openFileChooser and come back in onActivityResult, which
 * hands the chosen Uri to the stored WebView callback.
 */
package com.seldedex.toutiao.jsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.nmgbykj.jsmrx.R;
import com.seldedex.toutiao.config.AdConfig;
import com.seldedex.toutiao.mediation.java.MediationSplashActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity extends Activity implements View.OnClickListener {

    public BridgeWebView webView;
    /**
     * Pending chooser callbacks: uploadMessageArray is set by onShowFileChooser, and each one is
     * answered and cleared in onActivityResult.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;
    public SharedPreferences prefs;

    /**
     * onActivityResult treats any result with this request code as the file chooser's answer.
     */
    public int fileChooserRequestCode = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        // 初始化SharedPreferences
        prefs = getSharedPreferences("privacy_settings", Context.MODE_PRIVATE);

        // 检查是否已同意协议
        if (prefs.getBoolean("is_agreed", false)) {
            // 已同意，直接初始化应用
            setupApp(savedInstanceState);
        } else {
            // 未同意，显示协议弹窗
            showAgreementDialog(savedInstanceState);
        }
    }

    public final void setupApp(Bundle savedInstanceState) {
        // 初始化广告SDK
        if (TTAdSdk.isSdkReady()) {
            // onSdkReady runs only when the SDK already reports ready, while init and start run on
            // every setupApp call.
            AdConfig.onSdkReady(MainActivity.this);
        }
        AdConfig.init(getApplicationContext());
        AdConfig.start(this);
        Intent adsIntent = new Intent(MainActivity.this, MediationSplashActivity.class);
        // The splash-ad activity opens on top after this method returns, while the WebView below
        // finishes its setup and loading.
        startActivity(adsIntent);


        // 初始化WebView
        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is kept until onActivityResult answers it; returning true tells the
                // WebView this activity will deliver the result.
                uploadMessageArray = filePathCallback;
                MainActivity.this.openFileChooser();
                return true;
            }
        });


        // 设置JS交互
        RewardAdBridge rewardAdBridge = new RewardAdBridge(webView.getCallbacks(), webView,this, MainActivity.this);
        // Registered under the name WebViewJavascriptBridge, so page scripts reach loadAds,
        // saveImg and watchAds on that object; it gets the WebView's callback map so its replies
        // match pending JS calls.
        webView.addJavascriptInterface(rewardAdBridge, "WebViewJavascriptBridge");

        // 配置WebView设置
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.setGson(new Gson());

        // 加载本地页面
        webView.loadUrl("file:///android_asset/index.html");
    }

    public final void showAgreementDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 设置对话框内容视图
        TextView messageView = new TextView(this);
        messageView.setPadding(60, 16, 60, 16);
        messageView.setTextSize(16);
        // fromHtml renders the policy body as styled text, and LinkMovementMethod makes its links
        // tappable inside the dialog.
        messageView.setText(Html.fromHtml(getPrivacyPolicy()));
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置对话框样式
        builder.setTitle("服务协议和隐私政策");
        builder.setView(messageView);
        builder.setPositiveButton("我同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 保存同意状态
                SharedPreferences.Editor editor = getPrefs(MainActivity.this).edit();
                editor.putBoolean("is_agreed", true);
                // apply persists the flag in the background, so setup goes on without waiting for
                // the write.
                editor.apply();

                // 初始化应用
                initAppFromActivity(MainActivity.this,savedInstanceState);
            }
        });
        builder.setNegativeButton("暂不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户不同意协议，退出应用
                Toast.makeText(MainActivity.this,
                        "您不同意隐私协议，无法使用相关功能",
                        Toast.LENGTH_SHORT).show();
                // The flag stays false, so the dialog appears again on the next launch.
                finish();
            }
        });

        // 设置对话框不可取消
        builder.setCancelable(false);

        // 显示对话框
        builder.show();
    }

    // 添加静态方法来访问 prefs
    public static SharedPreferences getPrefs(MainActivity activity) {
        return activity.prefs;
    }

    // 添加静态方法来允许其他类访问 initApp
    public static void initAppFromActivity(MainActivity activity, Bundle savedInstanceState) {
        activity.setupApp(savedInstanceState);
    }

    public final String getPrivacyPolicy() {
        // 从assets中读取HTML文件内容
        String fileName = "service-agreement-privacy-policy.html";
        String html = readAssetText(fileName);

        // 提取body内容
        int bodyStart = html.indexOf("<body>");
        // Keeps only the text between the tags; for example "<html><body> Hi </body></html>" gives
        // "Hi", where the +6 skips the length of "<body>". If either tag is missing, or the
        // opening tag has attributes such as <body class="x">, the whole text is returned.
        int bodyEnd = html.indexOf("</body>");
        if (bodyStart >= 0 && bodyEnd > bodyStart) {
            return html.substring(bodyStart + 6, bodyEnd).trim();
        }
        return html;
    }

    /**
     * Each line is followed by '\n', the last one included. On any IOException the error is logged
     * with the file name and a short fallback notice is returned, so getPrivacyPolicy still gets
     * text to show.
     */
    public final String readAssetText(String fileName) {
        AssetManager assetManager = getAssets();
        StringBuilder buf = new StringBuilder();
        try (InputStream is = assetManager.open(fileName);
             BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str).append('\n');
            }
        } catch (IOException e) {
            Log.e("JIANLI_MainActivity", "读取协议页面失败: " + fileName, e);
            return "请你务必审慎阅读、充分理解\u201c服务协议\u201d和\u201c隐私政策\u201d各条款。";
        }
        return buf.toString();
    }

    @Override
    public void onClick(View v) {

    }

    public void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        // Opens the system picker for any image type; it returns at most one Uri.
        startActivityForResult(i, fileChooserRequestCode);
    }
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == fileChooserRequestCode) {
            // Nothing is pending, for example when no chooser is open, so there is no one to
            // answer.
            if (null == uploadMessage && null == uploadMessageArray) {
                return;
            }
            // A cancel (resultCode not RESULT_OK) or a missing Intent becomes a null result.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            // Each branch clears its callback after answering, so a later result with the same
            // code finds nothing pending and returns early.
            if(uploadMessage != null && uploadMessageArray == null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
            if(uploadMessage == null && uploadMessageArray != null) {
                if (result != null) {
                    uploadMessageArray.onReceiveValue(new Uri[]{result});
                } else {
                    // A cancelled pick is answered with null, or the WebView opens no chooser again.
                    uploadMessageArray.onReceiveValue(null);
                }
                uploadMessageArray = null;
            }
        }
    }
}
