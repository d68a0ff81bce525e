/*
 * Sets up app-wide state when the process starts: onCreate stores the Application in the static
 * instance and configures CaocConfig crash handling so that the restart activity is
 * SplashActivity. A single Gson is shared through getGson, built on first use by GsonFactory
 * through a Kotlin lazy delegate. Companion.getInstance is the checked way to reach the instance
 * and throws if onCreate has not run yet. The static block fills propertyDelegates with the
 * KProperty for the gson property.
 */
package com.elveren.photoblender.photomixer;

import android.app.Application;

import com.elveren.photoblender.photomixer.ui.activity.SplashActivity;

import cat.ereza.customactivityoncrash.config.CaocConfig;
import com.google.gson.Gson;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import unnamed.ReflectionHelper;

public final class App extends Application {
    /**
     * Kotlin's default lazy is synchronized, so GsonFactory.invoke runs once per App and getGson
     * then keeps returning that same Gson.
     */
    public final Lazy gsonDelegate = LazyKt.lazy(GsonFactory.INSTANCE);

    /**
     * Null until onCreate runs; getInstance returns it unchecked, while Companion.getInstance
     * throws instead.
     */
    public static App instance;

    public static final Companion Companion = new Companion();

    public static final App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the crash setup, so the instance is available even if that setup throws.
        instance = this;
        // Any exception from the CaocConfig setup is printed and swallowed, and startup continues
        // without that configuration.
        try {
            CaocConfig.Builder builder = CaocConfig.Builder.create();
            builder.backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT);
            builder.enabled(true);
            builder.restartActivity(SplashActivity.class);
            builder.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Gson getGson() {
        return (Gson) this.gsonDelegate.getValue();
    }

    public static final class GsonFactory extends Lambda<Gson> implements Function0<Gson> {
        public static final GsonFactory INSTANCE = new GsonFactory();

        public GsonFactory() {
            // The 0 is the lambda's arity, matching the no-argument invoke of Function0.
            super(0);
        }

        @Override
        public final Gson invoke() {
            // Each call to invoke() builds a new Gson.
            return new Gson();
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Never hands back null: a missing instance ends in
         * Intrinsics.throwUninitializedPropertyAccessException or, if that returns, the
         * NullPointerException from throw null.
         */
        public final App getInstance() {
            App instance = App.getInstance();
            if (instance != null) {
                return instance;
            }
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
    }

    public static final KProperty[] propertyDelegates;

    static {
        PropertyReference1Impl gsonProperty = new PropertyReference1Impl(ReflectionHelper.kClassOf(App.class), "gson", "getGson()Lcom/google/gson/Gson;");
        ReflectionHelper.ensureTypeRegistered(gsonProperty);
        // One entry only, the gson property.
        propertyDelegates = new KProperty[]{gsonProperty};
    }
}
