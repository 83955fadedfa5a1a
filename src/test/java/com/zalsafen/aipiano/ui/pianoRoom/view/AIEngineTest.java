/*
 * Checks AIEngine.engineStart, which loads a score from a local path or an HTTP URL and exposes
 * its reader through getUc. A load that fails clears that reader to null rather than keeping the
 * previous score. The first test writes a score in the sectioned text layout; the second fetches
 * files that the backend rule serves.
 */
package com.zalsafen.aipiano.ui.pianoRoom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendRule;

/** The rooms' engine holder over the engine library (libmaster_jni stand-in). */
@RunWith(RobolectricTestRunner.class)
// The engine's native library loads into one class loader a JVM: every test that runs the engine
// uses the same Robolectric sandbox (native graphics, as the practice rooms' tests).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIEngineTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aReadableScoreBecomesCurrentAndABadOneLeavesNone() throws Exception {
        // The written score has one section per @@ header; the eight hex digits of the midi-hex
        // line give getMIDI four bytes.
        File score = File.createTempFile("score", ".ai");
        Files.write(score.toPath(), ("USCORE 1\n@@ svg-landscape\n<svg/>\n@@ svg-portrait\n<svg/>\n@@ midi-hex\n4d546864\n"
                + "@@ meta-json\n{\"title\":\"Scale\",\"notes\":[{\"id\":1,\"pitch\":60,\"onset\":0,\"duration\":0.5,\"hand\":0}]}\n")
                .getBytes(StandardCharsets.UTF_8));
        AIEngine.engineStart(score.getPath());
        assertEquals("Scale", new JSONObject(AIEngine.getUc().getMetaJSON()).getString("title"));
        assertEquals(4, AIEngine.getUc().getMIDI().length);
        assertTrue(AIEngine.getUc().getSVGInLandscape().startsWith("<svg"));

        // Starting a file that does not exist after a good one leaves getUc null, so a failed
        // start does not keep the earlier score.
        AIEngine.engineStart(new File(score.getParent(), "missing.ai").getPath());
        assertNull(AIEngine.getUc());
    }

    @Test
    public void aScoreLoadsFromTheHttpUrlTheBackendServesAndAMissingOneLeavesNone() throws Exception {
        // Score 1 from the backend carries a ten-note meta list and MIDI bytes that begin with the
        // standard MThd header.
        AIEngine.engineStart(backend.server.baseUrl() + "/files/score/1.ai");
        JSONObject meta = new JSONObject(AIEngine.getUc().getMetaJSON());
        assertEquals("小星星", meta.getString("title"));
        assertEquals(10, meta.getJSONArray("notes").length());
        assertEquals("MThd", new String(AIEngine.getUc().getMIDI(), 0, 4, StandardCharsets.US_ASCII));

        // An id the backend does not have likewise leaves no current score.
        AIEngine.engineStart(backend.server.baseUrl() + "/files/score/999.ai");
        assertNull(AIEngine.getUc());
    }
}
