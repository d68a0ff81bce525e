package com.elveren.photoblender.photomixer;

import android.app.Application;

import com.elveren.photoblender.photomixer.ui.activity.SplashActivity;

import unnamed.gr;
import unnamed.ie;
import unnamed.j00;
import unnamed.ky;
import unnamed.kz;
import unnamed.ly;
import unnamed.mz;
import unnamed.pz;
import unnamed.rz;
import unnamed.fz;
import unnamed.nz;

public final class App extends Application {
    public final ky gson$delegate = ly.a(GsonFactory.INSTANCE);

    public static App instance;

    public static final Companion Companion = new Companion(null);

    /**
     * Returns null until onCreate has run; Companion.getInstance throws in that case instead of
     * returning null.
     */
    public static final App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so code reached later in this method already sees
        // a non-null instance.
        instance = this;
        try {
            ie.a builder = ie.a.b();
            builder.a(0);
            builder.a(true);
            builder.a(SplashActivity.class);
            builder.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final gr getGson() {
        ky gsonLazy = this.gson$delegate;
        j00 property = propertyDelegates[0];
        return (gr) gsonLazy.getValue();
    }

    public static final class GsonFactory extends nz<gr> implements fz<gr> {
        public static final GsonFactory INSTANCE = new GsonFactory();

        public GsonFactory() {
            super(0);
        }

        @Override
        public final gr e() {
            // Each call to e() builds a new gr.
            return new gr();
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(kz marker) {
            this();
        }

        /**
         * Never hands back null: a missing instance ends in mz.c or, if that returns, the
         * NullPointerException from throw null.
         */
        public final App getInstance() {
            App instance = App.getInstance();
            if (instance != null) {
                return instance;
            }
            mz.c("instance");
            throw null;
        }
    }

    public static final j00[] propertyDelegates;

    static {
        pz gsonProperty = new pz(rz.a(App.class), "gson", "getGson()Lcom/google/gson/Gson;");
        rz.a(gsonProperty);
        // One entry only; getGson reads index 0.
        propertyDelegates = new j00[]{gsonProperty};
    }
}
