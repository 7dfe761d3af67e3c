package com.app.starsage;


import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import backend.BackendServer;

/**
 * What the app's host gives it here: the backend replacement on a free port of this machine, the app's
 * setting pointed at it, and a main looper that runs in step with the network.
 */
public class AppHost {
    private static final Logger BACKEND_LOG = Logger.getLogger("backend");
    public final BackendServer server;
    private final List<Handler> logListeners = new ArrayList<>();

    private AppHost(BackendServer server) {
        this.server = server;
    }

    public static AppHost start() throws Exception {
        // Retrofit tells Android from a plain JVM by the VM's name, and only on Android does it hand its
        // callbacks to the main thread, as the app expects. Robolectric's JVM is named otherwise.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // utilcode's Utils keeps the Application it first saw, an earlier test's: point it at this one, as its own
        // provider does when a process starts (else e.g. AppUtils.installApp starts its activity on a stale app).
        Utils.init(RuntimeEnvironment.getApplication());
        // live-event-bus holds an application of its own (its provider hands it one at process start) and
        // registers its cross-process receiver on it once: hand it this test's application, register again.
        ReflectionHelpers.setStaticField(com.jeremyliao.liveeventbus.utils.AppUtils.class, "sApplication", null);
        ReflectionHelpers.setField(LiveEventBusCore.get(), "isRegisterReceiver", false);
        LiveEventBus.config().setContext(RuntimeEnvironment.getApplication());
        BackendServer server = BackendServer.start(0);
        // SPUtils keeps its stores in a static map, which outlives the application of an earlier test.
        Field stores = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        stores.setAccessible(true);
        for (Object store : ((Map<?, ?>) stores.get(null)).values()) ((SPUtils) store).clear(true);
        SPUtils.getInstance().put("base_url", server.baseUrl());
        SPUtils.getInstance().put("sts_url", server.stsUrl());
        return new AppHost(server);
    }

    /** Runs the main looper for this long, on its clock and in real time alike. */
    public void runLooper(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at the most. */
    public boolean runUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20));
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Hands each record the backend logs (its requests at FINE, SMS codes at INFO) to the listener until stop(). */
    public void onBackendLog(final Consumer<LogRecord> listener) {
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                listener.accept(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        BACKEND_LOG.setLevel(Level.FINE);
        BACKEND_LOG.addHandler(handler);
        logListeners.add(handler);
    }

    public void stop() {
        for (Handler handler : logListeners) BACKEND_LOG.removeHandler(handler);
        BACKEND_LOG.setLevel(null);
        server.stop();
    }
}
