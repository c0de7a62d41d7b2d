package com.netease.imageSelector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase image selector library, written from the app's calls. A transparent
 * screen that either launches the platform picker and returns the picked pictures as files in
 * the cache dir (under "outputList", RESULT_OK), or shows one picture full screen for a preview.
 */
public class ImageSelectorActivity extends Activity {
    static final String EXTRA_SELECTED = "selectedList";
    static final String EXTRA_MAX_COUNT = "maxSelectNum";
    static final String EXTRA_MULTIPLE = "multiple";
    static final String EXTRA_PREVIEW_PATH = "previewPath";
    // The key the app reads the picked paths from.
    static final String EXTRA_OUTPUT_LIST = "outputList";

    private static final int REQUEST_PICK = 1;
    private static final String TAG = "ImageSelector";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String previewPath = getIntent().getStringExtra(EXTRA_PREVIEW_PATH);
        if (previewPath != null) {
            showPreview(previewPath);
            return;
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
            startActivityForResult(Intent.createChooser(pick, "选择图片"), REQUEST_PICK);
        }
    }

    private void showPreview(String path) {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A tap closes the preview.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        Glide.with(this).load(path).into(imageView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Copying may take a while, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>();
                ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
                if (selected != null) {
                    paths.addAll(selected);
                }
                for (int i = 0; i < uris.size(); i++) {
                    try {
                        paths.add(copyToCache(uris.get(i), i));
                    } catch (IOException e) {
                        Log.e(TAG, "复制图片失败: " + uris.get(i), e);
                    }
                }
                // The newest pictures are kept when there are too many.
                int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, paths.size());
                while (paths.size() > max) {
                    paths.remove(0);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent result = new Intent();
                        result.putStringArrayListExtra(EXTRA_OUTPUT_LIST, paths);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the picked content to a file under cache/image_selector and returns its path.
     */
    private String copyToCache(Uri uri, int index) throws IOException {
        File dir = new File(getCacheDir(), "image_selector");
        dir.mkdirs();
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(getContentResolver().getType(uri));
        if (extension == null) {
            extension = "jpg";
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + extension);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("无法读取");
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
