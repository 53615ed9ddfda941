/*
 * Drives the verification gate. VerifyBridge.showVerify starts VerifyActivity for a result, and
 * the test rebuilds that activity from the captured intent. It reads which question picture is
 * shown and taps answer pictures chosen by matching their drawable resource ids against the
 * QuestionAssets tables. A pass finishes with result 1, and once Main receives it,
 * VERIFY_CALLBACK(1) appears in UnityPlayer.messages; failing or backing out finishes with 0. One
 * test serves an ad question bank zip from the local Backend and waits for the exposure and click
 * URLs to be hit.
 */
package com.jalnoren.plugin.verify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.verify.widgets.AnswerView;
import com.jalnoren.plugin.verify.widgets.VerifyActivity;
import com.jalnoren.pluginbridge.VerifyBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.AdEndpoints;
import backend.Backend;
import backend.CoreEndpoints;
import com.jalnoren.bbmodule.system.jni.manager.BBAdSystemBo;
import com.jalnoren.pluginbridge.PluginJalnorenAdBridge;

@RunWith(RobolectricTestRunner.class)
public class VerifyGateTest {
    static android.app.Activity launch() {
        return Robolectric.buildActivity(com.jalnoren.upp.Main.class).setup().windowFocusChanged(true).get();
    }

    private android.app.Activity main;
    /**
     * The intent Main started for a result, kept so that the gate's result can be fed back into
     * Main.
     */
    private ShadowActivity.IntentForResult request;

    private Backend b;

    @Before
    public void setUp() {
        b = Backend.startFor(App.get());
        // Gives every media data source an empty MediaInfo, so ShadowMediaPlayer accepts any sound
        // the gate plays.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        main = launch();
    }

    private VerifyActivity open(int kind) {
        // kind picks the gate's title and must come through as the intent's kind extra; the second
        // argument is 0 in every test here.
        VerifyBridge.showVerify(kind, 0);
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(kind, request.intent.getIntExtra("kind", 0));
        // Builds the gate from the very intent Main sent, so its extras match what a real launch
        // would deliver.
        return Robolectric.buildActivity(VerifyActivity.class, request.intent).setup().get();
    }

    /**
     * Pre-order depth-first walk that adds every view to out, view groups included.
     */
    private static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static List<View> views(VerifyActivity a) {
        List<View> out = new ArrayList<>();
        views(a.getWindow().getDecorView(), out);
        return out;
    }

