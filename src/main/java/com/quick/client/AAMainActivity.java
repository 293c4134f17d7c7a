/*
 * Portrait activity that shows a web page in a WebView it builds in code. It requires a
 * "VALID_TOKEN" intent extra holding the start URL and finishes at once without it. Otherwise it
 * reads channel, campaign, referral code, version and extraInfo from Settings, appends them as
 * query parameters through buildUrl, and loads the result under a thin top progress bar.
 * Afterwards it requests the notification permission on API 33+ and chains callbacks onto Firebase
 * Messaging tasks. Back presses walk the WebView history first, and onDestroy detaches and
 * destroys the view.
 */
package com.quick.client;

import app.jsbridge.JsBridge;
import app.login.InsetsHelper;
import app.login.LightStatusBarApi23;
import app.login.LightStatusBarApi26;
import app.login.LightStatusBarApi30;
import app.login.LightStatusBarBase;
import app.support.BaseActivity;

import notifications.NotificationHelper;

import callbacks.Relay;

import tasks.Completion;
import tasks.ContinuationTask;
import tasks.ExecutorWrapper;
import tasks.Executors;
import tasks.ResultSink;

import core.AppInit;
import core.IndexedCallback;
import core.Settings;

import work.TaskRunnable;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import util.Strings;

import permissions.PermissionCompat;

import checks.PermissionChecks;

import progress.ProgressHolder;

