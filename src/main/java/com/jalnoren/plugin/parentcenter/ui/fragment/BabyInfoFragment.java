/*
 * Shows the baby's sex, birthday and nickname from values kept in KeyChainStore. Tapping the
 * nickname opens BabyInfoNicknameEditActivity with the current text. A returned nickname is saved
 * locally and shown right away, then sent to the server when a user is logged in, and the server's
 * reply replaces the stored baby info on success.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.api.UserManager;
import com.jalnoren.plugin.parentcenter.base.BaseLazyFragment;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;
import com.jalnoren.plugin.parentcenter.net.ApiCallback;
import com.jalnoren.plugin.parentcenter.net.ApiHolder;
import com.jalnoren.plugin.parentcenter.ui.activity.BabyInfoNicknameEditActivity;
import com.jalnoren.plugin.parentcenter.util.JsonUtil;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.util.KeyChainStore;

import java.util.HashMap;
import java.util.Map;

/** Baby info: nickname, sex and birthday; the nickname is edited on BabyInfoNicknameEditActivity. */
public class BabyInfoFragment extends BaseLazyFragment {
    private TextView tv_nickname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, then the layout is set, then initializationData, so the views
        // exist before they are looked up.
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.fragment_babyinfo);
        initializationData();
    }

    @Override
    protected void initViews() {
        tv_nickname = findView(ResourceIds.IdResources.tv_nickname);
        // "1" and "0" each map to their own label; any other value, null included, shows the
        // not-set text.
        String sex = KeyChainStore.getInstance().get("PCData_Sex");
        ((TextView) findView(ResourceIds.IdResources.tv_sex)).setText("1".equals(sex) ? "小公主" : "0".equals(sex) ? "小王子" : "未设置");
        ((TextView) findView(ResourceIds.IdResources.tv_birthday)).setText(text(KeyChainStore.getInstance().get("PCData_Birthday")));
        // An empty or missing stored nickname shows the not-set text.
        tv_nickname.setText(text(KeyChainStore.getInstance().get("PCData_Nickname")));
        tv_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BabyInfoNicknameEditActivity.class);
                // Passes whatever the view shows, so with no nickname set the editor receives the
                // not-set text.
                intent.putExtra("babyinfo_nickname", tv_nickname.getText().toString());
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Returns the not-set text for null or "" and the value itself otherwise. For example, null
     * becomes the not-set text and "2019-01-01" stays unchanged.
     */
    private static String text(String value) {
        return TextUtils.isEmpty(value) ? "未设置" : value;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 counts as an edited nickname; requestCode is not checked.
        if (resultCode == 1) {
            String nickname = data.getStringExtra("babyinfo_nickname");
            // Saved and shown before the request is sent, so the local change stays even if the
            // server call fails.
            KeyChainStore.getInstance().put("PCData_Nickname", nickname);
            tv_nickname.setText(nickname);
            UserInfoBean user = UserManager.getUserInfo();
            // With no logged-in user the nickname stays local only.
            if (user != null) {
                Map<String, String> param = new HashMap<>();
                param.put("token", user.getToken());
                param.put("appid", "2");
                Map<String, String> info = new HashMap<>();
                info.put("nickname", nickname);
                // The token and appid are encrypted with the user's own key, while the changed
                // fields go as a separate JSON body.
                ApiHolder.getApi().updateBabyInfo(ParentCenterUtils.rsaEncryptParams(param, user.getKey()), JsonUtil.toJson(info))
                        .enqueue(new ApiCallback<BaseRespBean<BabyInfoBean>>() {
                            @Override
                            protected void onSuccess(BaseRespBean<BabyInfoBean> result) {
                                if (result != null && result.isSuccess()) {
                                    // Stores the baby info the server sends back, which replaces
                                    // what is stored.
                                    UserManager.saveBabyInfo(result.getData());
                                }
                            }

                            @Override
                            protected void onFail(String msg) {
                            }
                        });
            }
        }
    }
}
