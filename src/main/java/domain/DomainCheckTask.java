/*
 * Probes candidate addresses one at a time and reports at most one outcome: the first reachable
 * address as the success value, or an IOException once the list runs out. The callback object is
 * cast to both listener interfaces, so it must implement both. Connect and read each time out
 * after 3000 ms per address, so dead hosts add up quickly in a long list.
 */
package domain;

import android.util.Log;

import tasks.FailureListener;
import tasks.SuccessListener;

import util.ExecutorHolder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Runs on the worker: tries each address in order and hands the first that answers (2xx or 3xx)
 * to the callback's success; when none answers, the callback's failure.
 */
public final class DomainCheckTask implements Runnable {
    public static final int TIMEOUT_MS = 3000;
    public final ExecutorHolder holder;
    public final List<String> urls;
    public final Object callback;
    public final int kind;

    public DomainCheckTask(ExecutorHolder holder, List<String> urls, Object callback, int kind) {
        this.holder = holder;
        this.urls = urls;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // An empty list skips the loop and goes straight to failure.
        for (String url : urls) {
            if (holder.executor.isShutdown()) {
                // The loader is gone; nobody waits for the answer.
                return;
            }
            if (answers(url)) {
                ((SuccessListener) callback).onSuccess(url);
                return;
            }
        }
        ((FailureListener) callback).onFailure(new IOException("No address could be reached"));
    }

    static boolean answers(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Redirects are not followed, so a 301 or 302 counts as an answer in itself, without
            // reaching its target.
            connection.setInstanceFollowRedirects(false);
            int code = connection.getResponseCode();
            // e.g. 204 and 302 pass, while 404 and 500 fail.
            return code >= 200 && code < 400;
        } catch (IOException | RuntimeException e) {
            Log.w("DomainCheckTask", "No answer from " + url + ": " + e);
            return false;
        } finally {
            // Stays null when the URL is malformed or does not open, so only opened connections
            // are disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
