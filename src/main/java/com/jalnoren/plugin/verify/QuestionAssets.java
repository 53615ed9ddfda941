/*
 * Holds the drawable ids of the built-in question bank; verify_q3 is questionImages[2] and
 * verify_a8 is answerImages[7].
 */
package com.jalnoren.plugin.verify;

import com.jalnoren.unity3dplayer.R;

/**
 * 内置题库的问题图片和答案图片，下标 = 图片名中的数字 - 1
 */
public final class QuestionAssets {
    public static int[] questionImages = {R.drawable.verify_q1, R.drawable.verify_q2, R.drawable.verify_q3, R.drawable.verify_q4};
    public static int[] answerImages = {R.drawable.verify_a1, R.drawable.verify_a2, R.drawable.verify_a3, R.drawable.verify_a4,
            R.drawable.verify_a5, R.drawable.verify_a6, R.drawable.verify_a7, R.drawable.verify_a8};
}
