/*
 * Tests the deer shop against the backend rule's server, and holds the static helpers that the
 * other landscape tests import. practise books passed evaluations so that a user has fruit. await
 * and idle advance the paused main looper alongside real time. tapRow and fragment wait for views
 * before acting, while text, toast and snap read or save what is shown. Each test logs in, seeds
 * the server and builds the mall. It then checks the shown fruit count, the lists that reload
 * after an exchange, and, for worn pieces, the state the server returns.
 */
package com.zalsafen.aipiano.landscape.fruit;

import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavel.net.NetUtilTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsafen.aipiano.landscape.dialog.DialogDecorateLockTip;
import com.zalsafen.aipiano.landscape.dialog.DialogPreviewWallpaper;
import com.zalsafen.aipiano.landscape.dialog.DialogSubmitPay;
import com.zalsafen.aipiano.landscape.dialog.DialogWallpaperSubmitPay;
import com.zalsafen.aipiano.landscape.fruit.fragment.MineFragment;
import com.zalsafen.aipiano.landscape.fruit.fragment.PressUpFragment;
import com.zalsafen.aipiano.landscape.fruit.fragment.PropFragment;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.utils.KplLoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendRule;

/** The deer shop, opened as the home's shop menu opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class FruitMallActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void pauseFrames() {
        // Frames only run when idle or await step the main looper, 16 ms each, which keeps layout
        // timing the same from run to run.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** The app's one loading dialog is gone before the next test (it would close it on another test's window). */
    @After
    public void settle() throws InterruptedException {
        // The assertion inside await fails the test if the singleton is still set once the wait
        // ends.
        await(() -> KplLoadingDialog.getInstance() == null);
    }

    /** Passes an evaluation of each score, as the evaluation room reports it (5 fruit a score). */
    public static void practise(int... scoreIds) {
        // Each score id makes two calls. create returns the practice id that finish needs, and
        // finish then books a finished evaluation at 90 over 120 seconds. Scores 1 and 2 seed 10
        // fruit and four minutes of practice; scores 1 to 3 seed 15 fruit.
        for (int id : scoreIds) {
            Object practice = NetUtilTest.call(true, "https://api.piano.example/app/practice/create",
                    Map.of("scoreId", id, "step", 3, "type", 0, "phrase", 0));
            NetUtilTest.call(true, "https://api.piano.example/app/practice/finish",
                    Map.of("practiceId", practice, "finished", 1, "evaluationFraction", 90, "duration", 120));
        }
    }

    /**
     * Fragments attach in a later transaction, so the manager is polled until one of the type is
     * there and the first match is returned. If the wait ends with none, the loop falls through to
     * an AssertionError naming the type.
     */
    public static <T extends Fragment> T fragment(FruitMallActivity mall, Class<T> type) throws InterruptedException {
        idleUntil(() -> mall.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lets the clock run until it is so (or fails). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked once more after the wait, so a wait that ends without it
        // holding fails here instead of passing silently.
        idleUntil(done);
        assertTrue(done.getAsBoolean());
    }

    /** Taps a row of a list once it is laid out. */
    public static void tapRow(RecyclerView list, int position) throws InterruptedException {
        // Holders exist only after a layout frame, so the row is awaited before the click. The
        // idle afterwards lets the tap's result land before the caller reads it.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Lets half a second pass, of frames and of the wall clock (taps on one view less than 500 ms apart are dropped). */
    public static void idle() throws InterruptedException {
        // 32 steps of 16 ms come to 512 ms of looper time, just over the 500 ms tap guard. The
        // matching sleep moves the wall clock by the same amount for code that reads real time.
        for (int i = 0; i < 32; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(16);
        }
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if no view with that id is under root.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Saves a picture of the view under target/screens (to look at once). */
    public static void snap(View root, String name) throws Exception {
        // The path is relative to the working directory, and mkdirs leaves an existing folder
        // alone.
        new File("target/screens").mkdirs();
        // The bitmap takes the view's laid-out size, so the view must already be measured; a width
        // or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality of 100 has no effect, and a snap with the same name
            // overwrites the earlier picture.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void piecesChosenOnTheDeerAreExchangedForFruit() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001301");
        // Two passed evaluations give 10 fruit, which the mall header shows once it has loaded.
        practise(1, 2);
        FruitMallActivity mall = Robolectric.buildActivity(FruitMallActivity.class).setup().get();
        await(() -> "10".equals(mall.getBinding().tvMyFruit.getText().toString()));
        PressUpFragment dress = fragment(mall, PressUpFragment.class);
        RecyclerView list = dress.getBinding().rvDecorate;
        // The dress-up list starts with three pieces. The first is picked, then the necklace
        // submenu swaps the list to its two.
        await(() -> list.getAdapter().getItemCount() == 3);
        tapRow(list, 0);
        dress.getBinding().tvSubMenuNecklace.performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        tapRow(list, 0);
        // The deer panel's total keeps the hat picked before the submenu changed, so 5 is both
        // pieces together.
        assertEquals("5", dress.getBinding().incDeer.tvTotalFruit.getText().toString());
        snap(mall.getWindow().getDecorView(), "FruitMall-dressup");

        dress.getBinding().incDeer.tvSubmit.performClick();
        idle();
        // After the idle the pay dialog is the newest dialog, and its text names the chosen
        // necklace.
        DialogSubmitPay pay = (DialogSubmitPay) ShadowDialog.getLatestDialog();
        assertTrue(text(pay.getWindow().getDecorView(), R.id.tvShopInfo).contains("铃铛项链(2)"));
        snap(pay.getWindow().getDecorView(), "FruitMall-DialogSubmitPay");
        pay.getBinding().tvSubmit.performClick();
        // 10 minus the 5 spent leaves 5; the count is awaited because the header updates only
        // after the exchange returns.
        await(() -> "5".equals(mall.getBinding().tvMyFruit.getText().toString()));
        // The bought necklace has left the shop's list.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("格子围巾", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvOrnamentName));
        // The mine tab has reloaded: the hat and the necklace are owned.
        RecyclerView mine = fragment(mall, MineFragment.class).getBinding().rv3Column;
        await(() -> mine.getAdapter().getItemCount() == 2);
    }

    @Test
    public void tooLittleFruitALockedLevelAndAVipPieceBuyNothing() throws Exception {
        // A fresh user with no practice has 0 fruit.
        NetUtilTest.logIn(backend.server, "13800001302");
        FruitMallActivity mall = Robolectric.buildActivity(FruitMallActivity.class).setup().get();
        RecyclerView list = fragment(mall, PressUpFragment.class).getBinding().rvDecorate;
        await(() -> list.getAdapter().getItemCount() == 3);
        // The crown waits for Lv.3; the magic hat is for VIP members.
        tapRow(list, 1);
        // A locked row opens a lock dialog instead of selecting the piece, and it is cancelled
        // before the next tap.
        DialogDecorateLockTip lock = (DialogDecorateLockTip) ShadowDialog.getLatestDialog();
        assertEquals("Raise your deer to Lv.3 to unlock this item.", text(lock.getWindow().getDecorView(), R.id.tvShopInfo));
        lock.getBinding().tvCancel.performClick();
        tapRow(list, 2);
        // A VIP row only shows a toast and opens nothing.
        assertEquals("This item is for VIP members only", toast());

        // The red hat costs 3 fruit, and a new user has none.
        tapRow(list, 0);
        fragment(mall, PressUpFragment.class).getBinding().incDeer.tvSubmit.performClick();
        // The pay dialog still opens; only its submit is refused.
        idle();
        ((DialogSubmitPay) ShadowDialog.getLatestDialog()).getBinding().tvSubmit.performClick();
        // 3 needed minus 0 held is the 3 the toast reports as missing, and the balance and the
        // list stay as they were.
        await(() -> "果实不足，还差3个果实".equals(toast()));
        assertEquals("0", mall.getBinding().tvMyFruit.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * Returns null when no toast has been shown, which is why callers call equals on the literal.
     * The toast's view is taken to be a TextView.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    @Test
    public void aWallpaperIsPreviewedFullSizeAndExchangedAndSoIsAnAvatarFrame() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001303");
        // Three evaluations seed 15 fruit.
        practise(1, 2, 3);
        FruitMallActivity mall = Robolectric.buildActivity(FruitMallActivity.class).setup().get();
        mall.getBinding().incProp.getRoot().performClick();
        PropFragment prop = fragment(mall, PropFragment.class);
        RecyclerView walls = prop.getBinding().rvWallpaper;
        await(() -> walls.getAdapter().getItemCount() == 2);
        tapRow(walls, 0);
        assertEquals("8", prop.getBinding().incWallpaper.tvTotalFruit.getText().toString());
        snap(mall.getWindow().getDecorView(), "FruitMall-prop");
        prop.getBinding().incWallpaper.llPreview1.performClick();
        idle();
        DialogPreviewWallpaper preview = (DialogPreviewWallpaper) ShadowDialog.getLatestDialog();
        assertEquals("森林小屋", preview.getBinding().tvName.getText().toString());
        snap(preview.getWindow().getDecorView(), "FruitMall-DialogPreviewWallpaper");
        // A tap anywhere on the preview closes it before the buy button is used.
        preview.getBinding().getRoot().performClick();

        prop.getBinding().incWallpaper.tvSubmit.performClick();
        idle();
        DialogWallpaperSubmitPay pay = (DialogWallpaperSubmitPay) ShadowDialog.getLatestDialog();
        assertTrue(pay.getBinding().tvShopInfo.getText().toString().endsWith(": 森林小屋"));
        pay.getBinding().tvSubmit.performClick();
        // 15 minus the 8 spent leaves 7, and the bought wallpaper leaves the list of two.
        await(() -> "7".equals(mall.getBinding().tvMyFruit.getText().toString()));
        await(() -> walls.getAdapter().getItemCount() == 1);

        prop.getBinding().tvSubMenuAvatarFrame.performClick();
        RecyclerView frames = prop.getBinding().rvAvatarFrame;
        await(() -> frames.getAdapter().getItemCount() == 2);
        tapRow(frames, 0);
        prop.getBinding().incAvatar.tvSubmit.performClick();
        idle();
        ((DialogWallpaperSubmitPay) ShadowDialog.getLatestDialog()).getBinding().tvSubmit.performClick();
        // The avatar frame takes 6 of the 7, leaving 1.
        await(() -> "1".equals(mall.getBinding().tvMyFruit.getText().toString()));
    }

    @Test
    public void ownedPiecesAreWornAndTakenOffFromMineAndTheDeerOfTheHomeWearsThem() throws Exception {
        NetUtilTest.logIn(backend.server, "13800001304");
        practise(1, 2, 3);
        // Bought as the exchange dialogs buy them: a hat, a necklace, an avatar frame.
        NetUtilTest.call(true, "https://api.piano.example/piano/deer/ornament/exchange", Map.of("flag", "1", "ornamentIds", new int[]{101, 111, 201}));
        // The three pieces are in the user's stock before the mall loads; the checks below show
        // 101 as the headdress, 111 as the pendant and 201 as the avatar frame.
        FruitMallActivity mall = Robolectric.buildActivity(FruitMallActivity.class).setup().get();
        mall.getBinding().incMine.getRoot().performClick();
        MineFragment mine = fragment(mall, MineFragment.class);
        RecyclerView pieces = mine.getBinding().rv3Column;
        // Mine's first submenu lists only the two deer pieces, and tapping both puts them on the
        // deer.
        await(() -> pieces.getAdapter().getItemCount() == 2);
        tapRow(pieces, 0);
        tapRow(pieces, 1);
        snap(mall.getWindow().getDecorView(), "FruitMall-mine");
        mine.getBinding().incDeer.tvSubmit.performClick();
        // One save sets both slots, so awaiting the pendant is enough before the headdress is
        // read.
        await(() -> deer().get("pendant").getAsString().endsWith("/o111.png"));
        assertTrue(deer().get("headdress").getAsString().endsWith("/o101.png"));

        mine.getBinding().tvSubMenu2.performClick();
        idle();
        // The second submenu and its child menu switch mine to avatar frames, where the one bought
        // frame is the only row.
        mine.getBinding().llChildMenu2.performClick();
        await(() -> pieces.getAdapter().getItemCount() == 1);
        tapRow(pieces, 0);
        mine.getBinding().incAvatar.tvSubmit.performClick();
        // The home shows the user's avatar frame.
        await(() -> user().get("avatarFrame").getAsString().endsWith("/o201.png"));

        mine.getBinding().tvSubMenu1.performClick();
        idle();
        // Tapping the worn hat on the deer takes it off. After the save, the headdress slot is
        // empty while the pendant stays.
        mine.getBinding().incDeer.ivHat.performClick();
        mine.getBinding().incDeer.tvSubmit.performClick();
        await(() -> deer().get("headdress").getAsString().isEmpty());
        assertTrue(deer().get("pendant").getAsString().endsWith("/o111.png"));
    }

    /** The deer's worn set as the home and the study preview load it. */
    private static JsonObject deer() {
        // The headdress and pendant fields hold image paths, and a slot holds an empty string when
        // nothing is worn there.
        return JsonParser.parseString((String) NetUtilTest.call(false, "https://api.piano.example/app/app/deer/home", Map.of())).getAsJsonObject();
    }

    /**
     * The avatarFrame field holds the image path of the worn frame.
     */
    private static JsonObject user() {
        return JsonParser.parseString((String) NetUtilTest.call(false, "https://api.piano.example/app/user/info", Map.of())).getAsJsonObject();
    }
}
