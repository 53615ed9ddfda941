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
import java.util.Map;
import java.io.File;
import java.nio.file.Files;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class VerifyGateTest {
    static android.app.Activity launch() {
        return Robolectric.buildActivity(com.jalnoren.upp.Main.class).setup().windowFocusChanged(true).get();
    }

    private android.app.Activity main;
    private ShadowActivity.IntentForResult request;

    private Backend b;

    @Before
    public void setUp() {
        b = Backend.startFor(App.get());
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        main = launch();
    }

    private VerifyActivity open(int kind) {
        VerifyBridge.showVerify(kind, 0);
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(kind, request.intent.getIntExtra("kind", 0));
        return Robolectric.buildActivity(VerifyActivity.class, request.intent).setup().get();
    }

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
                if ((i == q || (q == 2 && i == 7)) == right) out.add((AnswerView) v);
            }
        }
        return out;
    }

    private static boolean showsTitle(VerifyActivity a, int res) {
        for (View v : views(a)) {
            if (v.getBackground() instanceof BitmapDrawable
                    && shadowOf(((BitmapDrawable) v.getBackground()).getBitmap()).getCreatedFromResId() == res) return true;
        }
        return false;
    }

    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tappingEveryRightPicturePassesAndTellsTheEngine() {
        VerifyActivity gate = open(1);
        assertTrue(showsTitle(gate, VerifyResources.drawable.title1));
        assertEquals(6, answers(gate, true).size() + answers(gate, false).size());
        for (AnswerView v : answers(gate, true)) {
            assertFalse(gate.isFinishing());
            v.performClick();
        }
        assertTrue(gate.isFinishing());
        assertEquals(1, shadowOf(gate).getResultCode());
        UnityPlayer.messages.clear();
        shadowOf(main).receiveResult(request.intent, 1, null);
        assertTrue(UnityPlayer.messages.toString(), UnityPlayer.messages.contains("NativePluginEventHandler.VERIFY_CALLBACK(1)"));
    }

    @Test
    public void wrongTapsLoadNewQuestionsAndTheFourthFails() {
        VerifyActivity gate = open(3);
        assertTrue(showsTitle(gate, VerifyResources.drawable.title3));
        for (int i = 0; i < 3; i++) {
            int q = question(gate);
            answers(gate, false).get(0).performClick();
            assertNotEquals(q, question(gate));
            assertFalse(gate.isFinishing());
            wait(1000);
        }
        answers(gate, false).get(0).performClick();
        assertTrue(gate.isFinishing());
        assertEquals(0, shadowOf(gate).getResultCode());
    }

    /** The in-house ad plugin's place in the registry, answering slot 9 with a question bank. */
    public static class AdPlugin extends com.jalnoren.lifecycle.LifecycleBase {
        String json;

        public String getADData(Integer type) {
            return type == 9 ? json : "";
        }

        public void onCreate() {}

        public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {}

        protected void onResume() {}

        protected void onPause() {}

        public void onStop() {}

        public void onDestory() {}

        public void onFinish() {}
    }

    @Test
    public void adQuestionBankShowsItsPicturesAndReportsExposure() throws Exception {
        File dir = new File(App.get().getFilesDir(), "unlock");
        dir.mkdirs();
        for (String n : new String[]{"q", "r1", "w1", "w2", "w3", "w4", "w5"}) {
            Files.write(new File(dir, n + ".png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        b.on("/exposure", c -> {
            b.state.put("exposed", c.path);
            c.send(200, "text/plain", "ok".getBytes());
        });
        AdPlugin ad = new AdPlugin();
        ad.json = "{\"adId\":\"ad9\",\"folderPath\":\"" + dir + "\",\"exposureUrl\":\"" + b.url + "exposure\","
                + "\"qbank\":[{\"qNameImage\":\"q\",\"qRImage\":\"r1\",\"qWImage\":\"w1,w2,w3,w4,w5\"}]}";
        Map<String, com.jalnoren.lifecycle.LifecycleBase> plugins = com.jalnoren.ad.PluginRegistry.getInstance().plugins;
        com.jalnoren.lifecycle.LifecycleBase real = plugins.put("com.jalnoren.plugin.babybusad.PluginJalnorenAd", ad);
        try {
            VerifyActivity gate = open(1);
            Backend.await(() -> b.state.containsKey("exposed"));
            AnswerView right = null;
            for (View v : views(gate)) {
                if (v instanceof AnswerView && shadowOf(((BitmapDrawable) ((AnswerView) v).getDrawable()).getBitmap()).getCreatedFromPath().endsWith("r1.png")) {
                    right = (AnswerView) v;
                }
            }
            right.performClick();
            assertTrue(gate.isFinishing());
            assertEquals(1, shadowOf(gate).getResultCode());
        } finally {
            if (real == null) plugins.remove("com.jalnoren.plugin.babybusad.PluginJalnorenAd");
            else plugins.put("com.jalnoren.plugin.babybusad.PluginJalnorenAd", real);
        }
    }

    @Test
    public void closesWithZeroOnlyAfterTheFirstSecond() {
        VerifyActivity gate = open(2);
        assertTrue(showsTitle(gate, VerifyResources.drawable.title2));
        gate.onBackPressed();
        assertFalse(gate.isFinishing());
        wait(1000);
        gate.onBackPressed();
        assertTrue(gate.isFinishing());
        assertEquals(0, shadowOf(gate).getResultCode());
    }
}
