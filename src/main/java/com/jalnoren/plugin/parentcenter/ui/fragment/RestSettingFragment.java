/*
 * Shows and edits a rest reminder: an on/off switch, a wake time, a sleep time and a use-time
 * choice among four options. The four current values are cached in fields, set by
 * updateRestSettingInit. Each user edit is compared with the cache, and only a real change calls
 * presenter.updateRestSetting. That call passes all four values, with the edited one replaced.
 * updateRestSettingSuccess then refreshes only the views whose value changed, and restSettingEnd
 * closes the progress dialog. Wake and sleep times come back from SelectTimeActivity through
 * onActivityResult, and change flags set during editing decide which analytics events onDestroy
 * sends.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.api.ParentCenterConfig;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.ui.activity.SelectTimeActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.RestSettingPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.RestSettingView;
import com.jalnoren.plugin.parentcenter.widget.InfoRelativeLayout;
import com.jalnoren.plugin.parentcenter.widget.ProgressView;
import com.jalnoren.plugin.parentcenter.widget.SwitchView;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.util.ToastUtil;

/**
 * <pre>
 *     desc  : 时间设置
 * </pre>
 */
public class RestSettingFragment extends BaseFragment<RestSettingView, RestSettingPresenter> implements RestSettingView {

    /**
     * 起床时间
     */
    public static final int WEAK_REQUESTCODE = 100;
    /**
     * 睡觉时间
     */
    public static final int SLEEP_REQUESTCODE = 101;

    /**
     * 休息提醒
     **/
    private SwitchView sv_resttime;
    /**
     * The InfoRelativeLayout rows are the click targets that open the time picker; the TextViews
     * show the chosen times and are recoloured by the switch state.
     */
    private InfoRelativeLayout ir_getuptime, ir_sleeptime;
    private TextView tv_getuptime, tv_sellptime;

    /**
     * 使用时间
     **/
    private RadioGroup rg_usetime;
    /**
     * The four-step seek bar (positions 0 to 3) mirrors the radio group; only releasing it acts,
     * by checking the matching radio button.
     */
    private ProgressView sb_timeuse;

    private Dialog dialog;
    private ProgressDialog progressDialog;
    private RelativeLayout rl_usetime;

    /**
     * Time of the last accepted radio change, in epoch milliseconds; read and written only by
     * isFastDoubleClick.
     */
    private long lastClickTime;

    /**
     * Cached values last loaded or last confirmed. A night_state of "1" is treated as on, and any
     * other value as off. Every edit handler compares against these fields so that an unchanged
     * pick sends no request.
     */
    private String night_state;
    private String day_time;
    private String night_time;
    private String usetime;

