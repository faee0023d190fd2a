/*
 * Stand-in for an Android device, which can't be had here: starts the app's screens under
 * Robolectric. It starts the stand-in news server (unless -Dserver.url names one), points the app
 * at it, signs a user in (-Duser=NAME), launches the activity named by -Dactivity (else the
 * manifest's launcher) with the extras of -Dextras=key=value,... (and -DjsonExtra=key=Class={json}
 * for one Serializable extra), runs the main looper, taps the views named by -Dtap=id_name,... (a
 * tap that opens another screen pauses and stops the current one and brings the new one to the
 * front; one that closes it restarts, starts and resumes the screen below, and a screen that the
 * one below starts as it comes back is brought to the front in the same way; id_name=text types
 * into a field and presses its keyboard action, or into the editor; text:T taps the view showing
 * T, a list's id taps its first row),
 * writes a PNG of the screen to target/device/ and prints the texts on screen. With
 * -Doffline=true it then stops the server and launches the activity a second time. It asserts
 * nothing: it is how a person runs the app here (see the README).
 */
package com.lanbeto.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.newsapp.network.base.http.HttpManager;
import com.lanbeto.reader.core.cache.CacheManager;
import com.lanbeto.stubs.server.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StandInDevice {

    @Test
    public void run() throws Exception {
        NewsServer server = null;
        if (System.getProperty("server.url") == null) {
            server = NewsServer.start(0);
            System.setProperty("server.url", server.url());
        }
        System.out.println("device: server " + System.getProperty("server.url"));
        String user = System.getProperty("user", "");
        if (!user.isEmpty()) {
            signIn(user);
        }
        Activity activity = launch("1");
        java.util.Deque<Activity> below = new java.util.ArrayDeque<>();
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.isEmpty()) {
                // id_name=text types the text into that field and presses its keyboard action; text:T taps the view showing T
                int eq = tap.indexOf('=');
                View view = tap.startsWith("text:") ? findByText(activity.getWindow().getDecorView(), tap.substring(5))
                        : activity.findViewById(activity.getResources().getIdentifier(eq > 0 ? tap.substring(0, eq) : tap, "id", activity.getPackageName()));
                System.out.println("device: tap " + tap);
                if (eq > 0 && view instanceof android.webkit.WebView) {
                    // the editor's page reports its HTML this way; Robolectric runs no JavaScript
                    shadowOf((android.webkit.WebView) view).getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) view, "re-callback://" + android.net.Uri.encode(tap.substring(eq + 1)));
                } else if (eq > 0) {
                    ((TextView) view).setText(tap.substring(eq + 1));
                    ((TextView) view).onEditorAction(((TextView) view).getImeOptions() & EditorInfo.IME_MASK_ACTION);
                } else if (view instanceof AdapterView) {
                    // a list: its first row
                    ((AdapterView<?>) view).performItemClick(null, 0, 0);
                } else {
                    view.performClick();
                }
                settle();
                Intent started = shadowOf(activity).getNextStartedActivity();
                if (started == null && activity.isFinishing() && !below.isEmpty()) {
                    // the tap closed the screen: it is paused, the one below is restarted, started
                    // and resumed, then the closed one is stopped and destroyed
                    System.out.println("device: finished " + activity.getClass().getName());
                    org.robolectric.android.controller.ActivityController<? extends Activity> closed = screens.remove(activity).pause();
                    activity = below.pop();
                    screens.get(activity).restart().resume();
                    closed.stop().destroy();
                    settle();
                    // the screen that came back may start another as it resumes
                    started = shadowOf(activity).getNextStartedActivity();
                }
                if (started != null && started.getComponent() != null) {
                    // the tap opened another screen: the current one is paused, the new one comes
                    // to the front, the one below is stopped, and later taps go to the new one
                    System.out.println("device: started " + started.getComponent().getClassName());
                    screens.get(activity).pause();
                    below.push(activity);
                    activity = started(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup());
                    screens.get(below.peek()).stop();
                    settle();
                }
                show(activity, "tap-" + tap);
            }
        }
        if (Boolean.getBoolean("offline") && server != null) {
            server.stop();
            System.out.println("device: server stopped");
            launch("2-offline");
        } else if (server != null) {
            server.stop();
        }
    }

    /** The clickable view that shows the text (a tab, a list item): the text's nearest clickable ancestor. */
    static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            View view = root;
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Signs a user in with the server's account, as the app's sign-in step stores it. */
    public static void signIn(String name) throws IOException {
        URL url = new URL(System.getProperty("server.url") + "/api/login?name=" + URLEncoder.encode(name, "UTF-8"));
        String account = new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
        CacheManager.getInstance(ReaderApplication.applicationContext).put("login", account);
        ReaderApplication.getInstace().isLogins = true;
        System.out.println("device: signed in " + account);
    }

    /** Nobody signed in (the app's account store outlives a test's application). */
    public static void signOut() {
        CacheManager.getInstance(ReaderApplication.applicationContext).remove("login");
        ReaderApplication.getInstace().isLogins = false;
    }

    /**
     * Runs the main looper, its clock going with real time, until the app's network calls are done
     * and their replies shown: no call in flight and nothing due within a second, for 0.7 s, so
     * that the app's short timers fire too (at most 15 s).
     */
    public static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = HttpManager.getInstance().client.dispatcher();
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 15000; quiet < 14 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            boolean nothingSoon = next == 0 || next - SystemClock.uptimeMillis() > 1000;
            quiet = calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0 && nothingSoon ? quiet + 1 : 0;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity launch(String name) throws Exception {
        Context context = ReaderApplication.applicationContext;
        Intent intent = new Intent(context, activityClass());
        for (String extra : System.getProperty("extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                String key = extra.substring(0, eq), value = extra.substring(eq + 1);
                // key:int=5 and key:boolean=true put those types, as a push's intent does
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else if (key.endsWith(":boolean")) {
                    intent.putExtra(key.substring(0, key.length() - 8), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        String json = System.getProperty("jsonExtra", "");
        if (!json.isEmpty()) {
            // key=Class={...}: a Serializable extra of that class, made from the JSON
            String[] parts = json.split("=", 3);
            intent.putExtra(parts[0], (Serializable) new Gson().fromJson(parts[2], Class.forName(parts[1])));
        }
        Activity activity = started(Robolectric.buildActivity(activityClass(), intent).setup());
        settle();
        show(activity, name);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass() throws ClassNotFoundException {
        Context context = ReaderApplication.applicationContext;
        String name = System.getProperty("activity", context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        return (Class<? extends Activity>) Class.forName(name);
    }

    private static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/device/screen-" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("device: screen " + name + " -> " + png.getPath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("device: text " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Typing (a -Dtap entry id_name=text): into a text field, or into a web page (the rich-text
     * editor), which here has no script engine, so the device reports the text as the editor page's
     * script does when its content changes.
     */
    /** The screens started, to destroy the one a tap closes. */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> screens = new java.util.HashMap<>();

    /** A new screen: its web pages finish loading, as a device reports it to their WebViewClient. */
    private static Activity started(org.robolectric.android.controller.ActivityController<? extends Activity> screen) {
        Activity activity = screen.get();
        screens.put(activity, screen);
        java.util.Deque<View> views = new java.util.ArrayDeque<>();
        views.push(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.pop();
            if (view instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) view).getWebViewClient() != null) {
                shadowOf((android.webkit.WebView) view).getWebViewClient().onPageFinished((android.webkit.WebView) view, shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.push(((ViewGroup) view).getChildAt(i));
            }
        }
        return activity;
    }
}
