/*
 * Shows a local video ad over a dimmed full-screen background, with a frame image, close button,
 * remaining-time label and ad mark, all sized from the screen height. The view tree is built in
 * initContentView. Once the player is prepared, a Timer samples duration and position every second
 * on its own thread and posts to mHandler. The handler updates the label on the main thread and,
 * from the fifth tick on, sends a one-time analytics event. Taps on the mask or frame, the close
 * button, Back and the end of playback all end in closeAd, which stops the timer, drops the
 * handler and finishes the activity.
 */
package com.jalnoren.plugin.babybusad.widgets;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.NumberUtil;
import com.jalnoren.widgets.BaseActivity;
import com.jalnoren.widgets.PlayerView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告视频播放框
 */
public class BBAdVideoActivity extends BaseActivity implements PlayerView.PlayerViewCallback {
    private static final String TAG = "BBAdVideoActivity";
    private PlayerView videoView;//广告视频
    private String path;//视频路径
    private int savedPosition;//视频播放暂停时进度
    /**
     * Holds the screen height despite its name. Every size and margin below is scaled from it,
     * with 720 as the reference height.
     */
    private float sWight;//屏幕高度
    private float vWight;//视频框宽度
    private long duration;//视频的总时长
    private long currentPosition;//当前位置
    private String durationText;//视频信息中的时长
    private TextView timeRemaining;//剩余时间
    private TextView markView;//广告标志
    private Timer mProgressTimer;//进度计时器
    private String vertiser;
    /**
     * Guards the five-second event so it is sent at most once per activity instance.
     */
    private boolean is5Send;//是否已经发起5秒播放友盟事件
    /**
     * Passed as the event id for each analytics event this activity sends.
     */
    private String adId = "7f431bd760b1492b9b7ac69127781e7c";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //获取传过来的参数
        Intent intent = getIntent();
        // The intent must carry extras with a non-null path to a local video file, since both the
        // player and MediaMetadataRetriever use it. Both values are read before the base onCreate
        // runs.
        path = intent.getExtras().getString("path");
        vertiser = intent.getExtras().getString("vertiser");
        AppLog.errorTagged(TAG, "path === " + path);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        //播放视频恢复到之前的位置
        if (videoView != null) {
            // videoView is null until initContentView has run. On the first resume savedPosition
            // is 0, so playback starts from the beginning.
            videoView.seekTo(savedPosition);
            videoView.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        //防止不同界面切换视频紊乱
        if (videoView != null) {
            // The position is stored before pausing so onResume can seek back to it.
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            if (mProgressTimer != null) {
                mProgressTimer.cancel();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View initContentView() {

        //获取屏幕高度
        sWight = App.get().screenHeight;
        // The frame keeps a 920:590 aspect. At a 720-pixel screen height it is 720 * 920 / 590 ≈
        // 1122.7, cast later to 1122 pixels wide.
        vWight = sWight * 920 / 590;

        // Children are added bottom to top, so later ones are drawn over earlier ones and get
        // touches first: the mask, then the video, frame, click area, close button and the two
        // labels.
        RelativeLayout layout = new RelativeLayout(this);
        // Resets the tick count so the five-tick check starts from zero for this view.
        time_ = 0;
        //黑色背景
        addMaskLayer(layout);
        //广告布局
        addVideoView(layout);
        //框架布局
        addVideoFrame(layout);
        //视频点击区域
        addVideoClickArea(layout);
        //关闭按钮
        addCloseBtn(layout);
        //广告时间显示标题和时间
        addTimeRle(layout);
        //广告标志
        addMarkTex(layout);
        return layout;
    }

    /**
     * 黑色遮面
     */
    private void addMaskLayer(RelativeLayout layout) {
        RelativeLayout maskLayer = new RelativeLayout(this);
        maskLayer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //这里写死背景黑色透明度0.6
        maskLayer.setBackgroundColor(Color.BLACK);
        maskLayer.setAlpha(0.6f);
        maskLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.errorTagged(TAG, "点击幕布");
                closeAd();
            }
        });
        layout.addView(maskLayer);
    }

