/*
 * Installs itself once as the process's default uncaught-exception handler. For each crash it
 * appends a header and the stack trace to a log file, then chains to whichever handler was
 * installed before it. The stored context doubles as the "already installed" marker.
 */
package lib.core.feature.crash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception's stack trace to crash.log in the app's files folder, then hands
 * the throwable to the handler that was installed before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final CrashReporter instance = new CrashReporter();

    private Context context;
    /**
     * Captured at install time. It is null when no default handler existed then.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    public static CrashReporter getInstance() {
        return instance;
    }

    /**
     * A second call installs nothing more, so the previous handler is never this reporter.
     */
    public synchronized void init(Context context) {
        // A non-null context means init has already run. Returning here keeps the handler from
        // being captured twice and chaining to itself.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        // This must be read before the next line replaces it, or the earlier handler would be
        // lost.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The FileWriter opens in append mode, so each crash adds to crash.log instead of
        // overwriting earlier ones.
        try (PrintWriter writer = new PrintWriter(new FileWriter(
                new File(context.getFilesDir(), "crash.log"), true))) {
            // The header line is epoch milliseconds and the thread name, for example
            // "1700000000000 main", followed by the trace.
            writer.println(System.currentTimeMillis() + " " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            // A failed write is only printed, and the throwable is still handed on below.
            e.printStackTrace();
        }
        // With no earlier handler, the crash is only written to the file.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
