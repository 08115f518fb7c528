/*
 * Detects a stalled main thread from a background thread. Each round saves the tick counter, posts
 * a runnable that advances it to the main looper, and then sleeps in one-second steps for up to
 * timeoutMs. A changed tick means the main thread responded, so onAnrDetected fires and the rest
 * of the window is slept off. An unchanged tick after the window, while the crash reporter state
 * is -1, sends the message to onAnrReported and ends the thread. An interrupt also ends it, after
 * notifying the interrupt listener.
 */
package com.alibaba.sdk.android.man.crashreporter.handler.watchdog;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.man.crashreporter.MotuCrashReporter;

public class AnrWatchdog extends Thread {

    public static final AnrListener NO_OP_LISTENER = new AnrListener() {
        @Override
        public void onAnrDetected(String timeSinceLastTick, int lastTick) {
        }

        @Override
        public void onAnrReported(String message) {
        }
    };
    public static final InterruptedListener DEFAULT_INTERRUPT_LISTENER = new InterruptedListener() {
        @Override
        public void onInterrupted(InterruptedException exception) {
            Log.w("ANRWatchdog", "Interrupted: " + exception.getMessage());
        }
    };
    public static final int DEFAULT_TIMEOUT = 5000;

    /**
     * Both listeners start as the no-op and logging defaults, and the setters map null back to
     * them, so run() calls them without null checks.
     */
    public AnrListener anrListener = NO_OP_LISTENER;
    public InterruptedListener interruptListener = DEFAULT_INTERRUPT_LISTENER;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String message = "";
    public boolean ignoreDebugger = false;

    /**
     * Volatile because the main thread writes it and the watchdog thread reads it.
     */
    public volatile int tick = 0;

    // Posted to the main thread; an unchanged tick means the main thread did not run it.
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps the value in 0–9; only inequality with the saved value matters.
            tick = (tick + 1) % 10;
        }
    };

    public final int timeoutMs;

    public AnrWatchdog() {
        this(DEFAULT_TIMEOUT);
    }

    public AnrWatchdog(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public AnrWatchdog setAnrListener(AnrListener listener) {
        if (listener == null) {
            anrListener = NO_OP_LISTENER;
        } else {
            anrListener = listener;
        }
        return this;
    }

    public AnrWatchdog setInterruptListener(InterruptedListener listener) {
        if (listener == null) {
            interruptListener = DEFAULT_INTERRUPT_LISTENER;
        } else {
            interruptListener = listener;
        }
        return this;
    }

    public AnrWatchdog setMessage(String message) {
        this.message = message == null ? "" : message;
        return this;
    }

    public AnrWatchdog clearMessage() {
        // Unlike setMessage, this stores null, which onAnrReported then receives.
        message = null;
        return this;
    }

    public void setIgnoreDebugger(boolean ignoreDebugger) {
        this.ignoreDebugger = ignoreDebugger;
    }

    @Override
    public void run() {
        setName("ANR-WatchDog");
        // Counts responses: it starts at 1, so the third response makes it 4 and triggers a
        // 60-second pause before it resets.
        int iCount = 1;
        while (!isInterrupted()) {
            int lastTick = tick;
            mainHandler.post(tickRunnable);
            try {
                // Whole seconds: the default 5000 gives five one-second checks, and a value under
                // 1000 gives none, so the tick is tested right after posting.
                int timeout = timeoutMs / 1000;
                label:
                for (int i = 1; i <= timeout; i++) {
                    Thread.sleep(1000);
                    if (tick != lastTick) {
                        anrListener.onAnrDetected(String.valueOf(i), 1);
                        if (++iCount > 3) {
                            Thread.sleep(60000);
                            iCount = 1;
                            break label;
                        } else {
                            // Sleeps out the window so each round lasts about timeout seconds; at
                            // i = 2 of 5, that is three more seconds.
                            Thread.sleep((timeout - i) * 1000);
                            break label;
                        }
                    }
                }
            } catch (InterruptedException e) {
                interruptListener.onInterrupted(e);
                return;
            }
            if (tick == lastTick && MotuCrashReporter.getInstance().getCrashReporterState() == -1) {
                anrListener.onAnrReported(message);
                return;
            }
        }
    }

    public interface InterruptedListener {
        void onInterrupted(InterruptedException exception);
    }

    public interface AnrListener {
        void onAnrDetected(String timeSinceLastTick, int lastTick);

        void onAnrReported(String message);
    }
}
