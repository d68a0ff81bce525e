/*
 * Small working replacement for the Matisse image picker (com.zhihu.matisse), which no registry
 * here serves: only the members that the app calls, written from those calls.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Set;

public final class Matisse {
    /** The picked paths in the result intent, in tick order. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    /** The picked paths, as obtainPathResult. */
    public static List<String> obtainResult(Intent data) {
        // Returns paths; the library's obtainResult returns content Uris from a separate extra.
        return obtainPathResult(data);
    }
}
