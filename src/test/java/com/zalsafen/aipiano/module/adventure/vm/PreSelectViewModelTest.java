package com.zalsafen.aipiano.module.adventure.vm;

import static com.zalsafen.aipiano.landscape.study.vm.StudyPianoViewModelTest.ids;
import static com.zalsafen.aipiano.landscape.study.vm.StudyPianoViewModelTest.next;
import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.lanvavel.net.NetUtilTest;
import com.zalsafen.aipiano.landscape.study.vm.StudyPianoViewModel;
import com.zalsafen.aipiano.module.practice.bean.CollectionBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import backend.BackendRule;

/** The pre-select page's collect button against the study screen's collections. */
@RunWith(RobolectricTestRunner.class)
// Loading a score runs the engine, whose native library loads into one class loader a JVM: the
// sandbox of every test that runs the engine (native graphics).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreSelectViewModelTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void collectingAScoreAddsItToTheCollectionsAndCollectingAgainTakesItOut() throws Exception {
        NetUtilTest.logIn(backend.server, "13800002222");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        PreSelectViewModel vm = new PreSelectViewModel();
        vm.setContext(app);
        // As the page switches to a score: its latest practice, then its files through the engine.
        vm.switchScore(7);
        idleUntil(() -> vm.getPianoFileBean() != null);
        assertEquals("G大调小步舞曲", vm.getScoreName().get());

        assertTrue(next("RefreshCollected", () -> vm.clickCollected(new View(app))));
        StudyPianoViewModel study = new StudyPianoViewModel();
        CollectionBean collected = next("RefreshCollection", () -> study.getCollection(1, 20));
        assertEquals(List.of(7), ids(collected));
        assertEquals(89, collected.getRecords().get(0).getCollectionCount());
        assertTrue(collected.getRecords().get(0).getCollected());

        assertFalse(next("RefreshCollected", () -> vm.clickCollected(new View(app))));
        assertEquals(0, ((CollectionBean) next("RefreshCollection", () -> study.getCollection(1, 20))).getTotal());
    }
}
