/*
 * Stand-in for an Android device, which can't be had here: starts the app's screens under
 * Robolectric. It starts the stand-in news server (unless -Dserver.url names one), points the app
 * at it, signs a user in (-Duser=NAME), launches the activity named by -Dactivity (else the
 * manifest's launcher) with the extras
 * of -Dextras=key=value,..., runs the main looper, taps the views named by -Dtap=id_name,... (a
 * tap that opens another screen brings that screen to the front), writes a PNG of the screen to target/device/ and prints the texts on screen. With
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
import android.widget.TextView;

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
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.isEmpty()) {
                View view = activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName()));
                System.out.println("device: tap " + tap);
                view.performClick();
                settle();
                Intent started = shadowOf(activity).getNextStartedActivity();
                if (started != null && started.getComponent() != null) {
                    // the tap opened another screen: it comes to the front, and later taps go to it
                    System.out.println("device: started " + started.getComponent().getClassName());
                    activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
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
     * and their replies shown: no call in flight and nothing due within a second, for a few rounds
     * (at most 15 s).
     */
    public static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = HttpManager.getInstance().client.dispatcher();
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 15000; quiet < 4 && System.currentTimeMillis() < end; ) {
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
        Activity activity = Robolectric.buildActivity(activityClass(), intent).setup().get();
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
}
