/*
 * Host-side stand-in for the phone (not part of the app). It runs the app under Robolectric the way a device and its user
 * would: it keeps the activity stack (starts, finishes, results), plays the device's own apps where the app hands work to
 * them (camera, gallery, contact picker, dialer, package installer, notifications), lets the clock run, and describes
 * what is on the screen, pop-ups and dialogs included.
 * The start (PhoneHost) and the tests drive the app through it.
 */
package com.syriria.stub.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.syriria.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    /** The server of this JVM, started on first use; its address goes into the app's setting "syriria.server". */
    public static StubServer server;
    /** The phone's contacts, as the contact picker and the contacts provider show them: name, number. */
    public static final String[][] CONTACTS = {{"王小明", "138 0013-8000"}, {"李华", "139-0013-9000"}};

    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    public final List<String> log = new ArrayList<>();
    private int toastsSeen;
    /** What news() last reported of each notification (tag/id), so that one posted again with new text is reported again. */
    private Map<String, String> notificationsSeen = new HashMap<>();
    private Intent pendingPicker;
    private int pendingPickerCode;

    public static synchronized String startServer(int port) {
        if (server == null) {
            server = StubServer.start(port);
            System.setProperty("syriria.server", "http://localhost:" + server.port() + "/");
        }
        return System.getProperty("syriria.server");
    }

    public Phone() {
        freshLibraries();
        startServer(Integer.getInteger("syriria.port", 0));
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(() -> log("clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText()));
        // the gallery holds a few pictures taken before
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (int i = 1; i <= 3; i++) {
            try (OutputStream os = new FileOutputStream(new File(camera, "IMG_2026120" + i + ".jpg"))) {
                photo(os, 640, 480, i);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A photo of w x h pixels of sky-like noise, as JPEG; the seed varies it. */
    private static void photo(OutputStream os, int w, int h, int seed) {
        int[] px = new int[w * h];
        java.util.Random noise = new java.util.Random(px.length + seed);
        for (int i = 0; i < px.length; i++) {
            px[i] = Color.rgb(70 + noise.nextInt(60) + 20 * seed, 130 + noise.nextInt(60), 180 - i / w / (h / 76));
        }
        Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
    }

    /**
     * ARouter (its context), Glide (its caches), the IM client (its session) and IMPlatformUtils (its first context and
     * message listener) keep state in static fields, which outlive one run of the app: each phone is a new process.
     */
    private static void freshLibraries() {
        try {
            Field im = Class.forName("com.syriria.property.ui.im.IMPlatformUtils").getDeclaredField("mIMPlatformUtils");
            im.setAccessible(true);
            Object utils = im.get(null);
            if (utils != null) {
                utils.getClass().getMethod("unregisterEMMessageListener").invoke(utils);
            }
            im.set(null, null);
            EMClient.getInstance().logout(false, null);
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app());
            Method glideTearDown = Class.forName("com.bumptech.glide.Glide").getDeclaredMethod("tearDown");
            glideTearDown.setAccessible(true);
            glideTearDown.invoke(null);
            Field glideDiskCache = Class.forName("com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper").getDeclaredField("wrapper");
            glideDiskCache.setAccessible(true);
            glideDiskCache.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, as a tap on the app's icon does. */
    public Phone launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        open(intent, -1);
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        return cls.isInstance(a) ? (T) a : null;
    }

    private void open(Intent intent, int requestCode) {
        ComponentName cn = intent.getComponent();
        if (cn == null || app().getPackageManager().resolveActivity(intent, 0) == null && !exists(cn)) {
            playDevice(intent, requestCode);
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
            Activity before = top();
            if (before != null) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            requestCodes.add(requestCode);
            c.setup();
            log("open " + cls.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean exists(ComponentName cn) {
        try {
            Class.forName(cn.getClassName());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The device's own apps: camera, contact picker, dialer, installer, browser. */
    private void playDevice(Intent intent, int requestCode) {
        String action = String.valueOf(intent.getAction());
        Activity from = top();
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(action)) {
            String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(app()).grantPermissions(names);
            log("permissions: allowed " + String.join(", ", names));
            from.onRequestPermissionsResult(requestCode, names, new int[names.length]);
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            String file = out == null ? null : "file".equals(out.getScheme()) ? out.getPath() : Media.path(out);
            try (OutputStream os = out == null ? null : file != null
                    ? new FileOutputStream(file) : app().getContentResolver().openOutputStream(out)) {
                // a photo of a camera's size and detail (a few hundred KB), so that it is worth compressing
                if (os != null) {
                    photo(os, 2048, 1536, 0);
                }
                log("camera: took a photo into " + (file != null ? file : out));
                shadowOf(from).callOnActivityResult(requestCode, Activity.RESULT_OK, os == null ? new Intent() : null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else if (Intent.ACTION_PICK.equals(action) && String.valueOf(intent.getData() != null ? intent.getData() : intent.getType()).contains("contacts")
                || String.valueOf(intent.getType()).contains("phone")) {
            pendingPicker = intent;
            pendingPickerCode = requestCode;
            StringBuilder sb = new StringBuilder("contact picker (pick <n>):");
            for (int i = 0; i < CONTACTS.length; i++) {
                sb.append(" ").append(i + 1).append(") ").append(CONTACTS[i][0]).append(" ").append(CONTACTS[i][1]);
            }
            log(sb.toString());
        } else if (Intent.ACTION_CALL.equals(action) || Intent.ACTION_DIAL.equals(action)) {
            log("dialer: calling " + intent.getData());
        } else if (Intent.ACTION_VIEW.equals(action) && "application/vnd.android.package-archive".equals(intent.getType())) {
            File f = new File(intent.getData().getPath());
            log("installer: installing " + f + " (" + f.length() + " bytes)");
        } else {
            log("device: no app for " + intent);
        }
    }

    /** Answers the open contact picker with the n-th contact (1-based). */
    public void pick(int n) {
        if (pendingPicker == null) {
            throw new IllegalStateException("no contact picker open");
        }
        Intent data = new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/" + n));
        Activity from = top();
        pendingPicker = null;
        shadowOf(from).callOnActivityResult(pendingPickerCode, Activity.RESULT_OK, data);
        step(0);
    }

    /** Lets ms of the clock pass, running what the main thread has to do, and follows starts and finishes. */
    public void step(long ms) {
        long left = ms;
        do {
            long d = Math.min(left, 50);
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(Duration.ofMillis(d));
            left -= d;
            follow();
        } while (left > 0);
    }

    private void follow() {
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = false;
            // finishes are looked for before starts: a screen may start the next one and then finish on another
            // thread, and a finish seen first would close the last screen before its start is picked up
            int finished = -1;
            for (int k = stack.size() - 1; k >= 0 && finished < 0; k--) {
                Activity a = stack.get(k).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    finished = k;
                }
            }
            ShadowActivity.IntentForResult next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, next.requestCode);
                changed = true;
            }
            if (finished >= 0) {
                close(finished);
                changed = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (!changed) {
                break;
            }
        }
    }

    private void close(int k) {
        ActivityController<? extends Activity> c = stack.remove(k);
        int requestCode = requestCodes.remove(k);
        Activity a = c.get();
        boolean wasTop = k == stack.size();
        if (!a.isDestroyed()) {
            c.pause().stop().destroy();
        }
        log("close " + a.getClass().getSimpleName());
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                shadowOf(below.get()).callOnActivityResult(requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            below.restart().resume();
        }
    }

    /** Steps until cond holds or realMs of real time passed; the clock runs with real time. */
    public boolean waitFor(BooleanSupplier cond, long realMs) {
        long start = System.currentTimeMillis();
        long last = start;
        while (true) {
            long now = System.currentTimeMillis();
            step(Math.max(10, now - last));
            last = now;
            if (cond.getAsBoolean()) {
                return true;
            }
            if (now - start > realMs) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && onTop(shown.get(i).getContext())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The pop-up window shown over the top screen, or null. */
    public PopupWindow popup() {
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        return p != null && p.isShowing() && onTop(p.getContentView().getContext()) ? p : null;
    }

    /** A window shows with its screen's: one of a closed screen, or of a screen below, is not seen. */
    private boolean onTop(Context owner) {
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return !(owner instanceof Activity) || owner == top() && !top().isFinishing();
    }

    private View root() {
        PopupWindow p = popup();
        if (p != null) {
            return p.getContentView().getRootView();
        }
        Dialog d = dialog();
        if (d != null) {
            return d.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    public View find(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        View v = id == 0 ? null : root().findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + describe());
        }
        return v;
    }

    public View findText(String text) {
        View v = findText(root(), text);
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " on " + describe());
        }
        return v;
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        } else if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        return null;
    }

    public void click(String idName) {
        click(find(idName));
    }

    public void clickText(String text) {
        click(findText(text));
    }

    private void click(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        step(0);
    }

    public void type(String idName, String text) {
        TextView v = (TextView) find(idName);
        v.setText(text);
        step(0);
    }

    /** Presses the keyboard's action key (search, send, done ...) on an edit field, as its imeOptions ask. */
    public void action(String idName) {
        TextView v = (TextView) find(idName);
        int action = v.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        v.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        step(0);
    }

    /** Taps (or long-presses, as a finger held on the row: see held) the n-th row (0-based) of a list. */
    public void item(String listId, int n, boolean longPress) {
        View list = find(listId);
        step(50);
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(n);
            step(50);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) {
                throw new IllegalArgumentException("no row " + n + " in " + listId);
            }
            if (longPress) {
                View held = held(h.itemView);
                (held != null ? held : h.itemView).performLongClick();
            } else {
                h.itemView.performClick();
            }
        } else {
            AbsListView lv = (AbsListView) list;
            View row = lv.getChildAt(n - lv.getFirstVisiblePosition());
            View held = longPress ? held(row) : null;
            if (held != null) {
                held.performLongClick();
            } else if (longPress) {
                lv.getOnItemLongClickListener().onItemLongClick(lv, row, n, lv.getItemIdAtPosition(n));
            } else {
                lv.performItemClick(row, n, lv.getItemIdAtPosition(n));
            }
        }
        step(0);
    }

    /** What a finger held on a row presses: its innermost long-clickable view (a chat row's bubble rather than its
     *  avatar), or null when none is, and the row's list takes the long press. */
    private static View held(View row) {
        View held = null;
        for (List<View> level = java.util.Collections.singletonList(row); !level.isEmpty(); ) {
            List<View> next = new ArrayList<>();
            View first = null;
            for (View v : level) {
                if (first == null && v.isLongClickable() && v.isShown()) {
                    first = v;
                }
                if (v instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                        next.add(((ViewGroup) v).getChildAt(i));
                    }
                }
            }
            held = first != null ? first : held;
            level = next;
        }
        return held;
    }

    /** Taps the n-th notification (1-based, as news() numbers them): sends its content intent; one that cancels
     *  itself on a tap goes. */
    public void tapNotification(int n) throws PendingIntent.CanceledException {
        StatusBarNotification s = notifications().getActiveNotifications()[n - 1];
        if ((s.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            notifications().cancel(s.getTag(), s.getId());
        }
        s.getNotification().contentIntent.send();
        step(0);
    }

    public static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Swipes a pager to its next page; on the last page, drags on past it. */
    public void swipe(String pagerId) {
        ViewPager pager = (ViewPager) find(pagerId);
        int current = pager.getCurrentItem();
        if (current < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(current + 1);
        } else if (pager.beginFakeDrag()) {
            pager.fakeDragBy(-pager.getWidth() / 3f);
            pager.endFakeDrag();
        }
        step(0);
    }

    public void back() {
        Dialog d = dialog();
        PopupWindow p = popup();
        if (p != null && p.isFocusable()) {
            p.dismiss();
        } else if (d != null) {
            d.onBackPressed();
        } else if (pendingPicker != null) {
            pendingPicker = null;
            log("contact picker: cancelled");
        } else {
            top().onBackPressed();
        }
        step(0);
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What is on the screen: activity, title, visible texts, dialog; toasts and notifications since the last look. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append('\n');
        if (a != null) {
            texts(a.getWindow().getDecorView(), sb, "  ");
        }
        Dialog d = dialog();
        if (d != null) {
            sb.append("  -- dialog --\n");
            texts(d.getWindow().getDecorView(), sb, "    ");
        }
        PopupWindow p = popup();
        if (p != null) {
            sb.append("  -- pop-up --\n");
            texts(p.getContentView().getRootView(), sb, "    ");
        }
        return sb.toString();
    }

    /** Toasts and notifications that came since the last call. */
    public List<String> news() {
        List<String> out = new ArrayList<>();
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.add("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        StatusBarNotification[] ns = notifications().getActiveNotifications();
        Map<String, String> now = new HashMap<>();
        for (int i = 0; i < ns.length; i++) {
            Notification n = ns[i].getNotification();
            String line = "notification " + (i + 1) + ": " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT);
            String key = ns[i].getTag() + "/" + ns[i].getId(), shown = line + "@" + n.when;
            now.put(key, shown);
            if (!shown.equals(notificationsSeen.get(key))) {
                out.add(line);
            }
        }
        notificationsSeen = now;
        out.addAll(log);
        log.clear();
        return out;
    }

    private void texts(View v, StringBuilder sb, String indent) {
        if (!v.isShown()) {
            return;
        }
        String id = v.getId() > 0 ? idName(v.getId()) : null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            boolean edit = v instanceof EditText;
            if (!text.isEmpty() || edit || id != null && v.isClickable()) {
                sb.append(indent).append(edit ? "[edit] " : "").append('"').append(text).append('"');
                if (edit && text.isEmpty() && t.getHint() != null) {
                    sb.append(" (").append(t.getHint()).append(')');
                }
                if (v instanceof CompoundButton) {
                    sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
                }
                if (id != null) {
                    sb.append("  #").append(id);
                }
                sb.append('\n');
            }
        } else if (v instanceof WebView) {
            sb.append(indent).append("<WebView> ").append(((WebView) v).getUrl()).append('\n');
        } else if (id != null && (v.isClickable() || v instanceof RecyclerView || v instanceof AbsListView || v instanceof ImageView)) {
            sb.append(indent).append('<').append(v.getClass().getSimpleName()).append(">  #").append(id).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb, indent);
            }
        }
    }

    private static String idName(int id) {
        try {
            return app().getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return null;
        }
    }

    /** Closes every screen, as the system does when the app's task goes away (replies still under way are dropped). */
    public void close() {
        for (int k = stack.size() - 1; k >= 0; k--) {
            ActivityController<? extends Activity> c = stack.get(k);
            if (!c.get().isDestroyed()) {
                c.get().finish();
                c.pause().stop().destroy();
            }
        }
        stack.clear();
        requestCodes.clear();
        freshLibraries();
    }

    /** A picture of the screen (needs the native graphics mode). */
    public void shot(File file) throws Exception {
        View v = top().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            Canvas c = new Canvas(bmp);
            c.drawColor(0x66000000);
            c.translate((v.getWidth() - dv.getWidth()) / 2f, (v.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private void log(String line) {
        log.add(line);
    }

    /** A plain screen that hosts one fragment, as another caller would: the extra FRAGMENT names its class, and the
     *  extras are its arguments. */
    public static class FragmentScreen extends AppCompatActivity {
        public static final String FRAGMENT = "fragment";

        /** The intent that opens the screen with the fragment of that class. */
        public static Intent of(Context from, String fragmentClass) {
            return new Intent(from, FragmentScreen.class).putExtra(FRAGMENT, fragmentClass);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(getApplicationInfo().theme);
            super.onCreate(savedInstanceState);
            FrameLayout box = new FrameLayout(this);
            box.setId(View.generateViewId());
            setContentView(box);
            Fragment f = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(box.getId(), f).commitNow();
        }
    }

    /** The phone's contacts provider, with CONTACTS as its phone numbers. */
    public static class Contacts extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String> cols = java.util.Arrays.asList("_id", "contact_id", "display_name", "data1");
            String[] shown = projection != null ? projection : cols.toArray(new String[0]);
            MatrixCursor c = new MatrixCursor(shown);
            String last = uri.getLastPathSegment();
            for (int i = 0; i < CONTACTS.length; i++) {
                if (last == null || !last.matches("\\d+") || Integer.parseInt(last) == i + 1) {
                    Object[] all = {i + 1, i + 1, CONTACTS[i][0], CONTACTS[i][1]};
                    Object[] row = new Object[shown.length];
                    for (int k = 0; k < shown.length; k++) {
                        row[k] = cols.contains(shown[k]) ? all[cols.indexOf(shown[k])] : null;
                    }
                    c.addRow(row);
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "vnd.android.cursor.item/phone_v2";
        }
    }

    /** The phone's media store, as far as the framework uses it: "scan_file" (used when a camera intent carries a
     *  file:// output) indexes the file and answers its content uri, which stands for that same file. */
    public static class Media extends ReadOnlyProvider {
        private static final List<String> files = new ArrayList<>();

        /** The file a media uri stands for, or null. */
        static synchronized String path(Uri uri) {
            String id = uri.getLastPathSegment();
            return MediaStore.AUTHORITY.equals(uri.getAuthority()) && id != null && id.matches("\\d+")
                    && Integer.parseInt(id) <= files.size() ? files.get(Integer.parseInt(id) - 1) : null;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            synchronized (Media.class) {
                if ("scan_file".equals(method)) {
                    if (!files.contains(arg)) {
                        files.add(arg);
                    }
                    out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + (files.indexOf(arg) + 1)));
                }
            }
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** What the phone's providers share: they take no writes. */
    abstract static class ReadOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
