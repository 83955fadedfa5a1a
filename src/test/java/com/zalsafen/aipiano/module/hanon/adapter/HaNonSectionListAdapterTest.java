/*
 * Checks a Hanon chapter screen's section list, using three hand-written sections pushed onto the
 * LiveDataBus key the screen observes. Each card's name, description, progress, fruit and visible
 * marks are read into one string per card and compared. The taps are then checked. An open section
 * with an empty score map ends in a load-failed toast. A locked section opens the unlock dialog,
 * and a VIP-only section opens the VIP dialog. The user status is saved as 0 before the screen is
 * built.
 */
package com.zalsafen.aipiano.module.hanon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvavel.common.config.AuthPreferences;
import com.zalsafen.aipiano.bus.LiveDataBus;
import com.zalsafen.aipiano.landscape.dialog.DialogVipProduct;
import com.zalsafen.aipiano.module.dialog.DialogUnlockScore;
import com.zalsafen.aipiano.module.hanon.HaNonFruitSectionActivity;
import com.zalsafen.aipiano.module.hanon.bean.HaNonChapterSectionBean;
import com.zalsafen.aipiano.pxl.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendRule;

/** The section cards of a Hanon chapter: what each card shows for its state, and what a tap on it does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class HaNonSectionListAdapterTest {
    /** Done and free; still locked but unlockable for 30; open but for VIPs only. */
    private static final String SECTIONS = "["
            + "{id:1,name:'C major',desc:'Five fingers',checked:1,free:1,finishedNum:100,fruitNum:3,audio:'',unlockButtonStatus:0,unlockStatus:1,unlockCost:0,scoreMap:{}},"
            + "{id:2,name:'G major',desc:'Thumb under',checked:0,free:1,finishedNum:0,fruitNum:5,audio:'http://127.0.0.1/g.mp3',unlockButtonStatus:1,unlockStatus:1,unlockCost:30,scoreMap:{}},"
            + "{id:3,name:'D major',desc:'Both hands',checked:0,free:0,finishedNum:40,fruitNum:2,audio:'',unlockButtonStatus:0,unlockStatus:1,unlockCost:0,scoreMap:{}}]";

    @Rule
    public final BackendRule backend = new BackendRule();

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * The visible marks are listed in a fixed order, done, unlock, vip, audio, separated by
     * spaces; a card with no visible mark gives an empty string.
     */
    private static String marks(View card) {
        int[] ids = {R.id.ivSectionDone, R.id.llSectionUnlock, R.id.ivSectionVip, R.id.ivSectionAudio};
        String[] names = {"done", "unlock", "vip", "audio"};
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // The separator goes only before the second and later names, so the result has no
            // leading space.
            if (card.findViewById(ids[i]).getVisibility() == View.VISIBLE) shown.append(shown.length() > 0 ? " " : "").append(names[i]);
        }
        return shown.toString();
    }

    /** The chapter screen as the chapter list opens it (third chapter: index 1), with SECTIONS loaded. */
    private static RecyclerView sections() {
        AuthPreferences.saveUserStatus(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HaNonFruitSectionActivity.class)
                .putExtra("id", 7).putExtra("title", "Hanon").putExtra("index", 1);
        HaNonFruitSectionActivity screen = Robolectric.buildActivity(HaNonFruitSectionActivity.class, intent).setup().get();
        // The sections go straight onto the bus key the screen listens to, parsed by Gson, whose
        // lenient reading accepts the single quotes and unquoted names.
        LiveDataBus.INSTANCE.<HaNonChapterSectionBean>with("RefreshHaNonChapterSection")
                .setValue(new Gson().fromJson(SECTIONS, HaNonChapterSectionBean.class));
        // Idling the main looper lets the list lay out its cards, so a holder exists at each
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getBinding().rvHanonSectionList;
    }

    @Test
    public void eachCardShowsItsProgressAndWhatStandsBeforeIt() {
        RecyclerView list = sections();
        String[] expected = {
                "C major|Five fingers|Done 100%|x3|done",
                "G major|Thumb under|Done 0%|x5|unlock audio 30",
                "D major|Both hands|Done 40%|x2|vip"};
        for (int i = 0; i < expected.length; i++) {
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            String shown = text(card, R.id.tvSectionName) + "|" + text(card, R.id.tvSectionDesc) + "|"
                    + text(card, R.id.tvSectionProgress) + "|" + text(card, R.id.tvSectionFruit) + "|" + marks(card)
                    + (card.findViewById(R.id.llSectionUnlock).getVisibility() == View.VISIBLE ? " " + text(card, R.id.tvSectionUnlockCost) : "");
            assertEquals(expected[i], shown);
            // Every card, whatever its state, is drawn from the same gradient background resource.
            assertEquals(R.drawable.hanon_section_list_item_gradient_bg2, shadowOf(card.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void aTapOpensTheSectionOrAsksForTheUnlockOrForVip() {
        RecyclerView list = sections();
        // The open section has no scores here, so opening it ends in the load-failed message.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast's text is read from its view.
        assertEquals("The section could not be loaded", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Section 1 has unlockButtonStatus 1 and a cost of 30, so tapping it asks for the unlock.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogUnlockScore);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Section 2 has free set to 0, so tapping it offers VIP instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogVipProduct);
    }
}
