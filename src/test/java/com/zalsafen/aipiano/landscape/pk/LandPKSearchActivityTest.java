/*
 * Drives the landscape PK score search end to end in Robolectric, against the server held by the
 * backend rule. Each test reaches the search screen from a home built by the PK room tests'
 * helpers, waits on asynchronous loads with idleUntil, and checks what the preview's Start button
 * leads to. The first test follows a logged-in user from the catalogue through the audition to the
 * match hall. The second follows a guest, who is sent to log in, and a user without VIP, who is
 * offered it. Frames are paused before each test and the shared teardown runs after it.
 */
package com.zalsafen.aipiano.landscape.pk;

import static com.zalsafen.aipiano.module.pk.PkRoomActivityTest.home;
import static com.zalsafen.aipiano.module.pk.PkRoomActivityTest.next;
import static com.zalsafen.aipiano.module.pk.PkRoomActivityTest.pkSearch;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct;
import com.zalsafen.aipiano.landscape.dialog.login.DialogLoginStart;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.landscape.pk.fragment.PkPreviewFragment;
import com.zalsafen.aipiano.landscape.study.adapter.PkSearchListContentAdapter;
import com.zalsafen.aipiano.module.pk.MatchHallActivity;
import com.zalsafen.aipiano.module.pk.PkRoomActivityTest;
import com.zalsafen.aipiano.pxl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

import backend.BackendRule;

/** Picking a score for a PK match from the home's PK entry, and its Start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class LandPKSearchActivityTest {
    /**
     * The helpers log in against this rule's server, and the tests read its request log to see
     * which calls the screens made.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * With the choreographer paused and a 16 ms frame delay, frames advance only as the main
     * looper's clock does, one per 16 ms, instead of running unchecked.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void closeScreens() {
        // Hands teardown to the PK room tests' shared helper, so screens opened here do not carry
        // into the next test.
        PkRoomActivityTest.closeAll();
    }

    @Test
    public void theCatalogueListsItsScoresThePreviewPlaysTheAuditionAndStartOpensTheMatchHall() throws Exception {
        // The second argument is the logged-in number; the guest test passes null instead.
        LandHomeActivity home = home(backend.server, "13800007051");
        home.getBinding().tvPK.performClick();
        // next returns the screen the given activity started, here the search screen the PK entry
        // opened.
        LandPKSearchActivity search = next(home);
        PkSearchListContentAdapter list = (PkSearchListContentAdapter) search.getBinding().rvList.getAdapter();
        PkPreviewFragment preview = (PkPreviewFragment) search.getSupportFragmentManager().findFragmentById(R.id.flPreviewContent);
        // The list and the preview fill asynchronously and independently, so the test waits for
        // both before it reads the first row and the previewed record.
        idleUntil(() -> list.getItemCount() > 0 && preview.getRecord$aipiano() != null);
        assertEquals("小星星", list.getItemData(0).getName());
        assertEquals("小星星", preview.getRecord$aipiano().getName());

        // A row shows its score in the preview, whose audition plays the score's MP3.
        idleUntil(() -> search.getBinding().rvList.findViewHolderForAdapterPosition(1) != null);
        // Row 1 is the second score; its holder exists only once the list has laid it out, which
        // the wait above ensures.
        search.getBinding().rvList.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleUntil(() -> "欢乐颂".equals(preview.getRecord$aipiano().getName()));
        // Every media source reports a 5000 ms duration and no preparation delay, so the shadow
        // media player can prepare and report that it is playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        preview.getBinding().viewPlayMp3.performClick();
        idleUntil(() -> preview.getAudioPlayer().isPlaying());
        assertTrue(preview.getAudioPlayer().isPlaying());

        // Start: the score's files for the engine, then the match hall on that score.
        preview.getBinding().btnStart.performClick();
        MatchHallActivity hall = next(search);
        // Row 1 is score 2. Because the default is 0, a missing extra would fail the check rather
        // than pass.
        assertEquals(2, hall.getIntent().getIntExtra("scoreId", 0));
        // The score's JSON and landscape SVG must exist on disk by the time the hall's intent is
        // read, so Start writes them before it opens the hall.
        assertTrue(new File(hall.getIntent().getStringExtra("jsonPath")).isFile());
        assertTrue(new File(hall.getIntent().getStringExtra("svgLandPath")).isFile());
        // The join request goes out after the hall opens, so it is polled for in the server log
        // rather than asserted at once.
        idleUntil(() -> backend.server.log().stream().anyMatch(l -> l.startsWith("POST /app/pk/join")));
    }

    @Test
    public void aGuestIsAskedToLogInAndAUserWithoutVipIsOfferedItForAVipScore() throws Exception {
        // A null number builds the home for a user who is not logged in.
        LandHomeActivity guest = home(backend.server, null);
        PkPreviewFragment free = pkSearch(backend.server, guest, "小星星");
        Activity search = free.requireActivity();
        free.getBinding().btnStart.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogLoginStart);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoginStart);
        // The search screen finishes as it hands the login over, so the dialog outlives it.
        assertTrue(search.isFinishing());
        // and goes no further: no practice section is made for a guest.
        Ui.idle();
        // After an idle pass, zero requests on the practice-create path shows that Start stopped
        // at the login.
        assertEquals(0, Ui.requests(backend.server, "special/practice/sys/create"));
        assertNull(shadowOf(search).peekNextStartedActivity());

        // A second, logged-in user without VIP previews a score that needs VIP.
        PkPreviewFragment vip = pkSearch(backend.server, home(backend.server, "13800007052"), "小蜜蜂");
        vip.getBinding().btnStart.performClick();
        // This is asserted with no idle in between, so the VIP check and its dialog happen
        // synchronously on the click.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogVipProduct);
        // The dialog's product list loads asynchronously; three products is the loaded state.
        idleUntil(() -> ((DialogVipProduct) ShadowDialog.getLatestDialog()).getBinding().rvProducts.getAdapter().getItemCount() == 3);
        // Nothing was started from the search screen, so the match hall stays closed until VIP is
        // bought.
        assertNull(shadowOf(vip.requireActivity()).peekNextStartedActivity());
    }
}
