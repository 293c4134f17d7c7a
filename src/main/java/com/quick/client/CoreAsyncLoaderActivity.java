/*
 * Loading screen that builds a dark layout with a small bottom-right "Domain name detection..."
 * indicator. It assembles a candidate domain list from an encoded built-in list plus an optional
 * "origin" setting, and hands that list to a DomainCheckTask on a worker executor, together with
 * an ActivityCallback bound to this activity. If the list is empty, two IndexedRunnables are
 * posted to the UI thread instead. onDestroy shuts the worker down with shutdownNow, which
 * interrupts a check that is still running.
 */
package com.quick.client;

import app.support.BaseActivity;

import core.Settings;

import runnables.IndexedRunnable;

import loader.ActivityCallback;

import domain.DomainCheckTask;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import util.ExecutorHolder;

public class CoreAsyncLoaderActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public ExecutorHolder worker;

    public FrameLayout rootLayout;
    public LinearLayout statusBar;

    /**
     * Rounds to the nearest pixel. For example, 12 dp at density 2.75 gives (int)(33 + 0.5) = 33.
     */
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.parseColor("#121212"));
        setContentView(rootLayout);

        // Building the indicator is wrapped so that a failure is only logged and domain loading
        // still goes ahead without it.
        try {
            statusBar = new LinearLayout(this);
            statusBar.setOrientation(LinearLayout.HORIZONTAL);
            statusBar.setGravity(Gravity.CENTER_VERTICAL);
            // The color is ARGB, so the leading 80 makes the bar background half transparent over
            // the dark root.
            statusBar.setBackgroundColor(Color.parseColor("#80232323"));
            statusBar.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
            ProgressBar loadingSpinner = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
            LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(dpToPx(16), dpToPx(16));
            loadingParams.rightMargin = dpToPx(6);
            loadingSpinner.setLayoutParams(loadingParams);
            statusBar.addView(loadingSpinner);
            TextView statusText = new TextView(this);
            statusText.setText("Domain name detection...");
            statusText.setTextColor(Color.WHITE);
            statusText.setTextSize(12f);
            statusBar.addView(statusText);
            FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            statusParams.gravity = Gravity.BOTTOM | Gravity.END;
            statusParams.bottomMargin = dpToPx(30);
            statusParams.rightMargin = dpToPx(20);
            if (rootLayout != null) {
                rootLayout.addView(statusBar, statusParams);
            }
        } catch (Exception e) {
            Log.e("SplashNewsActivity", "Loading error", e);
        }

        // If decoding fails, urlArr stays empty, and "".split(",") yields a single empty string
        // rather than an empty array.
        String urlArr = "";
        try {
            String encoded = ("aHR0cHM6Ly9jaGlkbzU1LnBybyxodHRwczovL2NoaWRvNTUuY2x1YixodHRwczovL2NoaWRvNTUudmlw");
            // Flag 0 is Base64.DEFAULT. The decoded text is treated as a comma-separated list of
            // URLs.
            String decodedStr = new String(Base64.decode(encoded, 0), StandardCharsets.UTF_8);
            urlArr = decodedStr;
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> domainList = new ArrayList<>(Arrays.asList(urlArr.split(",")));
        String customDomain = Settings.get(getApplicationContext(), "origin");
        if (customDomain != null && !customDomain.isEmpty()) {
            // A stored origin goes to the front of the list, ahead of the built-in entries.
            domainList.add(0, customDomain);
        }

        // The field keeps the same holder as the local variable, so onDestroy can shut down its
        // executor.
        ExecutorHolder worker = new ExecutorHolder(6);
        this.worker = worker;
        ActivityCallback viewSwitcher = new ActivityCallback(13, this);
        if (domainList.isEmpty()) {
            runOnUiThread(new IndexedRunnable(8, this));
            runOnUiThread(new IndexedRunnable(9, viewSwitcher));
        } else {
            DomainCheckTask loaderTask = new DomainCheckTask(worker, domainList, viewSwitcher, 6);
            worker.executor.execute(loaderTask);
        }
    }

    @Override
    public final void onDestroy() {
        if (worker != null) {
            ExecutorService executor = worker.executor;
            // Calling shutdownNow only on a live executor avoids a second shutdown if the worker
            // has already stopped.
            if (executor != null && !executor.isShutdown()) {
                executor.shutdownNow();
            }
        }
        super.onDestroy();
    }
}
