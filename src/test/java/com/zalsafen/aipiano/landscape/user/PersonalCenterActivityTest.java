/*
 * Tests the profile screen as the home opens it, against an account logged in on the test backend.
 * The first test edits each field through its own input or picker dialog and submits. It then
 * checks that the home shows the new name and that the backend's user info holds the new gender,
 * birth, level and motto. The second test opens the image picker from the avatar switch and
 * confirms it with nothing chosen, expecting the profile to stay open with nothing to submit. The
 * shared profile helper must run after the home is set up, since it reads the intent the home's
 * avatar click starts.
 */
package com.zalsafen.aipiano.landscape.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.lanvavel.net.NetUtilTest;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.landscape.dialog.DialogMusicLevelPicker;
import com.zalsafen.aipiano.landscape.dialog.date.DialogDatePicker;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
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

import java.util.Collections;

import backend.BackendRule;

/** The profile, opened from the home's avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class PersonalCenterActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void editsTheProfileAndTheHomeShowsTheNewName() throws Exception {
        Ui.device();
        // The returned user's id is what the next line gives the membership end date to.
        JSONObject user = NetUtilTest.logIn(backend.server, "13800006802");
        backend.server.account.vip(user.getString("id"), "2027-12-31");
        // The home is built only after login and membership are in place, so its first load reads
        // this account.
        LandHomeActivity home = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        PersonalCenterActivity profile = profile(home);
        // The default nickname ends in the phone number's last four digits.
        assertEquals("用户6802", profile.getBinding().incNickName.etInput.getText().toString());
        assertEquals("2027-12-31", profile.getBinding().tvVipOverdueDate.getText().toString());
        assertEquals(View.VISIBLE, profile.getBinding().llVipOverdueDateContainer.getVisibility());
        // The submit button stays hidden until a field changes.
        assertFalse(profile.getBinding().tvSubmit.isShown());

        profile.getBinding().incNickName.etInput.setText("小明");
        // Changing the name alone is enough to show submit.
        assertTrue(profile.getBinding().tvSubmit.isShown());
        // Choosing female is what the backend later stores as gender 2.
        profile.getBinding().incFemale.getRoot().performClick();
        profile.getBinding().incBirth.tvInput.performClick();
        // The date dialog is shown through the looper, so time is idled before the latest dialog
        // is read.
        Ui.idle(100);
        DialogDatePicker date = (DialogDatePicker) ShadowDialog.getLatestDialog();
        // No date is picked, so only the year-month-day shape of the text is checked, and the same
        // text must come back as the saved birth.
        date.findViewById(R.id.btnConfirm).performClick();
        String birth = profile.getBinding().incBirth.tvInput.getText().toString();
        assertTrue(birth, birth.matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
        profile.getBinding().incLevel.tvInput.performClick();
        Ui.idle();
        DialogMusicLevelPicker level = (DialogMusicLevelPicker) ShadowDialog.getLatestDialog();
        // The level dialog gets its own idle after it appears before confirm is pressed; the
        // confirmed level must read 零基础.
        Ui.idle(100);
        level.findViewById(R.id.btnConfirm).performClick();
        assertEquals("零基础", profile.getBinding().incLevel.tvInput.getText().toString());
        profile.getBinding().incSlogan.etInput.setText("每天练琴");

        profile.getBinding().tvSubmit.performClick();
        Ui.idle();
        // Submitting saves the profile and closes it, and the home's name shows the change without
        // being reopened.
        assertTrue(profile.isFinishing());
        assertEquals("小明", home.getBinding().tvUserName.getText().toString());
        // Reads the stored profile straight from the backend, so the checks below see what was
        // saved rather than what the screen shows.
        JSONObject saved = new JSONObject((String) NetUtilTest.call(false, "https://api.piano.example/app/user/info", Collections.emptyMap()));
        assertEquals(2, saved.getInt("gender"));
        assertEquals(birth, saved.getString("birth"));
        assertEquals("零基础", saved.getString("levelName"));
        assertEquals("每天练琴", saved.getString("motto"));
    }

    @Test
    public void confirmingTheAvatarPickerWithNothingChosenKeepsTheProfileAsItWas() throws Exception {
        Ui.device();
        NetUtilTest.logIn(backend.server, "13800006803");
        // Storage and camera permissions are granted up front, so the avatar switch opens the
        // picker with no permission prompt in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LandHomeActivity home = Robolectric.buildActivity(LandHomeActivity.class).setup().get();
        PersonalCenterActivity profile = profile(home);
        profile.getBinding().tvSwitchAvatar.performClick();
        // The picker is a separate activity, so it is rebuilt from the recorded intent to be
        // driven.
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), pick.getComponent().getClassName());
        PictureSelectorWeChatStyleActivity picker = Robolectric.buildActivity(PictureSelectorWeChatStyleActivity.class, pick).setup().get();
        Ui.idle();
        // Confirmed with no picture chosen: the picker returns an empty list (isReturnEmpty).
        picker.findViewById(com.luck.picture.lib.R.id.picture_right).performClick();
        Ui.idle();
        assertTrue(picker.isFinishing());
        // The picker closes while the profile stays open and submit stays hidden, so the empty
        // result changed nothing.
        assertFalse(profile.isFinishing());
        assertFalse(profile.getBinding().tvSubmit.isShown());
    }

    /** The profile as the home's avatar opens it. */
    private static PersonalCenterActivity profile(LandHomeActivity home) {
        // Idling first runs the home's queued main-looper work before the avatar click; the later
        // idle lets the profile finish its own setup.
        Ui.idle();
        home.getBinding().ivAvatar.performClick();
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Ui.idle();
        return profile;
    }
}
