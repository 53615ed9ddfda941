/*
 * Shows a modal image puzzle over a dimmed screen: one question image and six answer tiles in a
 * 2x3 grid, and the user must tap every correct tile. Questions come from ad data fetched through
 * PluginJalnorenAdBridge and parsed into LocalADBean, with images read from its folder. When there
 * is no ad data, or loading it fails, they come from a bundled JSON question bank with built-in
 * image resources. initContentView builds the view tree, then initData adds the title and loads
 * the first question through loadQuestion, which the refresh button and wrong answers also reuse.
 * Answer taps arrive through onAnswerSelected: selecting all correct tiles sets result 1 and
 * finishes, while the fourth wrong tap, or a close from the mask, close button, back key or
 * FinishListener after a one-second delay, finishes with result 0.
 */
package com.jalnoren.plugin.verify.widgets;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.QBankBean;
import com.jalnoren.api.ApiServices;
import com.jalnoren.download.BaseCallback;
import com.jalnoren.pluginbridge.PluginJalnorenAdBridge;
import com.jalnoren.plugin.verify.QuestionAssets;
import com.jalnoren.plugin.verify.VerifyResources;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.bean.QuestionBean;
import com.jalnoren.plugin.verify.bean.QuestionList;
import com.jalnoren.plugin.verify.bean.SubviewLocation;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.BitmapUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.IoUtil;
import com.jalnoren.util.MusicPlayer;
import com.jalnoren.widgets.BaseActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 校验
 */
public class VerifyActivity extends BaseActivity implements View.OnClickListener, AnswerView.SelectCallback {

    private final String TAG = getClass().getName();

    private RelativeLayout mRootLayout;
    private RelativeLayout mBgLayout;
    private RelativeLayout mRefreshBtn;
    private RelativeLayout mCloseBtn;
    private RelativeLayout mContentLayout;
    private RelativeLayout mMaskLayout;
    /**
     * Sizes and margins for the subviews, chosen in initConfig from the isAbroad flag.
     */
    private SubviewLocation mLayoutConfig;
    /**
     * Player for short effect sounds and the no-network voice clip; playSound replaces it and
     * onPause releases it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * True once ad JSON was present; it decides the image source and which analytics events are
     * sent, and it is set back to false if building an ad question throws.
     */
    private boolean mIsAdMode;
    /**
     * Answer tiles in row-major grid order, created once by layoutAnswers and reused for later
     * questions, then recycled and nulled in onDestroy.
     */
    private List<AnswerView> mAnswerViewList;
    private LocalADBean mLocalADBean;
    private List<QBankBean> mQBank;
    /**
     * Bundled question-bank JSON, read from the raw resource the first time and kept for later
     * questions.
     */
    private String mQuestionJson;
    //题库索引
    private int mIndex;
    /**
     * Raw ad JSON from the bridge; an empty value keeps the activity on the built-in bank.
     */
    private String mAdDataJson;

    //是否允许关闭界面
    private boolean mCanClose;

    //选中个数
    private int mSelectedSum;
    /**
     * Makes closeIfAllowed call setResult(0) at most once.
     */
    private boolean isSetResult;


    //错误次数
    private int wrongCount;


