// Stand-in support, not an SDK class: what the ad and Firebase stand-ins in stubs/sdk share
// (the app context, the resumed activity, the main looper, a labelled view, a full-screen dialog).
package sdkstub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.lang.ref.WeakReference;

public final class Host {
    private static Context app;
    private static WeakReference<Activity> top = new WeakReference<>(null);

    private Host() {}

    /** Remembers the application context and follows its resumed activity. */
    public static synchronized void remember(Context context) {
        if (context == null) return;
        if (context instanceof Activity) top = new WeakReference<>((Activity) context);
        Context a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (a == app) return;
        app = a;
        if (a instanceof Application) ((Application) a).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) { top = new WeakReference<>(activity); }
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) { if (top.get() == activity) top.clear(); }
        });
    }

    public static synchronized Context app() { return app; }

    public static synchronized Activity activity() {
        Activity a = top.get();
        return a == null || a.isFinishing() ? null : a;
    }

    /** Runs r on the main looper, after the current message (SDK callbacks arrive this way). */
    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** The plain view a banner or native ad shows; a tap reports a click. */
    public static TextView label(Context context, String text, Runnable clicked) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        if (clicked != null) view.setOnClickListener(v -> clicked.run());
        return view;
    }

    /** Shows a full-screen ad as a plain dialog with a close button; false when no activity can host it. */
    public static boolean showFullScreen(Context context, String text, Runnable shown, Runnable clicked, Runnable closed) {
        Activity activity = context instanceof Activity ? (Activity) context : activity();
        if (activity == null || activity.isFinishing()) return false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.addView(label(activity, text, clicked));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        box.addView(close);
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> { if (closed != null) closed.run(); });
        dialog.show();
        if (shown != null) shown.run();
        return true;
    }
}
