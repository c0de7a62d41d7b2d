/*
 * Checks the feedback screen's two validations and a successful submission. An empty commit sets
 * an error on the text field, and text without a picture gives a toast and stores nothing. The
 * test then grants storage permission to the grid's picker and answers the image selector with a
 * real JPEG written to the cache directory. After a commit, the MiscApi module must hold one
 * feedback with the text and one uploaded, non-empty file.
 */
package com.melnerix.kuyu.my;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.MiscApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.UserFeedbackActivity;
import com.netease.imageSelector.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My -> 用户反馈 sends text and a required picture, which the stand-in keeps. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackTest extends MyTests {

    @Test
    public void feedbackNeedsTextAndPictureAndIsKept() throws Exception {
        Accounts.User me = user();
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_feedback);
        UserFeedbackActivity fb = next(main, UserFeedbackActivity.class);
        EditText content = fb.findViewById(R.id.tv_content);

        click(fb, R.id.tv_commit_btn);
        // Empty content is caught first, and it is reported as an error on the EditText rather
        // than as a toast.
        assertEquals("提交内容不能为空", content.getError().toString());
        content.setText("扫码入库时闪退");
        click(fb, R.id.tv_commit_btn);
        assertEquals("反馈图片不能为空", toast());
        // Nothing is stored while the picture is missing, so the later count of one feedback comes
        // only from the final commit.
        assertTrue(misc().feedbacks(me.id).isEmpty());

        // pick a picture: the grid asks for storage permission, then opens the image selector
        fb.<android.widget.GridView>findViewById(R.id.my_gridview).performItemClick(null, 0, 0);
        // Calls the permission callback directly with request code 17 and a grant, as the system
        // would after the grid's request; the picker intent is read only after this call.
        fb.onRequestPermissionsResult(17, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(fb).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A real 40x30 JPEG is written so the upload carries bytes; the later non-empty check on
        // the stored file depends on it.
        File picture = new File(fb.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The chosen path goes back under the outputList extra with RESULT_OK, answering the same
        // intent that was started.
        shadowOf(fb).receiveResult(pick.intent, UserFeedbackActivity.RESULT_OK, new Intent().putStringArrayListExtra("outputList", picked));

        click(fb, R.id.tv_commit_btn);
        // The activity finishing marks the end of the submission, so the server's records are read
        // only after it.
        waitFor(fb::isFinishing);
        List<MiscApi.Feedback> kept = misc().feedbacks(me.id);
        assertEquals(1, kept.size());
        assertEquals("扫码入库时闪退", kept.get(0).content);
        assertEquals(1, kept.get(0).pictures.size());
        // Each picture entry is a key into server.files, where the uploaded bytes are kept.
        byte[] stored = server.files.get(kept.get(0).pictures.get(0));
        assertNotNull(stored);
        assertFalse(stored.length == 0);
        assertEquals("提交成功，感谢您的反馈", toast());
    }
}