    /**
     * 广告布局
     */
    private void addVideoView(RelativeLayout layout) {
        // The play event is sent here while the view is built, before the video is prepared.
        videoView = new PlayerView(this);
        //videoView 源码里的宽高是以16：9的比例，我们这里根据这个比例来设置高宽
        float height = sWight * 380f / 600;
        float wight = height * 16 / 9;
        AppLog.errorTagged(TAG, "wight = " + wight);
        AppLog.errorTagged(TAG, "height = " + height);
        LayoutParams lp = new LayoutParams((int) wight, //宽高按比例，视频最佳效果
                (int) height);//宽高按比例，视频最佳效果
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);//相对化布局
        videoView.setLayoutParams(lp);//设置布局大小与位置
        videoView.setVideoURI(Uri.parse(path));//设置视频路径，本地路径
        //监听播放完毕
        videoView.setPlayerViewCallback(this);
        //获取视频信息
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // Metadata is read synchronously from the same path, so path must be a file path usable by
        // setDataSource(String). The duration comes back as text in milliseconds and may be null.
        mmr.setDataSource(path);
        durationText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        //监听视频开始播放
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressTimer = new Timer();
                // The first run is immediate, then once a second, until onPause, playback end or
                // closeAd cancels the timer.
                mProgressTimer.schedule(new ProgressTask(mp), 0, 1000);
            }
        });
        //发送视频播放统计
        reportVideoPlay();
        layout.addView(videoView);
    }

    /**
     * 透明点击区域
     */
    private void addVideoClickArea(RelativeLayout layout) {
        //视频点击区域
        RelativeLayout clickLayout = new RelativeLayout(this);
        float height1 = sWight * 620f / 720;
        float width1 = sWight * 950f / 720;
        LayoutParams lp2 = new LayoutParams((int) width1, //宽高按比例，720以后的像素
                (int) height1);//宽高按比例，720以后的像素
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);//相对化布局
        clickLayout.setLayoutParams(lp2);//设置布局大小与位置
        // The listener only logs. Because this area sits above the frame and mask, it absorbs taps
        // on the middle of the ad so they do not close it.
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.errorTagged(TAG, "点击视频");
            }
        });
        layout.addView(clickLayout);
    }

    /**
     * 框架布局
     */
    private void addVideoFrame(RelativeLayout layout) {
        RelativeLayout videoLayout = new RelativeLayout(this);
        videoLayout.setBackgroundResource(R.mipmap.bbad_vidoe_frame);
        LayoutParams lp = new LayoutParams((int) vWight,//宽高按比例，720以后的像素
                (int) sWight);//宽高按比例，720以后的像素
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The frame is centred vertically but placed horizontally by a left margin of 65 at the
        // 720 reference, plus App.get().horizontalOffset.
        lp.setMargins((int) ((sWight * 65 / 720 + App.get().horizontalOffset)), 0, 0, 0);
        videoLayout.setLayoutParams(lp);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.errorTagged(TAG, "点击视频外框");
                closeAd();
            }
        });
        layout.addView(videoLayout);
    }

    /**
     * 关闭按钮
     */
    private void addCloseBtn(RelativeLayout layout) {
        // Square button, 100 pixels wide at a 720 screen height.
        float logoWidth = sWight * 10f / 72;
        ImageView closeBtn = new ImageView(this);
        closeBtn.setImageResource(R.mipmap.bbad_video_close_btn);
        LayoutParams lp = new LayoutParams((int) logoWidth, (int) logoWidth);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Top margin 10 and right margin 125 at the 720 reference, each plus the app's offset.
        lp.setMargins(0, (int) ((sWight * 10 / 720 + App.get().verticalOffset)), (int) ((sWight * 125 / 720 + App.get().horizontalOffset)), 0);
        closeBtn.setLayoutParams(lp);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
        layout.addView(closeBtn);
    }

    /**
     * 剩余时间显示
     */
    private void addTimeRle(RelativeLayout layout) {
        float rleWight = sWight * 188f / 720;
        float rleHeight = sWight * 34f / 720;
        timeRemaining = new TextView(this);
        timeRemaining.setBackgroundResource(R.drawable.text_view_border);
        timeRemaining.setTextColor(Color.WHITE);
        timeRemaining.setTextSize(TypedValue.COMPLEX_UNIT_PX, sWight * 20 / 720);
        timeRemaining.setGravity(Gravity.CENTER);
        // Shows the metadata duration converted from milliseconds until the first timer tick
        // replaces it.
        timeRemaining.setText("剩余时间:" + NumberUtil.parse(durationText) / 1000 + "秒");
        LayoutParams lp2 = new LayoutParams((int) rleWight,//宽高按比例，720以后的像素
                (int) rleHeight);//宽高按比例，720以后的像素
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//相对化布局
        // Left margin 270 and bottom margin 160 at the 720 reference, plus the app offsets.
        lp2.setMargins((int) (sWight * 270 / 720 + App.get().horizontalOffset), 0, 0, (int) (sWight * 160 / 720 + App.get().verticalOffset));
        timeRemaining.setLayoutParams(lp2);
        layout.addView(timeRemaining);
    }

    /**
     * 广告标志显示
     */
    private void addMarkTex(RelativeLayout layout) {
        //广告标志
        float markWight = sWight * 50f / 720;
        float markHeight = sWight * 34f / 720;
        markView = new TextView(this);
        markView.setBackgroundColor(DeviceUtil.getColor(R.color.text_bg));
        markView.setTextColor(Color.WHITE);
        markView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sWight * 20 / 720);
        markView.setGravity(Gravity.CENTER);
        markView.setText("广告");
        LayoutParams lp3 = new LayoutParams((int) markWight,//宽高按比例，720以后的像素
                (int) markHeight);//宽高按比例，720以后的像素
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//相对化布局
        // Same height and bottom margin as the time label, with a left margin of 980, so the mark
        // sits on the same row to its right.
        lp3.setMargins((int) (sWight * 980 / 720 + App.get().horizontalOffset), 0, 0, (int) (sWight * 160 / 720 + App.get().verticalOffset));
        markView.setLayoutParams(lp3);
        layout.addView(markView);
    }


    /**
     * 刷新UI
     */
    private void notifyProgress() {
        // An empty message is enough, because handleMessage reads duration and currentPosition
        // from the fields ProgressTask sets.
        Message msg = new Message();
        mHandler.sendMessage(msg);
    }

    /**
     * 视频播放定时器
     */
    private class ProgressTask extends TimerTask {
        private MediaPlayer mediaPlayer;

        public ProgressTask(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        @Override
        public void run() {
            //不断发送消息给hander这个方法
            try {
                // Runs on the Timer thread, and mHandler later reads these fields on the main
                // thread. An exception from the player is caught so it does not end the Timer's
                // thread.
                duration = mediaPlayer.getDuration();//整个视频的总时间
                currentPosition = mediaPlayer.getCurrentPosition();//当前播放时间
                notifyProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts handler ticks, about one per second while the timer runs. It keeps growing past 5, so
     * reportFiveSeconds relies on is5Send to send only once.
     */
    private int time_;
    //用来计时的Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // mHandler was created without a Looper argument while the activity was constructed,
            // so this runs on the main thread and may touch the TextView. Each message is one
            // timer tick.
            time_++;
            //计时达到5次后发送5秒播放统计
            if (time_ >= 5) {
                reportFiveSeconds();
            }
            //计算剩余秒数
            int sTime = (int) ((duration - currentPosition) / 1000);
            if (timeRemaining != null) {
                String text = "剩余时间:" + sTime + "秒";
                timeRemaining.setText(text);
            }
        }
    };

    /**
     * 友盟统计
     */
    private void reportVideoPlay() {
        //友盟事件
        UmengAnalytics.getInstance().sendLeveledEvent(adId, "视频播放", vertiser);
    }

    /**
     * 视频播放到5秒事件
     */
    private void reportFiveSeconds() {
        if (!is5Send) {
            is5Send = true;
            UmengAnalytics.getInstance().sendLeveledEvent(adId, "视频播放5秒", vertiser);
        }
    }

    /**
     * 播放完毕发送友盟
     */
    private void reportVideoComplete() {
        //友盟完整播放
        UmengAnalytics.getInstance().sendLeveledEvent(adId, "视频播放完整", vertiser);
    }

    /**
     * 视频准备播放完毕回调
     */
    private void onVideoStarted() {
    }

    /**
     * 关闭广告回调
     */
    private void closeAd() {
        //结束计时
        if (mProgressTimer != null) {
            // Timer.cancel has no effect on an already cancelled timer, so this is fine after
            // onPause or onPlayFinish has cancelled it.
            mProgressTimer.cancel();
        }
        //清空handler引用
        if (mHandler != null) {
            // Dropped after the timer is cancelled, so no further ticks update the label.
            mHandler = null;
        }
        //消除视频
        finish();
        // Applied right after finish so this closing animation replaces the default one.
        overridePendingTransition(R.anim.slide_left_out, R.anim.slide_left_out);
    }

    @Override
    public void onPlayFinish() {
        AppLog.errorTagged(TAG, "video onPlayFinish");
        // Stopped before the completion event is sent; closeAd then cancels it again with no
        // further effect.
        if (mProgressTimer != null) {
            mProgressTimer.cancel();
        }
        reportVideoComplete();
        closeAd();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. closeAd then stops the timer, drops
        // the handler and sets the exit animation.
        super.onBackPressed();
        closeAd();
    }

}
