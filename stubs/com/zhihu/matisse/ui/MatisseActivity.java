/*
 * Small working replacement for the Matisse image picker (com.zhihu.matisse), which no registry
 * here serves: its picker screen, written from the app's calls.
 */
package com.zhihu.matisse.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the device's images from the media store, newest first, in spanCount columns; ticked
 * images are confirmed with the Apply button and returned with RESULT_OK. Back returns
 * RESULT_CANCELED.
 */
public class MatisseActivity extends AppCompatActivity {
    /** The options of the picker being started. */
    public static SelectionCreator spec;

    public final List<String> images = new ArrayList<>();
    public final ArrayList<String> selected = new ArrayList<>();
    public GridView grid;
    public Button apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (spec.theme != 0) setTheme(spec.theme);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        loadImages();
        // Only one flat grid is shown, while the library's picker also offers album switching and
        // a full-size preview.
        grid = new GridView(this);
        grid.setNumColumns(spec.spanCount);
        grid.setAdapter(new ThumbAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> onImageClicked(images.get(position)));
        apply = new Button(this);
        apply.setOnClickListener(v -> returnSelection());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(apply, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        updateApply();
    }

    private void loadImages() {
        List<String> types = new ArrayList<>();
        for (MimeType type : spec.mimeTypes) types.add(type.mimeTypeName);
        String selection = MediaStore.Images.Media.MIME_TYPE + " IN ("
                + TextUtils.join(",", Collections.nCopies(types.size(), "?")) + ")";
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, types.toArray(new String[0]),
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) images.add(cursor.getString(0));
        }
    }

    /** Ticks or unticks an image; a tick past maxSelectable is refused. */
    public void onImageClicked(String path) {
        if (spec.selectionMode == SelectionCreator.MODE_SINGLE) {
            selected.add(path);
            returnSelection();
        } else if (selected.remove(path)) {
            updateApply();
        } else if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, "You can pick up to " + spec.maxSelectable + " images", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
            updateApply();
        }
    }

    private void updateApply() {
        apply.setText("Apply (" + selected.size() + ")");
        apply.setEnabled(!selected.isEmpty());
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
    }

    private void returnSelection() {
        // Only the paths extra is filled; the library also returns the picked content Uris under a
        // separate extra, which its obtainResult reads.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, selected));
        finish();
    }

    private class ThumbAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = getResources().getDisplayMetrics().widthPixels / spec.spanCount;
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MatisseActivity.this);
                cell.setLayoutParams(new GridView.LayoutParams(size, size));
                ImageView image = new ImageView(MatisseActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, -1, -1);
                TextView badge = new TextView(MatisseActivity.this);
                badge.setTextColor(Color.WHITE);
                badge.setBackgroundColor(0xFF03A9F4);
                badge.setGravity(Gravity.CENTER);
                cell.addView(badge, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
            }
            String path = images.get(position);
            spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (size * spec.thumbnailScale),
                    (ImageView) cell.getChildAt(0), Uri.fromFile(new File(path)));
            int index = selected.indexOf(path);
            TextView badge = (TextView) cell.getChildAt(1);
            badge.setVisibility(index < 0 ? View.INVISIBLE : View.VISIBLE);
            badge.setText(spec.countable ? String.valueOf(index + 1) : "\u2713");
            return cell;
        }
    }
}
