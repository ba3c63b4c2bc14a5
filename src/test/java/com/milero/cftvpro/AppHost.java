/*
 * Drives the app under Robolectric in launch order. It sets the push.server property, installs
 * FirebaseInitProvider and grants every requested permission. It then creates each of the app's
 * own services, registering its binder for bindService, starts the launcher activity and follows
 * the chain of startActivityForResult calls. start() takes each activity to a resumed, focused
 * state and runs queued service starts; call() invokes the nativeSDK Cordova plug-in directly and
 * polls the main looper for its answer. close() destroys activities newest first, then the
 * services.
 */
package com.milero.cftvpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.milero.cftvpro.nativeFuntion.DeviceManager;
import com.milero.cftvpro.push.PushServerStandIn;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host's part, played by Robolectric as Android would: process start (Firebase's init provider),
 * the launcher intent, the activities each one starts, and the page's calls of the nativeSDK plug-in.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller started, in order; close() walks it backwards.
     */
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Each of the app's services by class name, created once in launch and reused for every start
     * and bind.
     */
    public final Map<String, Service> services = new HashMap<>();

    /** Process start and the launcher; follows the activities started until one stays on screen. */
    public Activity launch() throws Exception {
        // The push server stand-in, unless the test points the app at its own: no run calls the code's address.
        if (System.getProperty("push.server") == null) {
            // Runs only when no property was given; the started server's URL becomes the push
            // address for this JVM.
            System.setProperty("push.server", new PushServerStandIn().startAndGetUrl());
        }
        // Creating the provider initialises Firebase, as a device does at process start before any
        // activity.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS | PackageManager.GET_SERVICES);
        // Grants every permission the manifest requests, so no permission prompt stops the launch.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // A bound service is created and hands its binder to the caller, as Android does.
        for (ServiceInfo service : info.services) {
            // Only services in the app's own package; library services named in the manifest are
            // not created.
            if (service.name.startsWith(app.getPackageName())) {
                Service created = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class)).create().get();
                services.put(service.name, created);
                Intent bind = new Intent().setComponent(new ComponentName(app, service.name));
                // From here on, a bindService with an intent naming this component receives
                // created's binder.
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), created.onBind(bind));
            }
        }
        Activity screen = follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        // The page loads from a pool thread half a second after the storage permission: wait for it.
        if (screen instanceof CordovaActivity) {
            WebView page = (WebView) webView((CordovaActivity) screen).getView();
            // Polls for up to 5 s in 20 ms steps, running main-looper work between checks; on
            // timeout the screen is returned anyway.
            long end = System.currentTimeMillis() + 5000;
            while (shadowOf(page).getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                idle();
            }
        }
        return screen;
    }

    public static CordovaWebView webView(CordovaActivity host) throws Exception {
        // appView is not accessible from here, so it is read by reflection.
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        return (CordovaWebView) field.get(host);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component; an intent without one fails here with a
        // NullPointerException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        started.add(controller);
        // A service that onCreate starts runs before the main thread's later messages, as on Android.
        runStartedServices();
        // Remaining lifecycle steps in Android's order, ending resumed, visible and top.
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        // Services started during start or resume run before the queued messages idled below.
        runStartedServices();
        idle();
        // The shown window gets the focus, as Android gives it.
        controller.windowFocusChanged(true);
        idle();
        return controller.get();
    }

    /** Starts what the activity started, as long as it starts something. */
    public Activity follow(Activity activity) throws Exception {
        ShadowActivity.IntentForResult next;
        // Each call takes the next queued start off the shadow; the loop ends at an activity that
        // started nothing, or whose next intent has no component.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null && next.intent.getComponent() != null) {
            activity = start(next.intent);
        }
        return activity;
    }

    /** The page's cordova.exec(ok, err, "nativeSDK", action, args): the answer, or null if none came. */
    public String call(CordovaActivity host, JSONArray args, long timeoutMillis) throws Exception {
        CordovaWebView webView = webView(host);
        CordovaPlugin plugin = webView.getPluginManager().getPlugin("nativeSDK");
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // The id only needs to be unique; every result sent, including kept-callback progress, is
        // queued, and the first is returned.
        CallbackContext callback = new CallbackContext("nativeSDK" + System.nanoTime(), webView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                answers.add(result.getMessage());
            }
        };
        // false means the plug-in does not know the action, which is reported as the answer
        // INVALID_ACTION.
        if (!plugin.execute(args.getString(0), args, callback)) {
            answers.add("INVALID_ACTION");
        }
        long end = System.currentTimeMillis() + timeoutMillis;
        String answer;
        // Polls every 20 ms, running the main looper between polls so answers posted to the UI
        // thread arrive; gives null once timeoutMillis passes.
        while ((answer = answers.poll(20, TimeUnit.MILLISECONDS)) == null && System.currentTimeMillis() < end) {
            idle();
        }
        // what the app posted along with the answer runs too
        idle();
        return answer;
    }

    /** Runs the services that the app started. Robolectric lists a bindService there too: one start each. */
    public void runStartedServices() {
        List<Intent.FilterComparison> run = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // FilterComparison compares action, data, type, component and categories, not extras;
            // within one drain, later equal intents are dropped.
            if (!run.contains(new Intent.FilterComparison(intent))) {
                run.add(new Intent.FilterComparison(intent));
                // Flags 0 and startId 1 on every start; a class missing from services fails here
                // with a NullPointerException.
                services.get(intent.getComponent().getClassName()).onStartCommand(intent, 0, 1);
            }
        }
    }

    /** Ends what the app ran, as Android does when the app's process goes: its screens and its services. */
    public void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        for (Service service : services.values()) {
            service.onDestroy();
        }
    }

    public static void idle() {
        // Runs everything due on the main looper now, including messages posted while it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done: answers from the stand-in's and the app's threads come through it. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Fails after 10 s; the condition is checked before each looper run, so one already
            // true returns at once.
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    /** A port on 127.0.0.1 that takes connections: the device stand-in counts a device there online until it is closed. */
    public static ServerSocket devicePort() throws IOException {
        // Port 0 takes any free port, read back with getLocalPort; backlog 50, bound to loopback
        // only.
        return new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** Writes the device stand-in's device file (README), the one CFTV_DEVICE_FILE names. */
    public static void writeDeviceFile(JSONObject file) throws IOException {
        // CFTV_DEVICE_FILE must be set in the environment; the file is overwritten with the JSON
        // text in UTF-8.
        Files.write(Paths.get(System.getenv("CFTV_DEVICE_FILE")), file.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the device list in dir and adds the device (JSON, without LocalPort and Address) at the port. */
    public static void addDevice(File dir, ServerSocket port, String device) throws Exception {
        // Loading the same library again in the same class loader does nothing, so repeated calls
        // are harmless.
        System.loadLibrary("AndroidSDK");
        DeviceManager deviceManager = new DeviceManager();
        deviceManager.RegisterDeviceManagerInfo(new File(dir, "DeviceList.json").getPath(), "", "", "");
        // The device points at loopback and the socket's port, reachable as long as port stays
        // open.
        deviceManager.addDevice(new JSONObject(device).put("LocalPort", port.getLocalPort()).put("Address", "127.0.0.1").toString());
    }

    /** The "deviceInfo" extra as nativeSDK.goVideoView builds it from the list in dir: its device once a channel, that channel selected. */
    public static String deviceInfoExtra(File dir) throws Exception {
        // Reads back the first stored device, the one addDevice wrote to this list.
        JSONObject stored = new JSONArray(new DeviceManager().RegisterDeviceManagerInfo(new File(dir, "DeviceList.json").getPath(), "", "", ""))
                .getJSONObject(0);
        JSONArray channels = stored.getJSONArray("Channels");
        JSONArray list = new JSONArray();
        for (int i = 0; i < channels.length(); i++) {
            // Each entry copies the device through its JSON text and keeps one channel, marked
            // selected: a device of 4 channels gives 4 entries.
            JSONObject one = new JSONObject(stored.toString());
            one.put("Channels", new JSONArray().put(channels.getJSONObject(i).put("IsSelect", true)));
            list.put(one);
        }
        return list.toString();
    }

    /** The activity and the texts a person sees on it. */
    public static String describe(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName());
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees add
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts follow the class name in tree order, each after " | ".
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Two fingers spread apart on the view, the first one near its left edge: the touches come from the activity's window, in its coordinates. */
    public static void pinchOut(Activity activity, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // Window coordinates, because the decor view receives the events: 10 px inside the left
        // edge, at half the height.
        float x = at[0] + 10, y = at[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        pinch(activity, down, MotionEvent.ACTION_DOWN, 1, x, x + 180, y);
        // The second finger lands 180 px to the right, with pointer index 1 packed into the
        // action's index bits.
        pinch(activity, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, x + 180, y);
        for (int i = 1; i <= 6; i++) {
            // Six moves widen the gap by 15 px each, from 180 to 270 px, which a scale detector
            // reads as zooming in.
            pinch(activity, down, MotionEvent.ACTION_MOVE, 2, x, x + 180 + 15 * i, y);
        }
    }

    /** A touch of one or two fingers, from the activity's window as the system sends it. */
    private static void pinch(Activity activity, long down, int action, int pointers, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
        }
        // Event time 10 ms after now, pressure and size 1, no meta state or edge flags.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis() + 10, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // Advances the main looper clock by 10 ms and runs what is due, so gesture timing sees
        // time pass between events.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }
}