    /**
     * Set to true when an update of the matching value is requested and never reset, so onDestroy
     * sends an event if any request was made while the fragment lived, whatever its outcome.
     */
    private boolean restTimeChange = false;
    private boolean weakTimeChange = false;
    private boolean sleepTimeChange = false;
    private boolean useTimeChange = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.fragment_restsetting);
        initializationData();
    }

    @Override
    public RestSettingPresenter initPresenter() {
        return new RestSettingPresenter(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {
        // Created here because showLoding and restSettingEnd both use this single dialog, and a
        // touch outside it cannot dismiss it while syncing.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);

        sb_timeuse = (ProgressView) findView(ResourceIds.IdResources.sb_timeuse);
        rg_usetime = (RadioGroup) findView(ResourceIds.IdResources.rg_usetime);
        ir_getuptime = (InfoRelativeLayout) findView(ResourceIds.IdResources.ir_getuptime);
        ir_sleeptime = (InfoRelativeLayout) findView(ResourceIds.IdResources.ir_sleeptime);
        tv_getuptime = (TextView) findView(ResourceIds.IdResources.tv_getuptime);
        tv_sellptime = (TextView) findView(ResourceIds.IdResources.tv_sellptime);
        sv_resttime = (SwitchView) findView(ResourceIds.IdResources.sv_resttime);
        rl_usetime = (RelativeLayout) findView(ResourceIds.IdResources.rl_usetime);

        initViewState();
    }

    private void initViewState() {
        // Called before any listener below is attached.
        presenter.initState();

        sv_resttime.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The guard skips a request when the switch moves to the state already cached.
                // Turning on sends "1" together with the cached times and use time unchanged.
                if (!("1".equals(night_state))) {
                    restTimeChange = true;
                    presenter.updateRestSetting("1", day_time, night_time, usetime);
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Turning off sends "-1" and leaves the other three values as cached.
                if (!("-1".equals(night_state))) {
                    restTimeChange = true;
                    presenter.updateRestSetting("-1", day_time, night_time, usetime);
                }
            }
        });

        rg_usetime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Change events that arrive within 50 ms of the last accepted one are dropped.
                if (isFastDoubleClick()) {
                    return;
                }
                // Maps the checked button to an index into ParentCenterConfig.restMinuteOptions.
                // For example, rb_min45 gives 2, so restMinuteOptions[2] is sent. An unknown id
                // keeps the index at 0.
                int vis = 0;
                if (i == ResourceIds.IdResources.rb_min15) {
                    vis = 0;
                } else if (i == ResourceIds.IdResources.rb_min30) {
                    vis = 1;
                } else if (i == ResourceIds.IdResources.rb_min45) {
                    vis = 2;
                } else if (i == ResourceIds.IdResources.rb_min60) {
                    vis = 3;
                }

                // A request is sent when nothing is cached yet or when the option differs from the
                // cached usetime.
                if (TextUtils.isEmpty(usetime) || !(usetime.equals(ParentCenterConfig.restMinuteOptions[vis]))) {
                    useTimeChange = true;
                    presenter.updateRestSetting(night_state, day_time, night_time, ParentCenterConfig.restMinuteOptions[vis]);
                }


            }
        });

        sb_timeuse.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Turns the released seek position into a radio check. The check fires the radio
                // listener above, and that listener sends the request. Positions outside 0 to 3 do
                // nothing.
                switch (seekBar.getProgress()) {
                    case 0:
                        rg_usetime.check(ResourceIds.IdResources.rb_min15);
                        break;
                    case 1:
                        rg_usetime.check(ResourceIds.IdResources.rb_min30);
                        break;
                    case 2:
                        rg_usetime.check(ResourceIds.IdResources.rb_min45);
                        break;
                    case 3:
                        rg_usetime.check(ResourceIds.IdResources.rb_min60);
                        break;
                    default:
                        break;
                }
            }
        });

        ir_getuptime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is routed through the presenter; the picker itself is opened by
                // toChangeWeakTime further down.
                presenter.toChangeWeakTime();
            }
        });

        ir_sleeptime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.toChangeSleepTime();
            }
        });
    }

    /**
     * Flips the switch widget and colours both time labels as open. It is used only when a
     * confirmed update changes the state.
     */
    private void toggleToOpen() {
        sv_resttime.toggleSwitch(true);
        tv_getuptime.setTextColor(getResources().getColor(ResourceIds.ColorResources.rest_open));
        tv_sellptime.setTextColor(getResources().getColor(ResourceIds.ColorResources.rest_open));
    }

    private void toggleToClose() {
        sv_resttime.toggleSwitch(false);
        tv_getuptime.setTextColor(getResources().getColor(ResourceIds.ColorResources.rest_close));
        tv_sellptime.setTextColor(getResources().getColor(ResourceIds.ColorResources.rest_close));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result counts only with resultCode 1 and non-null data. "select_time" is an
        // index into wakeTimeOptions, defaulting to 0. For example, index 3 becomes
        // DeviceUtil.getString(wakeTimeOptions[3]).
        if (requestCode == WEAK_REQUESTCODE && resultCode == 1) {
            if (data != null) {
                int dido = data.getIntExtra("select_time", 0);
                // This local shadows the field. The comparison and the request use the new value,
                // while this.day_time stays as the cached one until success.
                String day_time = DeviceUtil.getString(ParentCenterConfig.wakeTimeOptions[dido]);
                if (!(day_time.equals(this.day_time))) {
                    weakTimeChange = true;
                    presenter.updateRestSetting(night_state, day_time, night_time, usetime);
                }
            }
        } else if (requestCode == SLEEP_REQUESTCODE && resultCode == 1) {
            if (data != null) {
                int dido = data.getIntExtra("select_time", 0);
                // Same flow for the sleep time: the index goes into sleepTimeOptions, and the new
                // night_time is sent with the cached day_time.
                String night_time = DeviceUtil.getString(ParentCenterConfig.sleepTimeOptions[dido]);
                if (!(night_time.equals(this.night_time))) {
                    sleepTimeChange = true;
                    presenter.updateRestSetting(night_state, day_time, night_time, usetime);
                }
            }
        }
    }

    /**
     * Returns true when less than 50 ms has passed since the last accepted call. In that case
     * lastClickTime is not updated, so the window counts from the last accepted event. A zero or
     * negative gap counts as not fast. For example, with the last accepted event at 1000, a call
     * at 1030 gives 30 and returns true. A call at 1060 gives 60, returns false and stores 1060.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 50) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void showLoding() {
        progressDialog.setTitle("同步中");
        progressDialog.show();
    }

    @Override
    public void restSettingEnd(String info, boolean result) {
        // The dialog closes on both outcomes. A toast appears only on failure, with a fixed
        // network message when info is empty.
        progressDialog.dismiss();
        if (!result) {
            if (TextUtils.isEmpty(info)) {
                ToastUtil.showToastOnUiThread("网络不给力！可能无法同步到云端");
            } else {
                ToastUtil.showToastOnUiThread(info);
            }
        }
    }

    @Override
    public void updateRestSettingInit(String night_state, String day_time, String night_time, String usetime) {
        // The cache is stored before the views are set, so later edits compare against these
        // loaded values.
        this.night_state = night_state;
        this.day_time = day_time;
        this.night_time = night_time;
        this.usetime = usetime;

        // Any value other than "1", including null, shows the switch closed with the closed label
        // colour.
        if ("1".equals(night_state)) {
            sv_resttime.setOpened(true);
            tv_getuptime.setTextColor(getResources().getColor(ResourceIds.ColorResources.rest_open));
            tv_sellptime.setTextColor(getResources().getColor(ResourceIds.ColorResources.rest_open));
        } else {
            sv_resttime.setOpened(false);
            tv_getuptime.setTextColor(getResources().getColor(ResourceIds.ColorResources.rest_close));
            tv_sellptime.setTextColor(getResources().getColor(ResourceIds.ColorResources.rest_close));
        }

        tv_getuptime.setText(day_time);
        tv_sellptime.setText(night_time);

        // Maps "15", "30", "45" and "60" to the radio button and seek positions 0 to 3. Any other
        // string leaves both widgets unchanged.
        switch (usetime) {
            case "15":
                rg_usetime.check(ResourceIds.IdResources.rb_min15);
                sb_timeuse.setProgress(0);
                break;
            case "30":
                rg_usetime.check(ResourceIds.IdResources.rb_min30);
                sb_timeuse.setProgress(1);
                break;
            case "45":
                rg_usetime.check(ResourceIds.IdResources.rb_min45);
                sb_timeuse.setProgress(2);
                break;
            case "60":
                rg_usetime.check(ResourceIds.IdResources.rb_min60);
                sb_timeuse.setProgress(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateRestSettingSuccess(String new_night_state, String new_day_time, String new_night_time, String new_usetime) {

        // Only fields that differ from the cache are applied. Each is shown first and then cached,
        // and a state change also shows a toast for open or closed.
        if (!(new_night_state.equals(this.night_state))) {
            if ("1".equals(new_night_state)) {
                toggleToOpen();
                ToastUtil.showToastOnUiThread(getResources().getString(ResourceIds.StringResources.rest_night_open));
            } else {
                toggleToClose();
                ToastUtil.showToastOnUiThread(getResources().getString(ResourceIds.StringResources.rest_night_close));
            }
            this.night_state = new_night_state;
        }

        if (!(new_day_time.equals(this.day_time))) {
            tv_getuptime.setText(new_day_time);
            this.day_time = new_day_time;
        }

        if (!(new_night_time.equals(this.night_time))) {
            tv_sellptime.setText(new_night_time);
            this.night_time = new_night_time;
        }

        if (!(new_usetime.equals(this.usetime))) {
            // Same string-to-widget mapping as in updateRestSettingInit; the cache is updated
            // after the widgets.
            switch (new_usetime) {

                case "15":
                    rg_usetime.check(ResourceIds.IdResources.rb_min15);
                    sb_timeuse.setProgress(0);
                    break;
                case "30":
                    rg_usetime.check(ResourceIds.IdResources.rb_min30);
                    sb_timeuse.setProgress(1);
                    break;
                case "45":
                    rg_usetime.check(ResourceIds.IdResources.rb_min45);
                    sb_timeuse.setProgress(2);
                    break;
                case "60":
                    rg_usetime.check(ResourceIds.IdResources.rb_min60);
                    sb_timeuse.setProgress(3);
                    break;
                default:
                    break;
            }
            this.usetime = new_usetime;
        }

    }

    @Override
    public void toChangeWeakTime() {
        Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
        // "time_type" 0 marks the wake picker and 1 the sleep picker. The request code routes the
        // result to the matching branch of onActivityResult.
        intent.putExtra("time_type", 0);
        intent.putExtra("select_time_title", getResources().getString(ResourceIds.StringResources.rest_getup_time));
        startActivityForResult(intent, WEAK_REQUESTCODE);
    }

    @Override
    public void toChangeSleepTime() {
        Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
        intent.putExtra("time_type", 1);
        intent.putExtra("select_time_title", getResources().getString(ResourceIds.StringResources.rest_sellp_time));
        startActivityForResult(intent, SLEEP_REQUESTCODE);
    }


    @Override
    public void onDestroy() {
        // The reported state is read from KeyChainStore "isOpen", not from the night_state field.
        String open_switch = KeyChainStore.getInstance().get("isOpen");

        // A switch change sends one event with an open or closed label based on the stored
        // "isOpen".
        if (restTimeChange) {
            if ("1".equals(open_switch)) {
                Log.e("TEST", "1E1B3F347135A7F8B26CF514AA16B20E=" + "开启");
                UmengAnalytics.getInstance().sendEvent("1E1B3F347135A7F8B26CF514AA16B20E", "开启");
            } else {
                Log.e("TEST", "1E1B3F347135A7F8B26CF514AA16B20E=" + "关闭");
                UmengAnalytics.getInstance().sendEvent("1E1B3F347135A7F8B26CF514AA16B20E", "关闭");
            }
        }

        // Wake and sleep changes send the stored time only while the stored switch is "1".
        if (weakTimeChange) {
            if ("1".equals(open_switch)) {
                String weakTimeKey = "D1D0AC0B479B902DC36F3F163AFFEFBD";
                String weakTimeValue = KeyChainStore.getInstance().get("wakeTime");
                UmengAnalytics.getInstance().sendEvent(weakTimeKey, weakTimeValue);
            }
        }

        if (sleepTimeChange) {
            if ("1".equals(open_switch)) {
                String sleepTimeKey = "ECC333E9AA1686C48C4F914D481CD879";
                String sleepTimeValue = KeyChainStore.getInstance().get("sleepTime");
                UmengAnalytics.getInstance().sendEvent(sleepTimeKey, sleepTimeValue);
            }
        }

        // A use-time change is reported whatever the switch state, with the value stored under
        // "restTime_new".
        if (useTimeChange) {
            String useTimeKey = "6FFF0DD00B8CCF086A37679857531E7F";
            String useTimeValue = KeyChainStore.getInstance().get("restTime_new");
            UmengAnalytics.getInstance().sendEvent(useTimeKey, useTimeValue);
        }

        // The base class's onDestroy runs only after all analytics calls.
        super.onDestroy();
    }
}