    /**
     * Callback type handed to AnswerView.setImageWithPath in ad mode.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Routes AnswerView's finish callback to closeIfAllowed, so during the first second it is
     * ignored like other close requests.
     */
    class FinishListener implements OnFinishListener {
        @Override
        public void onFinish() {
            closeIfAllowed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //延时1秒后才允许关闭
        DeviceUtil.postDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                // Read by closeIfAllowed and the close button's touch listener; until this runs,
                // closes from the mask, close button, back key and FinishListener do nothing.
                mCanClose = true;
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //释放音效和音乐
        if (mMediaPlayer != null) {
            // Released on pause so sounds stop when the activity leaves the foreground; nulling
            // the field keeps later isPlaying checks off a released player.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        MusicPlayer.getInstance().release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tiles are recycled before the root is emptied; this relies on initContentView having set
        // mRootLayout.
        releaseAnswerViews();

        mRootLayout.removeAllViews();
        mRootLayout = null;
    }

    @Override
    protected View initContentView() {

        mRootLayout = new RelativeLayout(this);

        // The layout config must exist before any init call below reads its sizes.
        initConfig();

        // Add order sets drawing order: the mask goes in first, so the content layer added after
        // it is drawn on top, and the title, question image and tiles later go into that layer.
        initMask();
        initContainer();
        initBackground();
        initRefreshButton();
        initCloseButton();
        // Only creates the title view; initTitle in initData gives it its image and adds it.
        initQuestionView();
        initQuestionImage();

        return mRootLayout;
    }

    private void initConfig() {
        boolean isAbroad = App.get().isAbroad;

        //解锁布局方案
        mLayoutConfig = new SubviewLocation(isAbroad);
    }


    @Override
    protected void initData() {

        // 题目
        Intent intent = getIntent();
        // Title kind from the launching intent, 0 when absent: 1 and 2 pick two title images,
        // while 3 and 4 use the network title plus a voice clip (3) or MusicPlayer playback (4).
        // Any other value adds the title view with no image or layout set here.
        int titleType = intent.getIntExtra("kind", 0);


        initTitle(titleType);

        //获取广告数据
        mAdDataJson = PluginJalnorenAdBridge.getAdData(9);

        // Parses the ad data, reports exposure and shows the first question, so mAdDataJson must
        // be set just before.
        prepareData();
        // The default result is 0, so any finish other than solving the puzzle returns 0.
        setResult(0);

        if (titleType == 3) {
            playNoWifiSound();
        } else if (titleType == 4) {
            playNoWifiVideo();
        }


    }

    /**
     * 准备数据
     */
    private void prepareData() {
        // Kept across reloads; layoutAnswers fills it on first use.
        if (mAnswerViewList == null) {
            mAnswerViewList = new ArrayList<>();
        }


        // Any non-empty ad JSON switches the activity to ad mode.
        if (!TextUtils.isEmpty(mAdDataJson)) {
            mIsAdMode = true;

            AppLog.errorTagged(TAG, "解锁 获取数据 ＝ " + mAdDataJson);
            Gson gson = new Gson();
            mLocalADBean = gson.fromJson(mAdDataJson, LocalADBean.class);
        }

        //广告数据曝光
        reportExposure();

        // Exposure goes out before the question is built, so it is sent even if loading shows
        // nothing.
        loadQuestion();
    }

    private void initContainer() {


        // A full-screen container that is not clickable, so taps outside its children fall through
        // to the mask below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentLayout = new RelativeLayout(this);
        mContentLayout.setLayoutParams(params);
        initRootView(mContentLayout);

        mRootLayout.addView(mContentLayout);
    }


    private void initMask() {
        mMaskLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mMaskLayout.setLayoutParams(params);
        mMaskLayout.setBackgroundColor(Color.BLACK);
        // Black at 60% opacity dims the screen behind the puzzle; its click listener closes
        // through closeIfAllowed.
        mMaskLayout.setAlpha(0.6f);
        mMaskLayout.setOnClickListener(this);

        mRootLayout.addView(mMaskLayout);
    }

    private void initBackground() {

        mBgLayout = new RelativeLayout(this);
        initNormalView(mBgLayout, mLayoutConfig.mBgLayoutWidth, mLayoutConfig.mBgLayoutHeight, mLayoutConfig.mBgLayoutMarginLeft, mLayoutConfig.mBgLayoutMarginTop);
        DeviceUtil.setBackgroundResource(mBgLayout, VerifyResources.drawable.bg_verify);
        // The listener only logs, but it makes the panel consume taps so they do not reach the
        // mask and close the window.
        mBgLayout.setOnClickListener(this);

        // 父节点
        mContentLayout.addView(mBgLayout);
    }

    private void initCloseButton() {
        mCloseBtn = new RelativeLayout(this);
        DeviceUtil.setBackgroundResource(mCloseBtn, VerifyResources.drawable.btn_close_verify);
        initNormalView(mCloseBtn, mLayoutConfig.mCloseBtnWidth, mLayoutConfig.mCloseBtnHeight, mLayoutConfig.mCloseBtnMarginLeft, mLayoutConfig.mCloseBtnMarginTop);
        mCloseBtn.setOnClickListener(this);

        mCloseBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Before the one-second delay, returning true consumes the touch, so onClick never
                // runs and the button cannot close. Afterwards the button shrinks to 80% on press,
                // restores on release and returns false so the click still fires.
                if (mCanClose) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setScaleX(0.8f);
                        v.setScaleY(0.8f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                    }
                    return false;
                }
                return true;
            }
        });
        // 父节点
        mContentLayout.addView(mCloseBtn);
    }

    private void initRefreshButton() {
        mRefreshBtn = new RelativeLayout(this);
        DeviceUtil.setBackgroundResource(mRefreshBtn, VerifyResources.drawable.btn_refresh);
        initNormalView(mRefreshBtn, mLayoutConfig.mRefreshBtnWidth, mLayoutConfig.mRefreshBtnHeight, mLayoutConfig.mRefreshBtnMarginLeft, mLayoutConfig.mRefreshBtnMarginTop);
        mRefreshBtn.setOnClickListener(this);

        mRefreshBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // clickable only gates the shrink on press. Each ACTION_UP tries the refresh
                // sound, loads a new question and locks the button for a second, and returning
                // false leaves the view's own click handling in place.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AppLog.error("ACTION_DOWN");
                    if (clickable) {
                        v.setScaleX(0.8f);
                        v.setScaleY(0.8f);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    //解锁音效
                    playRefreshSound();

                    AppLog.error("ACTION_UP");
                    v.setScaleX(1f);
                    v.setScaleY(1f);

                    reloadQuestion();

                    lockClick(v);
                }
                return false;
            }
        });
        // 父节点
        mContentLayout.addView(mRefreshBtn);
    }

    /**
     * Cleared by lockClick for one second after a refresh.
     */
    private boolean clickable = true;

    /**
     * Turns off the view's click state and the press effect for 1000 ms, then restores both on the
     * main thread.
     */
    private void lockClick(final View v) {
        AppLog.error("delayClick");
        clickable = false;
        v.setClickable(false);

        DeviceUtil.postDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                clickable = true;
                v.setClickable(true);
            }
        }, 1000);
    }

    /**
     * 重置界面
     */
    private void reloadQuestion() {

        // This also zeroes mSelectedSum, so partial progress on the old question is dropped.
        loadQuestion();

        // Tiles ignore taps for a second after the new images go in.
        for (int i = 0; i < mAnswerViewList.size(); i++) {
            mAnswerViewList.get(i).setClickEnabled(false);
        }
        DeviceUtil.postDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                // Guards against the list having been nulled by onDestroy before the delayed task
                // runs.
                if (mAnswerViewList == null || mAnswerViewList.size() <= 0) {
                    return;
                }

                for (int i = 0; i < mAnswerViewList.size(); i++) {
                    mAnswerViewList.get(i).setClickEnabled(true);
                }
            }
        }, 1000);
    }

    /**
     * 移除问题图片和答案视图
     */
    private void removeQuestionViews() {
        // Detaches the question image and all answer tiles from the content layer; mAnswerViewList
        // must be non-null.
        mContentLayout.removeView(mQuestionView);

        AppLog.error("mAnswerViewList size = " + mAnswerViewList.size());
        for (int i = 0; i < mAnswerViewList.size(); i++) {
            mContentLayout.removeView(mAnswerViewList.get(i));
        }
    }


    private ImageView mTitleView;

    private void initQuestionView() {
        mTitleView = new ImageView(this);
    }

    private void initTitle(int titleType) {
        if (titleType == 1) {
            DeviceUtil.setBackgroundResource(mTitleView, VerifyResources.drawable.title1);
            initNormalView(mTitleView, mLayoutConfig.mTitleParentViewWidth, mLayoutConfig.mTitleParentViewHeight, mLayoutConfig.mTitleParentViewMarginLeft, mLayoutConfig.mTitleParentViewMarginTop);
        } else if (titleType == 2) {
            DeviceUtil.setBackgroundResource(mTitleView, VerifyResources.drawable.title2);
            initNormalView(mTitleView, mLayoutConfig.mTitleCenterViewWidth, mLayoutConfig.mTitleCenterViewHeight, mLayoutConfig.mTitleCenterViewMarginLeft, mLayoutConfig.mTitleCenterViewMarginTop);
        } else if (titleType == 3 || titleType == 4) {
            DeviceUtil.setBackgroundResource(mTitleView, VerifyResources.drawable.title3);
            initNormalView(mTitleView, mLayoutConfig.mTitleNetWorkViewWidth, mLayoutConfig.mTitleNetWorkViewHeight, mLayoutConfig.mTitleNetWorkViewMarginLeft, mLayoutConfig.mTitleNetWorkViewMarginTop);
        }

        // Added after the question image, so the title draws above it where they overlap.
        mContentLayout.addView(mTitleView);
    }


    /***
     * 随机加载题目
     */
    private void loadQuestion() {
        // A new question always starts from zero selections.
        mSelectedSum = 0;

        if (!mIsAdMode) {
            loadRemoteQuestion();
        } else {
            loadLocalQuestion();
        }
    }

    /**
     * 显示广告题库数据
     */
    private void loadLocalQuestion() {

        // With no parsed ad, the question comes from the bundled bank instead.
        if (mLocalADBean == null) {
            loadRemoteQuestion();
            return;
        }


        mQBank = mLocalADBean.getQbank();

        // With an empty ad bank nothing new is shown, and the grid keeps its previous content.
        if (mQBank == null || mQBank.size() <= 0) {
            return;
        }

        int count = mQBank.size();
        AppLog.errorTagged(TAG, "解锁 size =" + mQBank.size());

        // randomIndex avoids repeating the previous index; for example, with 3 questions and
        // mIndex 1 it returns only 0 or 2.
        mIndex = randomIndex(count);

        QBankBean questionBean = mQBank.get(mIndex);

        // Any failure while decoding or laying out ad images turns ad mode off for the rest of the
        // session and retries with the bundled bank.
        try {
            showQuestionImage(mIndex);
            buildAnswers(questionBean);
        } catch (Exception e) {
            e.printStackTrace();
            mIsAdMode = false;
            loadRemoteQuestion();
        }

    }


    /**
     * 随机读取内置题库数据
     */
    private void loadRemoteQuestion() {
        QuestionBean question = readQuestionBank();
        if (question != null) {
            String qName = question.getqName();
            // The number after the first character of qName is the 1-based question image number;
            // for example, a name whose tail is 7 shows questionImages[6].
            String qNameRes = qName.substring(1, qName.length());

            showQuestionImage(Integer.parseInt(qNameRes) - 1);

            // rImage is a comma-separated list of correct answer names decoded the same way; for
            // example, tails 2 and 5 give answer indices 1 and 4.
            String[] resources = question.getrImage().split(",");
            List<Answer> answers = new ArrayList<>();
            for (String item : resources) {
                String itemRes = item.substring(1, item.length());
                int index = Integer.parseInt(itemRes) - 1;
                Answer mAnswer = new Answer(true);
                mAnswer.setIndex(index);
                answers.add(mAnswer);
            }
            // Counted before padding, so only the correct answers have to be selected to solve the
            // question.
            mAnswerCount = answers.size();
            // With fewer than six correct answers, random wrong ones fill the grid to six, since
            // layoutAnswers reads six entries.
            if (answers.size() < 6) {
                answers = padAnswers(answers);
            }

            layoutAnswers(answers);
        }
    }


    /**
     * 补齐答案
     */
    private List<Answer> padAnswers(List<Answer> answers) {
        // For example, 2 correct answers get 4 wrong ones added, and the shuffle then mixes them
        // so correct answers are not always first.
        int needPadding = 6 - answers.size();
        for (int i = 0; i < needPadding; i++) {
            Answer answer = randomWrongAnswer(answers);
            answers.add(answer);
        }

        Collections.shuffle(answers);
        return answers;
    }

    /**
     * 产生一个随机的不重复的错误答案
     */
    private Answer randomWrongAnswer(List<Answer> answers) {
        // Draws again until the index is not already in the list, so the grid has no duplicate
        // images; answerImages must hold more entries than the list, or the loop never ends.
        int randomNum = new Random().nextInt(QuestionAssets.answerImages.length);
        while (containsIndex(answers, randomNum)) {
            randomNum = new Random().nextInt(QuestionAssets.answerImages.length);
        }

        Answer answer = new Answer(false);
        answer.setIndex(randomNum);
        return answer;
    }

    /**
     * 查找答案是否已经存在
     */
    private boolean containsIndex(List<Answer> answers, int index) {
        boolean isFound = false;
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).getIndex() == index) {
                isFound = true;
                break;
            }
        }

        return isFound;
    }

    private ImageView mQuestionView;

    /**
     * 创建问题图片视图
     */
    private void initQuestionImage() {
        mQuestionView = new ImageView(this);
        // Sized from the layout config, then centered horizontally in the content layer.
        initNormalView(mQuestionView, mLayoutConfig.mQuestionViewWidth, mLayoutConfig.mQuestionViewHeight, mLayoutConfig.mQuestionViewMarginLeft, mLayoutConfig.mQuestionViewMarginTop);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mQuestionView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mQuestionView.setLayoutParams(layoutParams);

        mContentLayout.addView(mQuestionView);
    }

    private void showQuestionImage(int index) {
        // Ad images are decoded from files, while built-in ones are resources indexed directly by
        // the question number.
        if (mIsAdMode) {
            //广告
            Bitmap bitmap = loadBitmap(index);
            mQuestionView.setImageBitmap(bitmap);
        } else {
            //内置
            mQuestionView.setImageResource(QuestionAssets.questionImages[index]);
        }

        // Pops the image in from 10% to 110% size around its center over 150 ms; the animation
        // does not keep its end state, so the view settles at normal size.
        ScaleAnimation sa = new ScaleAnimation(0.1f, 1.1f, 0.1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(150);
        mQuestionView.startAnimation(sa);
    }


    /**
     * 加载图片
     *
     * @param index 广告题库的索引
     * @return Bitmap 图片
     */
    private Bitmap loadBitmap(int index) {

        QBankBean qBank = mQBank.get(index);
        qBank.getqNameImage();

        // The file path is folderPath/qNameImage.png.
        String url = mLocalADBean.getFolderPath() + "/" + qBank.getqNameImage() + ".png";

        AppLog.errorTagged(TAG, url);
        return BitmapUtil.decodeFile(url);
    }

    //正确答案个数
    private int mAnswerCount;

    private void buildAnswers(QBankBean qBankBean) {


        List<String> imageUrls = new ArrayList<>();

        // Correct and wrong image names come as comma-separated strings, and an empty string gives
        // no entries.
        String rValue = qBankBean.getqRImage();
        String[] rImages = new String[0];
        if (!TextUtils.isEmpty(rValue)) {
            rImages = rValue.split(",");
        }

        mAnswerCount = rImages.length;

        String wValue = qBankBean.getqWImage();
        String[] wImages = new String[0];
        if (!TextUtils.isEmpty(wValue)) {
            wImages = wValue.split(",");
        }

        //folderPath / 图片名 .png
        String prefix = mLocalADBean.getFolderPath() + "/";

        // Correct images are added first, which is how the flag loop below tells them apart by
        // position.
        for (String rImage : rImages) {
            String name = prefix + rImage + ".png";
            imageUrls.add(name);
        }

        for (String wImage : wImages) {
            String name = prefix + wImage + ".png";
            imageUrls.add(name);
        }

        List<Answer> answers = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            //前面的是正确答案
            boolean right = i < mAnswerCount;
            Answer answer = new Answer(right);
            answer.setPath(imageUrls.get(i));
            answers.add(answer);
        }
        Collections.shuffle(answers);

        layoutAnswers(answers);

    }

    /**
     * 按 2 行 3 列摆放答案
     */
    private void layoutAnswers(List<Answer> answers) {

        AnswerView mAnswerView;

        // index walks the grid row-major, so row i and column j give index i*3+j, and answers
        // needs at least six entries.
        int index = 0;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {

                // Tiles made for an earlier question are reused: each gets a new image, a reset
                // selection state and a new right flag.
                if (index < mAnswerViewList.size()) {
                    if (mIsAdMode) {
                        mAnswerViewList.get(index).setImageWithPath(answers.get(index).getPath(), new FinishListener());
                    } else {
                        mAnswerViewList.get(index).setImageWithResource(QuestionAssets.answerImages[answers.get(index).getIndex()]);
                    }
                    mAnswerViewList.get(index).reset();
                    mAnswerViewList.get(index).setIsRight(answers.get(index).isRight());
                } else {
                    mAnswerView = new AnswerView(this);
                    mAnswerView.setIsRight(answers.get(index).isRight());

                    if (mIsAdMode) {
                        mAnswerView.setImageWithPath(answers.get(index).getPath(), new FinishListener());
                    } else {
                        mAnswerView.setImageWithResource(QuestionAssets.answerImages[answers.get(index).getIndex()]);
                    }
                    mAnswerView.setSelectCallback(this);
                    // Column offset is the base margin plus j gaps plus j tile widths; for
                    // example, column 2 sits at base + 2*spacing + 2*width, and rows work the same
                    // way with heights.
                    int marginLeft = mLayoutConfig.mAnswerViewMarginLeft + mLayoutConfig.mAnswerLeftSpacing * j + mLayoutConfig.mAnswerViewWidth * j;
                    int marginTop = mLayoutConfig.mAnswerViewMarginTop + mLayoutConfig.mAnswerTopSpaing * i + mLayoutConfig.mAnswerViewHeight * i;
                    initNormalView(mAnswerView, mLayoutConfig.mAnswerViewWidth, mLayoutConfig.mAnswerViewHeight, marginLeft, marginTop);
                    // Tiles are created only the first time, so later questions find six tiles and
                    // take the reuse branch.
                    mAnswerViewList.add(mAnswerView);
                    // 父层节点
                    mContentLayout.addView(mAnswerView);
                }

                index++;
            }
        }

    }

    /***
     * 随机读取一道题，避免上一道和下一道一样
     */
    private QuestionBean readQuestionBank() {
        Gson gson;
        QuestionList questionList;
        List<QuestionBean> qbank;
        //保存题目的 JSON
        if (TextUtils.isEmpty(mQuestionJson)) {
            //read question bank from json file
            mQuestionJson = readRawResource();
        }
        //parse json
        gson = new Gson();
        // The cached JSON is parsed again for every question.
        questionList = gson.fromJson(mQuestionJson, QuestionList.class);

        qbank = questionList.getQbank();
        if (qbank.size() > 0) {
            return pickRandomQuestion(qbank);
        }
        return null;
    }

    private QuestionBean pickRandomQuestion(List<QuestionBean> qbank) {

        // The index is drawn over the number of built-in question images and stored as mIndex so
        // the next pick differs; the bean is only filled when that index is within the parsed
        // list.
        QuestionBean questionBean = new QuestionBean();

        int randomNum = randomIndex(QuestionAssets.questionImages.length);
        mIndex = randomNum;

        if (qbank.size() > 0 && qbank.size() > randomNum) {
            questionBean.setqName(qbank.get(randomNum).getqName());
            questionBean.setrImage(qbank.get(randomNum).getrImage());
        }
        return questionBean;
    }

    /**
     * 点中正确答案
     */
    private void onCorrectAnswer() {
        // Each correct tap counts toward mAnswerCount; for example, with 3 correct answers the
        // third one finishes with result 1.
        mSelectedSum++;

        if (mSelectedSum == mAnswerCount) {
            //全部选中正确
            AppLog.error("111全选对了");

            // 答题验证解锁数据广告点击
            reportClick();

            // Result 1 marks success; finishing here is direct, so the one-second close delay does
            // not apply.
            setResult(1);
            finishActivity();
        }
    }

    /**
     * 点中错误答案
     */
    private void onWrongAnswer() {

        reportShowEvent();
        // wrongCount is never reset, so the fourth wrong tap across all questions finishes with
        // the default result 0.
        wrongCount++;
        mSelectedSum = 0;
        if (wrongCount == 4) {
            //累计错误4次
            finishActivity();
        } else {
            reloadQuestion();
        }
    }

    private String readRawResource() {
        // Stays empty if reading fails, for example when the resource cannot be opened.
        String jsonString = "";
        Resources resources;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            resources = App.get().getResources();
            inputStream = resources.openRawResource(VerifyResources.raw.data);
            //关键 charset
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Line breaks are dropped, which the JSON parser does not need.
                sb.append(line);
            }
            AppLog.error(sb.toString());
            jsonString = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The readers and the stream are closed in finally, so the raw resource is released on
            // failure too.
            IoUtil.close(bufferedReader);
            IoUtil.close(inputStreamReader);
            IoUtil.close(inputStream);
        }

        return jsonString;
    }

    public void closeIfAllowed() {
        if (mCanClose) {
            if (!isSetResult) {
                isSetResult = true;
                setResult(0);
            }
            finishActivity();
        }
    }

    private void finishActivity() {
        finish();
        // Must follow finish() to replace the exit animation with the fade pair.
        overridePendingTransition(VerifyResources.anim.fade_in, VerifyResources.anim.fade_out);
    }

    private void releaseAnswerViews() {
        if (mAnswerViewList == null || mAnswerViewList.size() <= 0) {
            return;
        }
        for (AnswerView item : mAnswerViewList) {
            // Lets each tile free its image before the list is dropped.
            item.recycle();
        }
        mAnswerViewList.clear();
        mAnswerViewList = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAnswerSelected(boolean isRight) {
        AppLog.errorTagged(TAG, "isRight = " + isRight);

        // Called by AnswerView on a tap; the state change runs before the sound, so a final
        // correct tap finishes the activity and still starts the right sound.
        if (isRight) {
            onCorrectAnswer();
            playRightSound();
        } else {
            onWrongAnswer();
            playWrongSound();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for the first second and otherwise closes with result 0.
        closeIfAllowed();
    }

    @Override
    public void onClick(View view) {
        // Mask taps close the window; background and refresh clicks only log, because the refresh
        // work happens in its touch listener.
        if (view == mMaskLayout) {
            AppLog.errorTagged(TAG, "点击幕布");
            //点击留幕范围关闭解锁窗口
            closeIfAllowed();
        } else if (view == mBgLayout) {
            AppLog.error("mBgLayout");
        } else if (view == mCloseBtn) {
            AppLog.error("mCloseBtn");
            playClickSound();
            closeIfAllowed();
        } else if (view == mRefreshBtn) {
            AppLog.error("mRefreshBtn");
        }
    }

    private void playClickSound() {
        playSound(VerifyResources.raw.unlock_click);
    }

    private void playRefreshSound() {
        // Does not interrupt a sound that is still playing.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

        } else {
            playSound(VerifyResources.raw.unlock_refresh);
        }
    }

    private void playRightSound() {
        playSound(VerifyResources.raw.unlock_right);
    }

    private void playWrongSound() {
        playSound(VerifyResources.raw.unlock_wrong);
    }

    /**
     * 没网
     */
    private void playNoWifiVideo() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

        } else {

            // Uses the shared MusicPlayer rather than mMediaPlayer, so the isPlaying check above
            // reflects only effect sounds.
            MusicPlayer.getInstance().play(VerifyResources.raw.nowifi_mv);


        }
    }

    private void playNoWifiSound() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {

        } else {
            // Keeps the clip in mMediaPlayer, so a following effect sound through playSound
            // releases it.
            mMediaPlayer = MediaPlayer.create(App.get(), VerifyResources.raw.nowifi_zh);
            mMediaPlayer.start();
        }
    }


    private void playSound(int soundId) {
        // Releases the previous clip first, cutting it off, so only one effect plays at a time.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(App.get(), soundId);
        mMediaPlayer.start();
    }

    /**
     * @param range 数量
     * @return 随机数
     */
    private int randomIndex(int range) {
        // range must be positive; for range 1 the loop is skipped and 0 is returned even if it
        // equals mIndex.
        int result = new Random().nextInt(range);
        while (range > 1 && mIndex == result) {
            result = new Random().nextInt(range);
        }

        return result;
    }

    private void reportShowEvent() {
        // Sent on each wrong tap; ad mode attaches the ad id, otherwise a separate event with no
        // id is sent.
        if (mIsAdMode && mLocalADBean != null) {
            UmengAnalytics.getInstance().sendEvent("77382891d49e47508c316ac4b2901d11", mLocalADBean.getAdId());
        } else {
            UmengAnalytics.getInstance().sendEvent("77b4535c9d664a0d87df4e45a51046b9");
        }
    }

    /**
     * 上报曝光数据
     */
    private void reportExposure() {
        // Called once per activity, from prepareData.
        if (!mIsAdMode) {
            //非广告曝光
            UmengAnalytics.getInstance().sendEvent("e068cf8fc4294894b93d03612e5b4995");
        } else {
            //广告曝光
            UmengAnalytics.getInstance().sendEvent("0f3c161df8ed42f591c49b343713963d", mLocalADBean.getAdId());

            //广告前端曝光回调
            if (!TextUtils.isEmpty(mLocalADBean.getExposureUrl())) {
                // A fire-and-forget request to the ad's exposure URL; both callbacks ignore the
                // outcome.
                Call<String> call = ApiServices.getSecondaryService().fetchString(mLocalADBean.getExposureUrl());
                call.enqueue(new BaseCallback<String>() {
                    @Override
                    protected void onSuccess(Call<String> c, Response<String> response) {

                    }

                    @Override
                    protected void onError(String errorMsg) {

                    }
                });
            }
        }
    }

    /**
     * 上报点击数据
     */
    private void reportClick() {
        if (mIsAdMode && mLocalADBean != null) {
            UmengAnalytics.getInstance().sendEvent("9dbc11acac62421ca6a03e3f18e3b538", mLocalADBean.getAdId());
        } else {
            UmengAnalytics.getInstance().sendEvent("8bbe52b7e22543ba9b0e62b0de579e7f");
        }

        // The click URL is requested only in ad mode, and only when ad data exists.
        if (mIsAdMode && mLocalADBean != null && !TextUtils.isEmpty(mLocalADBean.getClickUrl())) {
            // The same ignored-outcome request for the click URL, sent once the puzzle is solved.
            Call<String> call = ApiServices.getSecondaryService().fetchString(mLocalADBean.getClickUrl());
            call.enqueue(new BaseCallback<String>() {
                @Override
                protected void onSuccess(Call<String> c, Response<String> response) {

                }

                @Override
                protected void onError(String errorMsg) {

                }
            });
        }
    }


}