public class AAMainActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AAMainActivity activity;
    public FrameLayout container;
    public WebView webView;
    public String origin;
    /**
     * The empty defaults mean buildUrl adds nothing for these keys until onCreate fills them. A
     * null from Settings is skipped the same way.
     */
    public String channel = "";
    public String campaign = "";
    public String referralCode = "";
    public String extraInfo = "";
    public String version = "";
    public final ActivityResultLauncher permissionLauncher;

    /**
     * Parameters go into a HashMap, so their order in the query follows the map's iteration order,
     * not the order of the put calls. Null or blank values are dropped, so adid, which is always
     * null, never appears. Example: manufacturer "Foo", brand "Bar" and model "X 2" give
     * deviceInfo "Foo_Bar_X2" after spaces are removed.
     */
    public final String buildUrl(String eventUrl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("inApp", "1");
        map.put("referralcode", referralCode);
        map.put("ch", channel);
        map.put("cp", campaign);
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        map.put("deviceInfo", (Strings.orEmpty(manufacturer).trim() + "_" + Strings.orEmpty(brand).trim() + "_"
                + Strings.orEmpty(model).trim()).replace(" ", ""));
        map.put("adid", null);
        // appendQueryParameter adds to any query the URL already carries and does not replace
        // existing keys, so a repeated key appears twice.
        Uri.Builder uriBuilder = Uri.parse(eventUrl).buildUpon();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            if (value != null && !value.trim().isEmpty()) {
                uriBuilder.appendQueryParameter(entry.getKey(), value);
            }
        }
        return uriBuilder.build().toString();
    }

    /**
     * The permission launcher is registered in the constructor because activity result
     * registration has to happen before the activity is started. nextLocalRequestCode gives each
     * registration a unique key.
     */
    public AAMainActivity() {
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        IndexedCallback resultCallback = new IndexedCallback(18);
        String key = "activity_rq#" + this.nextLocalRequestCode.getAndIncrement();
        permissionLauncher = activityResultRegistry.register(key, this, contract, resultCallback);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.black);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.activity = this;
        // A null or empty extra ends the activity before any view setup, so container and webView
        // stay null.
        String url = getIntent().getStringExtra("VALID_TOKEN");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        this.container = findViewById(R.id.container);
        LinearLayout statusBar = findViewById(R.id.status_bar);
        if (statusBar != null) {
            InsetsHelper.setInsetsListener(statusBar, new IndexedCallback(17));
        }
        getWindow().setStatusBarColor(Color.BLACK);
        // The status bar helper is chosen by SDK level: API 30 and up, 26 to 29, or 23 to 25.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            int sdk = Build.VERSION.SDK_INT;
            (sdk >= 30 ? new LightStatusBarApi30(window)
                    : sdk >= 26 ? new LightStatusBarApi26(window)
                    : sdk >= 23 ? new LightStatusBarApi23(window)
                    : new LightStatusBarBase(window))
                    .apply();
        }
        this.channel = Settings.get(getApplicationContext(), "ch");
        this.campaign = Settings.get(getApplicationContext(), "cp");
        this.referralCode = Settings.get(getApplicationContext(), "code");
        Settings.get(getApplicationContext(), "origin");
        this.version = Settings.get(getApplicationContext(), "ver");
        this.extraInfo = Settings.get(getApplicationContext(), "extraInfo");
        // A missing or empty version falls back to "2".
        if (this.version == null || this.version.isEmpty()) {
            this.version = "2";
        }
        if (this.container != null) {
            try {
                this.webView = new WebView(this.getApplicationContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                webView.setLayoutParams(params);

                final ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
                FrameLayout.LayoutParams pbParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (2 * getResources().getDisplayMetrics().density + 0.5f));

                pbParams.gravity = Gravity.TOP;
                progressBar.setLayoutParams(pbParams);
                progressBar.setMax(100);
                // The bar starts hidden and is handed to ProgressHolder.attach together with the
                // WebView and a JsBridge for this activity.
                progressBar.setVisibility(View.GONE);

                ProgressHolder.attach(webView, progressBar, new JsBridge(this));

                // Clearing the container lets the WebView and the bar replace the layout's
                // children. The bar is added last, so it draws over the page.
                this.container.removeAllViews();
                this.container.addView(webView);
                this.container.addView(progressBar);

                String finalUrl = buildUrl(url);
                webView.loadUrl(finalUrl);

            } catch (Exception e) {
                Log.e("AAMainActivity", "动态生成 WebView 与 AgentWeb 进度条发生异常: ", e);
            }
        }
        // With notifications turned off, the request goes through the registered launcher. If
        // notifications are on but the permission is missing, the older requestPermissions path
        // with request code 101 is used instead.
        if (Build.VERSION.SDK_INT >= 33 && PermissionChecks.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED && !NotificationHelper.areNotificationsEnabled(this)) {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        } else if (Build.VERSION.SDK_INT >= 33 && PermissionChecks.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            PermissionCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 101);
        }
        FirebaseMessaging instance;
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance(AppInit.getDefault());
        }
        Relay relay = new Relay();
        // A ContinuationTask on the default executor is added as a listener on the messaging
        // instance's readyTask and feeds continuation. dispatch is called right after the listener
        // is added, and IndexedCallback(19) then listens on continuation.
        ResultSink pendingTask = instance.readyTask;
        ExecutorWrapper executor = Executors.defaultExecutor;
        ResultSink continuation = new ResultSink();
        ContinuationTask continuationTask = new ContinuationTask(executor, relay, continuation);
        pendingTask.listeners.add(continuationTask);
        pendingTask.dispatch();
        continuation.addListener(new IndexedCallback(19));
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        Completion completion = new Completion();
        // A TaskRunnable wrapping completion runs on the messaging initExecutor, and a Relay bound
        // to this activity listens on completion.task.
        TaskRunnable tokenTask = new TaskRunnable(messaging, 6, completion);
        messaging.initExecutor.execute(tokenTask);
        Relay tokenRelay = new Relay(15, this);
        completion.task.addListener(tokenRelay);
    }

    @Override
    public final void onBackPressed() {
        // The back press leaves the activity only when there is no WebView or it has no history
        // left.
        if (this.webView == null || !this.webView.canGoBack()) {
            super.onBackPressed();
        } else {
            this.webView.goBack();
        }
    }

    @Override
    public final void onDestroy() {
        // The views are detached first, then the WebView's listeners are cleared before destroy.
        // Nulling the field stops later callbacks from touching a destroyed view.
        if (this.container != null) {
            this.container.removeAllViews();
        }
        if (this.webView != null) {
            this.webView.setDownloadListener(null);
            this.webView.setWebViewClient(null);
            this.webView.setWebChromeClient(null);
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }
}
