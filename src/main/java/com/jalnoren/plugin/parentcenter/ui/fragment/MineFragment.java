/*
 * Drives the parent center's "mine" screen, switching between a logged-out panel with a login
 * button and a logged-in panel showing phone, name and avatar. It also offers entries for baby
 * info, praise, a join-group dialog, about, rest settings and a pay-to-remove-ads image. As
 * MineView for MinePresenter, it receives loginUIRefresh or logoutUIRefresh to switch panels.
 * onResume asks the presenter to refresh and re-reads the pay state, the baby-info red dot and the
 * stored baby nickname. A single click handler, the fragment itself, routes taps by view id behind
 * a fast-double-click guard, and one Dialog field holds whichever confirm dialog is open.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.dialog.ExitDialog;
import com.jalnoren.plugin.parentcenter.dialog.JoinQqGroupDialog;
import com.jalnoren.plugin.parentcenter.ui.activity.AboutUsActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.LoginActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.RestSettingActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.MinePresenter;
import com.jalnoren.plugin.parentcenter.ui.view.MineView;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;
import com.jalnoren.plugin.parentcenter.widget.InfoRelativeLayout;
import com.jalnoren.pluginbridge.PayBridge;
import com.jalnoren.pluginbridge.PluginWebView;
import com.jalnoren.util.KeyChainStore;
import com.jalnoren.util.ToastUtil;

public class MineFragment extends BaseFragment<MineView, MinePresenter> implements View.OnClickListener, MineView {

    private TextView tv_login;
    private InfoRelativeLayout ir_babyinfo;
    private InfoRelativeLayout ir_score;
    private InfoRelativeLayout ir_aboutus;
    private InfoRelativeLayout ir_rewardactivity;
    private CircleImageView iv_login_head;

    /**
     * The two alternative panels: each refresh callback makes exactly one of them visible and sets
     * tv_logout to match the logged-in one.
     */
    private RelativeLayout rl_nologin;
    private RelativeLayout rl_login;
    private TextView tv_phone;
    private TextView tv_name;
    private TextView tv_logout;
    private TextView tv_babynickname;

    /**
     * Shared by the exit dialog and the join-group dialog. A new dialog is created only when this
     * is null or not showing, so while either dialog is open, taps on both entries open nothing
     * new.
     */
    private Dialog dialog;

    /**
     * Pay-to-remove-ads image. Its visibility is fixed in initViews, while its picture is
     * re-chosen in every onResume.
     */
    private ImageView iv_payad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mine);
        initializationData();
    }

    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from an activity started here, such as login or
        // baby info, queries the presenter again.
        presenter.refreshUi();

        // Exposure events fire only when shouldSkipPush() is true, the same condition initViews
        // uses to make iv_payad visible. isPaid() then picks which of the two pictures was
        // exposed.
        if (PayBridge.shouldSkipPush()) {
            if (PayBridge.isPaid()) {
                UmengAnalytics.getInstance().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“成功去广告”图片曝光");
            } else {
                UmengAnalytics.getInstance().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“付费去广告”图片曝光");
            }
        }

        //宝宝信息红点
        boolean isBabyInfoRedDot = ParentCenterUtils.isBabyInfoRedDot();
        // Read from ParentCenterUtils on each resume. Tapping the baby-info entry clears the flag,
        // so the dot is hidden on the next resume.
        ir_babyinfo.setReddotVisable(isBabyInfoRedDot);

        //支付广告
        if (PayBridge.isPaid()) {
            // Re-chosen on each resume from isPaid(), so a payment made after the view was built
            // still swaps the picture.
            iv_payad.setImageResource(R.drawable.iv_pay_success);
        } else {
            iv_payad.setImageResource(R.drawable.iv_topay);
        }

        //设置宝宝昵称
        String nickname = KeyChainStore.getInstance().get("PCData_Nickname");
        // A null or empty stored nickname shows the "未设置" placeholder; logoutUIRefresh repeats the
        // same check.
        if (TextUtils.isEmpty(nickname)) {
            tv_babynickname.setText("未设置");
        } else {
            tv_babynickname.setText(nickname);
        }

    }

    @Override
    protected void initViews() {
        tv_login = findView(R.id.tv_login);
        ir_babyinfo = findView(R.id.ir_babyinfo);
        rl_nologin = findView(R.id.rl_nologin);
        rl_login = findView(R.id.rl_login);
        ir_score = findView(R.id.ir_score);
        tv_phone = findView(R.id.tv_phone);
        tv_name = findView(R.id.tv_name);
        tv_logout = findView(R.id.tv_logout);
        iv_login_head = findView(R.id.iv_login_head);
        ir_rewardactivity = findView(R.id.ir_rewardactivity);
        ir_aboutus = findView(R.id.ir_aboutus);
        tv_babynickname = findView(R.id.tv_babynickname);
        iv_payad = findView(R.id.iv_payad);

        //红点显示
        ir_babyinfo.showReddot();

        // Decided once here, so a change in shouldSkipPush() while the fragment is alive does not
        // show or hide the image.
        if (PayBridge.shouldSkipPush()) {
            iv_payad.setVisibility(View.VISIBLE);
        } else {
            iv_payad.setVisibility(View.GONE);
        }

        initOnClick();

    }

    private void initOnClick() {
        ir_babyinfo.setOnClickListener(this);
        ir_score.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        ir_rewardactivity.setOnClickListener(this);
        ir_aboutus.setOnClickListener(this);
        // The rest-settings entry is looked up only to attach the listener and is not kept in a
        // field.
        findView(R.id.ir_restsetting).setOnClickListener(this);
        iv_payad.setOnClickListener(this);
    }

    @Override
    public void onGlobalErrorClick() {

    }

    @Override
    public void onGlobalNoDataClick() {

    }

    @Override
    public void loginUIRefresh(UserInfoBean userInfoBean) {
        //登陆页面刷新成功
        rl_nologin.setVisibility(View.GONE);
        rl_login.setVisibility(View.VISIBLE);
        tv_logout.setVisibility(View.VISIBLE);
        //手机号为"", 隐藏手机号文本
        if (TextUtils.isEmpty(userInfoBean.getPhone())) {
            // An empty or null phone hides the text instead of showing a blank line; the nickname
            // below is treated the same way.
            tv_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setText(userInfoBean.getPhone());
            tv_phone.setVisibility(View.VISIBLE);
        }

        //显示用户名称
        if (TextUtils.isEmpty(userInfoBean.getNickname())) {
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setText(userInfoBean.getNickname());
            tv_name.setVisibility(View.VISIBLE);
        }

        //显示用户头像
        Glide.with(this).load(ParentCenterUtils.appendSign(userInfoBean.getHeadimgurl())).placeholder(R.drawable.iv_loginicon_default).error(R.drawable.iv_loginicon_default).centerCrop().dontAnimate().into(iv_login_head);
    }

    @Override
    public void logoutUIRefresh() {
        //退出登录后刷新页面
        rl_nologin.setVisibility(View.VISIBLE);
        // Only tv_babynickname is refreshed on logout, because the baby nickname comes from
        // KeyChainStore rather than from the user info.
        rl_login.setVisibility(View.GONE);
        tv_logout.setVisibility(View.GONE);

        //设置宝宝昵称
        String nickname = KeyChainStore.getInstance().get("PCData_Nickname");
        if (TextUtils.isEmpty(nickname)) {
            tv_babynickname.setText("未设置");
        } else {
            tv_babynickname.setText(nickname);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that isFastDoubleClick reports are dropped before any branch runs, which covers
        // every entry handled below.
        if (ParentCenterUtils.isFastDoubleClick()) {
            return;
        }

        if (view.getId() == R.id.ir_babyinfo) {
            UmengAnalytics.getInstance().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "宝宝信息");

            // The red-dot flag is cleared before opening baby info, so the following onResume
            // hides the dot.
            ParentCenterUtils.setBabyInfoRedDot(false);
            Intent intent = new Intent(getActivity(), BabyInfoActivity.class);
            startActivity(intent);
        } else if (R.id.ir_score == view.getId()) { //鼓励一下
            // Without a connection it only shows a toast; the praise event and givePraise run only
            // when connected.
            if (!ParentCenterUtils.isNetworkConnected(getActivity())) {
                ToastUtil.showToastOnUiThread("网络不给力！请检查网络设置");
            } else {
                UmengAnalytics.getInstance().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "鼓励下我们");
                PluginWebView.givePraise(App.get().getPackageName());
            }
        } else if (R.id.tv_login == view.getId()) {
            UmengAnalytics.getInstance().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "立即登陆/注册");

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else if (R.id.tv_logout == view.getId()) {
            UmengAnalytics.getInstance().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "退出帐号");

            // Creates and shows a new exit dialog only when no dialog held in the shared field is
            // currently showing.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new ExitDialog(getActivity(), new ExitDialog.ExitListener() {
                    @Override
                    public void confirm() {
                        // Logout runs before refreshUi, so the refresh is requested only after the
                        // logout call has returned.
                        UserManager.logout();
                        presenter.refreshUi();
                    }
                });
                dialog.show();
            }
        } else if (R.id.ir_rewardactivity == view.getId()) {
            UmengAnalytics.getInstance().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "加入用户大本营");

            // Unlike the praise entry, the event here is logged before the network check, so it is
            // recorded even when offline.
            if (!ParentCenterUtils.isNetworkConnected(getActivity())) {
                ToastUtil.showToastOnUiThread("网络不给力！请检查网络设置");
            } else {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new JoinQqGroupDialog(getActivity(), new JoinQqGroupDialog.JoinQqGroupListener() {
                        @Override
                        public void confirm() {
                            ParentCenterUtils.openQq();
                        }
                    });
                    dialog.show();
                }
            }
        } else if (R.id.ir_aboutus == view.getId()) {
            UmengAnalytics.getInstance().sendEvent("7082562B5A6D8F7EEE0079C624149D52", "关于我们");

            Intent intent = new Intent(getActivity(), AboutUsActivity.class);
            startActivity(intent);
        } else if (R.id.ir_restsetting == view.getId()) {
            // The only entry here that opens its activity without logging an analytics event
            // first.
            startActivity(new Intent(getActivity(), RestSettingActivity.class));
        } else if (R.id.iv_payad == view.getId()) {
            // The event name depends on isPaid(), but the pay activity opens in both cases with
            // the same source label.
            if (PayBridge.isPaid()) {
                UmengAnalytics.getInstance().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“成功去广告”图片点击");
            } else {
                UmengAnalytics.getInstance().sendEvent("9DC2FB8EC883A95F66A85B325454184E", "“付费去广告”图片点击");
            }

            //启动支付页面
            PayBridge.showPayActivity("家长中心导量");
        }
    }

}
