package cn.dorrania.newedu.com;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.dorrania.newedu.com.units.startup_first.page.StartupFirstActivity;
import cn.net.liantigou.pdu.api.Api;
import server.Server;
import server.User;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the tests and the start example: starts the activities that the app
 * starts, destroys those it finishes, and runs the main looper while replies come in.
 */
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activities started for a result: who gets it, with which request code. */
    private final Map<Activity, Activity> resultTo = new HashMap<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    /** Starts the app from its launcher. */
    public static AppHost launch() {
        resetGlide();
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), StartupFirstActivity.class));
        return host;
    }

    /**
     * A signed-in user who has chosen area c3, subject group sg1 and subject s1: the server
     * keeps the account and its session, the app holds the session as after a log-in.
     */
    public static User signIn(Server server) {
        User user = server.store().addUser("13800000000", "123456", "学员", false);
        user.setting().fluentPut("area", "c3").fluentPut("subjectgroup", "sg1").fluentPut("subject", "s1");
        try {
            Field token = Api.class.getDeclaredField("token");
            token.setAccessible(true);
            token.set(null, server.store().newSession(user));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return user;
    }

    /** Each test is a new process to the app: Glide's singletons must not outlive the last one's. */
    private static void resetGlide() {
        try {
            Field glide = Glide.class.getDeclaredField("glide");
            glide.setAccessible(true);
            glide.set(null, null);
            Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
            manager.setAccessible(true);
            manager.set(RequestManagerRetriever.get(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs queued work once: the main looper, started and finished activities. */
    public void pump() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            Activity requester = top();
            ShadowActivity.IntentForResult forResult = requester == null ? null : shadowOf(requester).getNextStartedActivityForResult();
            if (!bringToFront(next)) {
                Activity started = start(next);
                if (forResult != null && forResult.requestCode >= 0) {
                    resultTo.put(started, requester);
                    requestCodes.put(started, forResult.requestCode);
                    shadowOf(started).setCallingActivity(requester.getComponentName());
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean removed = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            if (a.isFinishing()) {
                c.pause().stop().destroy();
                stack.remove(c);
                removed = true;
                Activity requester = resultTo.remove(a);
                if (requester != null && !requester.isFinishing()) {
                    shadowOf(requester).callOnActivityResult(requestCodes.remove(a),
                            shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
            }
        }
        if (removed && !stack.isEmpty() && !stack.get(stack.size() - 1).get().hasWindowFocus()) {
            stack.get(stack.size() - 1).resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** CLEAR_TOP to a live activity: those above it close and it gets the intent. */
    private boolean bringToFront(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
            return false;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().getClass().getName().equals(intent.getComponent().getClassName()) && !c.get().isFinishing()) {
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                c.pause().newIntent(intent).resume();
                return true;
            }
        }
        return false;
    }

    /** Pumps until the condition holds; false after the timeout. */
    public boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            pump();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Waits until the top activity is of the class, and returns it. */
    public <T extends Activity> T waitFor(final Class<T> cls) {
        if (!waitUntil(() -> cls.isInstance(top()), 10000)) {
            throw new AssertionError("expected " + cls.getSimpleName() + " on top, got " + top());
        }
        return cls.cast(top());
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The texts of the shown TextViews (buttons too) of the top activity, in layout order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
