package com.zalvotix.lockscreen.optimus.crystal;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's start: Robolectric is its host. Creates the application from the manifest, starts the
 * launcher activity (or the screen that -Dstart.screen names: an activity class or an intent action),
 * first storing -Dstart.server (a base URL such as http://127.0.0.1:8080/) as the server_url setting,
 * delivers the broadcasts that -Dstart.broadcasts names (comma separated), starts what the app asked
 * the system for, and prints the texts of every screen shown, with a PNG of it under target/start/.
 * It asserts nothing. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shots;
    private final java.util.Set<View> shown = new java.util.HashSet<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        String server = System.getProperty("start.server", "");
        if (!server.isEmpty()) {
            app.getSharedPreferences("config", android.content.Context.MODE_MULTI_PROCESS).edit().putString("server_url", server).commit();
        }
        String screen = System.getProperty("start.screen", "");
        Intent first;
        if (screen.isEmpty()) {
            first = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        } else if (screen.contains("ACTION") || screen.startsWith("android.intent")) {
            first = new Intent(screen);
        } else {
            first = new Intent().setClassName(app, screen);
        }
        if (screen.isEmpty()) RuntimeEnvironment.setQualifiers("+h1100dp"); // the launcher's PNG shows all its rows
        startActivity(first);
        RuntimeEnvironment.setQualifiers("+h470dp");
        startRequested(app);
        for (String action : System.getProperty("start.broadcasts", "").split(",")) {
            if (action.trim().isEmpty()) continue;
            System.out.println("broadcast: " + action.trim());
            app.sendBroadcast(new Intent(action.trim()));
            // lets what the app does in the seconds after it run (server messages 5 s after screen off), with its replies
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            startRequested(app);
        }
        startRequested(app);
    }

    /** Starts the services and activities that the app asked for, until it asks for none. */
    private void startRequested(Application app) throws Exception {
        ShadowApplication sa = shadowOf(app);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // lets delayed starts (boot) run
            Intent service = sa.getNextStartedService();
            Intent activity = sa.getNextStartedActivity();
            if (service == null && activity == null) return;
            if (service != null) startService(service);
            if (activity != null) startActivity(activity);
        }
    }

    private void startService(Intent intent) throws Exception {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(intent, 0);
            if (found.isEmpty()) { System.out.println("no service for " + intent); return; }
            cn = new ComponentName(found.get(0).serviceInfo.packageName, found.get(0).serviceInfo.name);
        }
        System.out.println("service: " + cn.getClassName());
        Class<? extends Service> cls = Class.forName(cn.getClassName()).asSubclass(Service.class);
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    private void startActivity(Intent intent) throws Exception {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) { System.out.println("no activity for " + intent); return; }
            cn = new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        System.out.println("screen: " + cn.getClassName());
        Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shown.add(activity.getWindow().getDecorView());
        shoot(activity.getWindow().getDecorView(), cls.getSimpleName());
        // windows that the screen added through the window manager (the lockscreen's own window)
        for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                activity.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            if (window.getWidth() > 1 && window.getHeight() > 1 && shown.add(window)) shoot(window, cls.getSimpleName() + "-window");
        }
    }

    private void shoot(View root, String name) throws Exception {
        printTexts(root);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, (++shots) + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getPath());
    }

    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  text: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
