/*
 * Fills in the edit info screen for a logged-in user and saves it, then reads the user back from
 * the server. Saving is tried first with no sex chosen, which must stop with a tip. The avatar is
 * fed in by calling the picture picker's static result listener, the sex comes from a dialog, and
 * the birth date and level come from popup pickers confirmed on their defaults. After save the
 * test waits for the screen to finish, then checks each field and that the avatar's bytes sit in
 * the bucket under a key built from the file name.
 */
package com.zalsafen.aipiano.module.setting;

import static com.zalsafen.aipiano.module.Portrait.snap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvavel.net.NetUtilTest;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.module.dialog.DialogSexSelect;
import com.zalsafen.aipiano.module.practice.CollectionPracticeActivityTest;
import com.zalsafen.aipiano.pxl.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendRule;

/** Edit info, as the mine tab's edit button opens it for a user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditInfoActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Depth-first search returning the first Button in child order, or null when there is none;
     * the test relies on the save button being the first Button in the screen's tree.
     */
    private static Button save(View root) {
        if (root instanceof Button) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = save(((ViewGroup) root).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    private static PopupWindow popup() {
        // Each picker is read right after it opens, so the latest popup is the one just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theAvatarNameSexBirthAndLevelAreSavedWithTheAvatarInTheBucket() throws Exception {
        Ui.device();
        NetUtilTest.logIn(backend.server, "13800007878");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        Ui.idle();
        Button save = save(edit.getBinding().getRoot());
        // No sex chosen yet: saving asks for it.
        save.performClick();
        assertEquals(edit.getString(R.string.edit_info_sex_tip), Ui.toast());

        // The avatar: picked and cropped.
        edit.getBinding().ivAvatar.performClick();
        String picker = shadowOf(edit).getNextStartedActivity().getComponent().getClassName();
        assertTrue(picker, picker.startsWith("com.luck.picture.lib."));
        LocalMedia avatar = CollectionPracticeActivityTest.picture(0xFF336699);
        // The cut path is the original file, so the cropped avatar is that same file and the key
        // and bytes checked at the end can be derived from it.
        avatar.setCutPath(avatar.getRealPath());
        // The list is wrapped in an ArrayList so the listener receives a mutable list.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(List.of(avatar)));
        edit.getBinding().tvEditName.setText("小鹿琴童");
        ((View) edit.getBinding().tvSexTip.getParent()).performClick();
        ((DialogSexSelect) ShadowDialog.getLatestDialog()).findViewById(R.id.tvWomen).performClick();
        ((View) edit.getBinding().tvDateTip.getParent()).performClick();
        PopupWindow date = popup();
        // Confirming without scrolling takes the picker's default date, so the test reads the date
        // back below instead of choosing one.
        date.getContentView().findViewById(R.id.btn_confirm).performClick();
        ((View) edit.getBinding().tvLevelTip.getParent()).performClick();
        Ui.idle();
        PopupWindow level = popup();
        level.getContentView().findViewById(R.id.btn_confirm).performClick();
        Ui.idle();
        String birth = edit.getBinding().getVm().getDate().get();
        assertEquals("零基础", edit.getBinding().getVm().getLevelName().get());
        snap(edit.getWindow().getDecorView(), "edit-info");

        save.performClick();
        // Up to 500 rounds of 16 ms of main-looper time plus 10 ms of real sleep, giving work off
        // the main thread about 5 s to upload and save; the loop ends as soon as the screen is
        // finishing.
        for (int i = 0; i < 500 && !edit.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        assertTrue(edit.isFinishing());
        JSONObject user = new JSONObject((String) NetUtilTest.call(false, "https://api.piano.example/piano/user/info", Map.of()));
        assertEquals("小鹿琴童", user.getString("name"));
        // Women in the sex dialog is sent as gender 2.
        assertEquals(2, user.getInt("gender"));
        assertEquals(birth, user.getString("birth"));
        assertEquals(11, user.getInt("levelId"));
        assertEquals("零基础", user.getString("levelName"));
        String key = user.getString("avatar");
        // The avatar key is the folder app/piano/avatar/ plus the picked file's name.
        assertEquals("app/piano/avatar/" + new File(avatar.getRealPath()).getName(), key);
        assertArrayEquals(Files.readAllBytes(new File(avatar.getRealPath()).toPath()), backend.server.object(key));
    }
}
