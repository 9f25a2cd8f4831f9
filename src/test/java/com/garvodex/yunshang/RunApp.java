package com.garvodex.yunshang;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garvodex.yunshang.networks.ApiClient;
import com.google.gson.JsonElement;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import rx.plugins.RxJavaHooks;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the host would: the backend stand-in on this machine, the launcher activity,
 * and every activity the app starts. Replays the steps of the file named by -Dsteps and prints
 * the screen after each one. Tests drive the app through the same helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    private static final long SETTLE_MS = 10_000;
    private static final long QUIET_MS = 300;
    private static BackendServer backend;
    private static final AtomicInteger working = new AtomicInteger();

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activities started for a result: the intent that started each, and who asked. */
    private final Map<Activity, Intent> resultFor = new HashMap<>();
    private final Map<Activity, Activity> callers = new HashMap<>();
    private String shownToast;
    private ShadowActivity.PermissionsRequest answered;
    private Canvas frame;
    /** What the app threw on the main thread outside a test's own call: on a device, a crash. */
    private Throwable crash;

    @Test
    public void run() throws IOException {
        start();
        print();
        String steps = System.getProperty("steps", "");
        if (steps.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            step(line);
            print();
        }
    }

    /** The backend stand-in, started once on a free port of this machine and set in the app's setting. */
    public static BackendServer backend() throws IOException {
        if (backend == null) {
            backend = new BackendServer(0);
            backend.start();
        }
        System.setProperty(ApiClient.SERVER_PROPERTY, backend.baseUrl());
        return backend;
    }

    /** Makes the backend fail every call of that route, as a server error, until closed. */
    public static AutoCloseable failing(String route) throws IOException {
        BackendServer.Handler real = backend().route(route, call -> {
            throw new BackendServer.Fail(500, "服务器繁忙");
        });
        return () -> backend.route(route, real);
    }

    /**
     * On the first call of that route, runs what the user does meanwhile and holds the answer a
     * moment, as a slow network would; until closed.
     */
    public static AutoCloseable meanwhile(String route, Runnable during) throws IOException {
        boolean[] done = new boolean[1];
        BackendServer.Handler[] real = new BackendServer.Handler[1];
        real[0] = backend().route(route, call -> {
            if (!done[0]) {
                done[0] = true;
                during.run();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return real[0].handle(call);
        });
        return () -> backend.route(route, real[0]);
    }

    /** Makes the picture store answer every upload to that route with a server error, until closed. */
    public static AutoCloseable storeDown(String route) throws IOException {
        BackendServer.Handler real = backend().route(route, call -> {
            throw new IllegalStateException("store down");
        });
        return () -> backend.route(route, real);
    }

    /** Seeds the backend afresh and launches the app. */
    public void start() throws IOException {
        backend().reset();
        launch();
    }

    /** Starts the app afresh and logs in as the seeded user, up to the main screen. */
    public void startLoggedIn() throws IOException {
        start();
        login("13800000000");
    }

    /** From the first run's guide, logs in as the seeded user with that phone, up to the main screen. */
    public void login(String phone) {
        tap("btn_start");
        type("et_phone", phone);
        type("et_password", "123456");
        tap("btn_login");
    }

    /** Closes the app and launches it again, with what it has stored. */
    public void relaunch() {
        for (ActivityController<? extends Activity> controller : stack) {
            controller.get().finish();
        }
        settle(0);
        launch();
    }

    /** Launches the app's launcher activity, as the launcher does. */
    public void launch() {
        // Work the app hands to background threads counts as busy until it has run.
        RxJavaHooks.setOnScheduleAction(action -> {
            working.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    working.decrementAndGet();
                }
            };
        });
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash = e);
        // The device knows its sound files: each plays as a short sound, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Context context = RuntimeEnvironment.getApplication();
        startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        settle(0);
    }

    public void step(String line) throws IOException {
        String[] parts = line.split("\\s+", 3);
        String argument = parts.length > 1 ? line.substring(parts[0].length()).trim() : "";
        switch (parts[0]) {
            case "tap":
                if (parts.length > 2 && parts[2].matches("\\d+") && !argument.startsWith("\"")) {
                    tap(parts[1], Integer.parseInt(parts[2]));
                } else {
                    tap(argument);
                }
                break;
            case "pick":
                pick(parts[1], Integer.parseInt(parts[2]));
                break;
            case "type":
                type(parts[1], parts.length > 2 ? parts[2] : "");
                break;
            case "item":
                item(parts[1], Integer.parseInt(parts[2]));
                break;
            case "back":
                back();
                break;
            case "launch":
                relaunch();
                break;
            case "scan":
                scan(argument);
                break;
            case "sms":
                sms(parts[1]);
                break;
            case "wait":
                settle(Long.parseLong(argument));
                break;
            case "shot":
                shot(argument);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** Taps the view of that id name, or, in quotes, the view that shows that text. */
    public void tap(String target) {
        View view = target.startsWith("\"") ? findText(target.substring(1, target.length() - 1)) : find(target);
        if (view == null) {
            throw new IllegalStateException("nothing to tap: " + target);
        }
        touch(view);
    }

    /** Taps the n-th shown view (from 0) of that id name, as in rows of a list. */
    public void tap(String idName, int n) {
        List<View> found = new ArrayList<>();
        int id = idOf(idName);
        walk(windows().get(windows().size() - 1), view -> view.getId() == id && found.add(view) && false);
        if (found.size() <= n) {
            throw new IllegalStateException("no shown view " + idName + " " + n);
        }
        touch(found.get(n));
    }

    /** Turns the wheel of that id to value n. */
    public void pick(String idName, int n) {
        ((NumberPicker) require(idName)).setValue(n);
        settle(0);
    }

    private void touch(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            // As a touch: the first clickable view takes it, and clicks only if enabled.
            if (v.isClickable()) {
                if (v.isEnabled()) {
                    v.performClick();
                }
                break;
            }
        }
        settle(0);
    }

    /** Types into the field of that id, or into the first field inside the view of that id. */
    public void type(String id, String text) {
        ((EditText) walk(require(id), view -> view instanceof EditText)).setText(text);
        settle(0);
    }

    /** Turns the device: the activity on top is recreated from its saved state. */
    public void rotate() {
        stack.get(stack.size() - 1).recreate();
        settle(0);
    }

    /** Taps row n of the list of that id. */
    public void item(String id, int n) {
        View list = walk(require(id), view -> view instanceof RecyclerView || view instanceof AdapterView);
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(n);
            layout(recycler);
            recycler.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.setSelection(n);
            layout(adapterView);
            View row = adapterView.getChildAt(n - adapterView.getFirstVisiblePosition());
            adapterView.performItemClick(row, n, adapterView.getItemIdAtPosition(n));
        }
        settle(0);
    }

    /** The scan screen on top sees a QR code with that text and answers as zxing does. */
    public void scan(String text) {
        Activity scanner = top();
        scanner.setResult(Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, text)
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        scanner.finish();
        settle(0);
    }

    /** Types the last SMS code the stand-in sent into the field, as the user reads it off the phone. */
    public void sms(String id) {
        String code = "";
        for (Map.Entry<String, JsonElement> sent : backend.state().getAsJsonObject("sms").entrySet()) {
            code = sent.getValue().getAsString();
        }
        type(id, code);
    }

    /** The back key, sent to the window on top. */
    public void back() {
        View root = windows().get(windows().size() - 1);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(0);
    }

    public void shot(String file) throws IOException {
        View root = windows().get(windows().size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The activity on top. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The shown view of that id name, searched from the top window down; null if none. */
    private static int idOf(String idName) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getResources().getIdentifier(idName, "id", context.getPackageName());
    }

    public View find(String idName) {
        int id = idOf(idName);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = walk(roots.get(i), view -> view.getId() == id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view that shows that text, searched from the top window down; null if none. */
    public View findText(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = walk(roots.get(i), view -> view instanceof TextView
                    && text.equals(((TextView) view).getText().toString().trim()));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public String text(String idName) {
        return ((TextView) require(idName)).getText().toString();
    }

    /**
     * Runs the main thread in step with the clock until the app is quiet: nothing left to run, no
     * request at the backend and no activity to start, for a while; at least minMs long.
     */
    public void settle(long minMs) {
        long begin = System.currentTimeMillis();
        long last = begin;
        long quietSince = begin;
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            if (crash != null) {
                throw new IllegalStateException("the app crashed", crash);
            }
            drawFrame();
            boolean busy = manageActivities() || !shadowOf(Looper.getMainLooper()).isIdle() || backend.inFlight() > 0
                    || working.get() > 0;
            if (busy) {
                quietSince = now;
            }
            if ((now - begin >= minMs && now - quietSince >= QUIET_MS) || now - begin > Math.max(minMs, SETTLE_MS)) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Draws the windows once, as the screen's next frame (scrolls and animations move on it). */
    private void drawFrame() {
        for (View root : windows()) {
            if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                frame = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
            }
            root.draw(frame);
        }
    }

    /** Prints every window with the texts it shows, and the last toast. */
    public void print() {
        System.out.print(screen());
    }

    public String screen() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            String title = root == top().getWindow().getDecorView() ? top().getClass().getSimpleName()
                    : root.getClass().getSimpleName().contains("Popup") ? "popup" : "dialog";
            out.append("== ").append(title).append('\n');
            walk(root, view -> {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    String text = textView.getText().toString().trim();
                    if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                        text = "(" + textView.getHint() + ")";
                    }
                    if (!text.isEmpty()) {
                        String mark = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
                        out.append("  ").append(idName(view)).append(": ").append(mark).append(text.replace('\n', ' ')).append('\n');
                    }
                }
                return false;
            });
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(shownToast)) {
            out.append("toast: ").append(toast).append('\n');
        }
        shownToast = toast;
        return out.toString();
    }

    private View require(String idName) {
        View view = find(idName);
        if (view == null) {
            throw new IllegalStateException("no shown view " + idName);
        }
        return view;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "-";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }

    private interface Match {
        boolean test(View view);
    }

    private static View walk(View view, Match match) {
        if (!view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Fragments shown over the screen stack up in the content frame: only the top one shows.
            int first = view.getId() == android.R.id.content ? group.getChildCount() - 1 : 0;
            for (int i = Math.max(first, 0); i < group.getChildCount(); i++) {
                // A pager keeps its neighbouring pages laid out off screen.
                View child = group.getChildAt(i);
                if (group instanceof ViewPager && (child.getRight() <= group.getScrollX() || child.getLeft() >= group.getScrollX() + group.getWidth())) {
                    continue;
                }
                View found = walk(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /** The windows of the activity on top, its own first, then its dialogs and popups. */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return shown;
        }
        View decor = top.getWindow().getDecorView();
        shown.add(decor);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != decor && root.isShown() && activityOf(root.getContext()) == top) {
                shown.add(root);
            }
        }
        return shown;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Starts what the app asked to start and closes what it finished; true if anything changed. */
    private boolean manageActivities() {
        boolean changed = answerPermissions();
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        ShadowActivity.IntentForResult next;
        while ((next = application.getNextStartedActivityForResult()) != null) {
            application.getNextStartedActivity();
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult intent : started) {
            startActivity(intent.intent, intent.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                if (i == stack.size()) {
                    controller.pause();
                    if (!stack.isEmpty()) {
                        Activity caller = stack.get(stack.size() - 1).get();
                        Intent request = resultFor.remove(controller.get());
                        if (request != null && caller == callers.get(controller.get())) {
                            shadowOf(caller).receiveResult(request, shadowOf(controller.get()).getResultCode(),
                                    shadowOf(controller.get()).getResultIntent());
                        }
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    controller.stop();
                }
                controller.destroy();
                changed = true;
            }
        }
        return changed;
    }

    private void startActivity(Intent intent) {
        startActivity(intent, -1);
    }

    /** The permission dialog, answered "allow". */
    private boolean answerPermissions() {
        ShadowActivity.PermissionsRequest asked = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        if (asked == null || asked == answered) {
            return false;
        }
        answered = asked;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return true;
    }

    /** The camera app: writes a photo where the app asked for it and reports it taken. */
    private void takePhoto(Intent intent) {
        Activity caller = top();
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(70, 130, 180));
        try (OutputStream out = caller.getContentResolver().openOutputStream((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("(camera: photo taken)");
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, null);
    }

    private void startActivity(Intent intent, int requestCode) {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            takePhoto(intent);
            return;
        }
        Context context = RuntimeEnvironment.getApplication();
        ComponentName component = intent.resolveActivity(context.getPackageManager());
        if (component == null || !component.getPackageName().equals(context.getPackageName())) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                System.out.println("(left the app: " + intent + ")");
            }
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass().getName().equals(component.getClassName())) {
                    for (int j = stack.size() - 1; j >= i; j--) {
                        stack.get(j).get().finish();
                    }
                    manageActivities();
                    break;
                }
            }
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (requestCode >= 0 && previous != null) {
            resultFor.put(top(), intent);
            callers.put(top(), previous.get());
        }
        if (previous != null) {
            previous.stop();
        }
    }
}
