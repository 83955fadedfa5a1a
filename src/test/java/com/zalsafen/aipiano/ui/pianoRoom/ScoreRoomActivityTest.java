package com.zalsafen.aipiano.ui.pianoRoom;

import static com.zalsafen.aipiano.ui.Screens.next;
import static com.zalsafen.aipiano.ui.Screens.open;
import static com.zalsafen.aipiano.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.lanvavel.net.NetUtilTest;
import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.dialog.DialogGist;
import com.zalsafen.aipiano.dialog.DialogTip;
import com.zalsafen.aipiano.module.room.RecognitionModeActivityTest;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.ui.PlayVideoActivity;
import com.zalsafen.aipiano.ui.Screens;
import com.zalsafen.aipiano.ui.event.DownLoadAISDKMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import backend.BackendRule;

/** The old score lobby: gist, demo video, difficulty page, the engine's readiness, permissions, the reading room. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreRoomActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void device() {
        Ui.device();
    }

    @After
    public void close() {
        Screens.closeAll();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void theLobbyShowsItsGistVideoAndDifficultyWaitsForTheEngineAndOpensTheReadingRoom() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001710");
        // A device's storage, where the lobby keeps the engine's files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Prefs.putString("DOWNLAD_SUCCESS", "0");
        ScoreRoomActivity lobby = open(ScoreRoomActivity.class, new Intent().putExtra("scooreid", 1).putExtra("scoreName", "小星星"));
        // A first practice shows the score's gist first.
        Ui.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogGist);
        Dialog gist = ShadowDialog.getLatestDialog();
        assertEquals("右手五个音、左手长音，注意两手同时落键", ((TextView) gist.findViewById(R.id.tv_content)).getText().toString());
        Screens.picture(lobby, "lobby-gist");
        tap(gist.findViewById(R.id.ivClose));
        Screens.picture(lobby, "lobby");

        tap(lobby.findViewById(R.id.iv_video));
        PlayVideoActivity video = next(lobby, PlayVideoActivity.class);
        assertEquals(backend.server.baseUrl() + "/files/video/twinkle.mp4",
                ((cn.jzvd.JzvdStd) video.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl().toString());
        tap(lobby.findViewById(R.id.iv_diff));
        Intent diff = shadowOf(lobby).getNextStartedActivity();
        assertEquals(InteractionClassActivity.class.getName(), diff.getComponent().getClassName());
        assertTrue(diff.getStringExtra("WEB_URL").endsWith("/difficultMark?scoreId=1"));

        // The engine is not ready: the loading screen; a device without recognition is told so.
        tap(lobby.findViewById(R.id.view_room_step_read));
        MasterLoadingActivity loading = next(lobby, MasterLoadingActivity.class);
        Prefs.putString("DOWNLAD_SUCCESS", "-1");
        Ui.idleUntil(loading::isFinishing);
        assertEquals("设备不支持识别", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Once the home's download is done, the loading screen goes back and the step is taken again: permissions first.
        Prefs.putString("DOWNLAD_SUCCESS", "0");
        tap(lobby.findViewById(R.id.view_room_step_read));
        Intent waiting = shadowOf(lobby).getNextStartedActivity();
        loading = open(MasterLoadingActivity.class, waiting);
        Prefs.putString("DOWNLAD_SUCCESS", "100");
        EventBus.getDefault().post(new DownLoadAISDKMessage());
        MasterLoadingActivity done = loading;
        Ui.idleUntil(done::isFinishing);
        assertEquals(1122, shadowOf(loading).getResultCode());
        shadowOf(lobby).receiveResult(waiting, 1122, null);
        Ui.idle(600);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogTip);
        assertEquals("该功能需要开启必要的权限才能使用，请到设置中开启", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_time)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        tap(lobby.findViewById(R.id.view_room_step_read));
        // A first practice: the tone calibration is due, so its screen comes first; it hears middle C three times.
        RecognitionModeActivityTest.play(new int[]{60}, new int[]{60}, new int[]{60});
        Intent calibration = shadowOf(lobby).peekNextStartedActivity();
        SoundDetectionActivity detection = next(lobby, SoundDetectionActivity.class);
        Screens.picture(detection, "calibration");
        Ui.idleUntil(detection::isFinishing);
        assertEquals(1, Ui.requests(backend.server, "/practice/calibration/record/1 -> 200"));
        // Calibrated: back in the lobby, the step goes on into the reading room.
        shadowOf(lobby).receiveResult(calibration, shadowOf(detection).getResultCode(), null);
        Ui.idle(1000);
        Intent read = shadowOf(lobby).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("scoreId", 0));
        assertEquals(2, read.getIntExtra("handType", 0));
        assertTrue(new File(read.getStringExtra("svgPath")).length() > 0);
        assertTrue(new File(read.getStringExtra("jsonPath")).length() > 0);
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.iv_gist).getVisibility());
        // The reading room opens on the score (its one phrase is the whole piece).
        ReadActivity room = open(ReadActivity.class, read);
        TextView hands = room.findViewById(R.id.tv_hands);
        Ui.idleUntil(() -> hands.getText().length() > 0);
        assertTrue(hands.getText().toString().startsWith(room.getString(R.string.read_page_whole_piece)));
        Screens.picture(room, "reading-room");

        // The reading room's test step opens the test room with the same extras: its own again
        // button is the room's again, which before playing only tells how it works.
        TestActivity test = open(TestActivity.class, new Intent().putExtras(read.getExtras()));
        Screens.picture(test, "test-room");
        tap(test.findViewById(R.id.tv_again));
        assertEquals(test.getString(R.string.test_page_again_tip), Ui.toast());
        assertFalse(test.isFinishing());
    }
}