    private static int resId(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the index in QuestionAssets.questionImages of the first ImageView that has a
     * drawable and isn't an AnswerView. Returns -1 when there is no such view or its resource id
     * isn't in the table.
     */
    private static int question(VerifyActivity a) {
        for (View v : views(a)) {
            if (v instanceof ImageView && !(v instanceof AnswerView) && ((ImageView) v).getDrawable() != null) {
                return indexOf(QuestionAssets.questionImages, resId((ImageView) v));
            }
        }
        return -1;
    }

    private static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) if (ids[i] == id) return i;
        return -1;
    }

    /** The bank: question n is answered by picture n, question 3 also by picture 8. */
    private static List<AnswerView> answers(VerifyActivity a, boolean right) {
        int q = question(a);
        List<AnswerView> out = new ArrayList<>();
        for (View v : views(a)) {
            if (v instanceof AnswerView) {
                int i = indexOf(QuestionAssets.answerImages, resId((AnswerView) v));
                // Keeps right answers when right is true and wrong ones otherwise. Picture i fits
                // question q when i == q, and picture index 7 also fits question index 2
                // (zero-based question 3 and picture 8). For q = 2, pictures 2 and 7 are right;
                // for q = 0, only picture 0 is.
                if ((i == q || (q == 2 && i == 7)) == right) out.add((AnswerView) v);
            }
        }
        return out;
    }

    /**
     * True when some view's background is a BitmapDrawable decoded from resource res, which is how
     * the title image is recognised.
     */
    private static boolean showsTitle(VerifyActivity a, int res) {
        for (View v : views(a)) {
            if (v.getBackground() instanceof BitmapDrawable
                    && shadowOf(((BitmapDrawable) v.getBackground()).getBitmap()).getCreatedFromResId() == res) return true;
        }
        return false;
    }

    private static void wait(int ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, so delayed posts in
        // the gate fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tappingEveryRightPicturePassesAndTellsTheEngine() {
        VerifyActivity gate = open(1);
        assertTrue(showsTitle(gate, VerifyResources.drawable.title1));
        // Six answer pictures, each one either right or wrong for the shown question.
        assertEquals(6, answers(gate, true).size() + answers(gate, false).size());
        for (AnswerView v : answers(gate, true)) {
            // The gate must stay open until the last right picture is tapped.
            assertFalse(gate.isFinishing());
            v.performClick();
        }
        assertTrue(gate.isFinishing());
        assertEquals(1, shadowOf(gate).getResultCode());
        // Cleared so that the callback checked below can only come from receiving this result.
        UnityPlayer.messages.clear();
        // Feeds result code 1 back to Main on the captured request intent, as the platform would
        // once the gate finishes.
        shadowOf(main).receiveResult(request.intent, 1, null);
        assertTrue(UnityPlayer.messages.toString(), UnityPlayer.messages.contains("NativePluginEventHandler.VERIFY_CALLBACK(1)"));
    }

    @Test
    public void wrongTapsLoadNewQuestionsAndTheFourthFails() {
        VerifyActivity gate = open(3);
        assertTrue(showsTitle(gate, VerifyResources.drawable.title3));
        // Each of three wrong taps replaces the question and keeps the gate open; the 1000 ms of
        // looper time lets timed work after the tap run before the next tap.
        for (int i = 0; i < 3; i++) {
            int q = question(gate);
            answers(gate, false).get(0).performClick();
            assertNotEquals(q, question(gate));
            assertFalse(gate.isFinishing());
            wait(1000);
        }
        // The fourth wrong tap fails the gate with result 0.
        answers(gate, false).get(0).performClick();
        assertTrue(gate.isFinishing());
        assertEquals(0, shadowOf(gate).getResultCode());
    }

    @Test
    public void adQuestionBankShowsItsPicturesAndReportsExposure() throws Exception {
        // Builds an in-memory zip with one png per name used in the qbank entry below; each entry
        // holds only the four signature bytes.
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(zip)) {
            for (String n : new String[]{"q", "r1", "w1", "w2", "w3", "w4", "w5"}) {
                z.putNextEntry(new java.util.zip.ZipEntry(n + ".png"));
                z.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
        }
        // Serves the zip at the path named in the ad's qzip field.
        CoreEndpoints.files(b).put("ad/u9.zip", zip.toByteArray());
        // Records the exposure request's path in b.state, so the test can wait for it.
        b.on("/exposure", c -> {
            b.state.put("exposed", c.path);
            c.send(200, "text/plain", "ok".getBytes());
        });
        // Slot 9 holds one ad whose showApps is this app's appId and whose exposure and unlock
        // URLs point at this backend. Its qbank entry maps question q to right picture r1 and
        // wrong pictures w1 to w5, the same names as in the zip.
        AdEndpoints.slot(b, 9, "100", "{\"ad\":[{\"id\":\"u9\",\"ident\":\"u9\",\"appKey\":\"com.x.u9\",\"appName\":\"u9\","
                + "\"openType\":\"2\",\"updateTime\":\"100\",\"mediaType\":\"2\",\"regionCountry\":\"中国\",\"showApps\":\""
                + App.get().appId + "\",\"qzip\":\"ad/u9.zip\",\"exposureUrl\":\"" + b.url + "exposure\",\"unlockUrl\":\"" + b.url + "click\","
                + "\"qbank\":[{\"qNameImage\":\"q\",\"qRImage\":\"r1\",\"qWImage\":\"w1,w2,w3,w4,w5\"}]}],\"inde\":[],\"common\":[],\"specage\":[]}");
        // Requests type 9 ads and waits until the bridge has data for slot 9 before opening the
        // gate.
        BBAdSystemBo.requsetADByType(9);
        Backend.await(() -> !PluginJalnorenAdBridge.getAdData(9).isEmpty());
        VerifyActivity gate = open(1);
        // Opening the gate on the ad question must request the exposure URL.
        Backend.await(() -> b.state.containsKey("exposed"));
        AnswerView right = null;
        for (View v : views(gate)) {
            // Ad pictures are bitmaps loaded from files, so the right one is found by its source
            // path ending in r1.png and not by resource id.
            if (v instanceof AnswerView && shadowOf(((BitmapDrawable) ((AnswerView) v).getDrawable()).getBitmap()).getCreatedFromPath().endsWith("r1.png")) {
                right = (AnswerView) v;
            }
        }
        // The unlock handler is registered only after exposure was seen, so the wait below passes
        // only when the tap requests the unlock URL.
        b.on("/click", c -> {
            b.state.put("clicked", c.path);
            c.send(200, "text/plain", "ok".getBytes());
        });
        right.performClick();
        assertTrue(gate.isFinishing());
        assertEquals(1, shadowOf(gate).getResultCode());
        // The right answer counts as the ad's click.
        Backend.await(() -> b.state.containsKey("clicked"));
    }

    @Test
    public void closesWithZeroOnlyAfterTheFirstSecond() {
        // A kind 2 gate, where a back press in the first second is ignored.
        VerifyActivity gate = open(2);
        assertTrue(showsTitle(gate, VerifyResources.drawable.title2));
        gate.onBackPressed();
        assertFalse(gate.isFinishing());
        // After 1000 ms of looper time, the same back press closes the gate with result 0.
        wait(1000);
        gate.onBackPressed();
        assertTrue(gate.isFinishing());
        assertEquals(0, shadowOf(gate).getResultCode());
    }
}
