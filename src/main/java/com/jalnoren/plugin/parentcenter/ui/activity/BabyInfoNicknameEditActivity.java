/*
 * Lets the user edit a baby nickname and hands it back to the caller as an activity result. The
 * current name arrives in the "babyinfo_nickname" extra and prefills the field unless it is empty
 * or the "未设置" (not set) placeholder. On commit, the trimmed text is checked by judgeNickname. A
 * valid name that differs is returned with result code 1 under the same extra key. The back arrow,
 * the system back key or an unchanged name finish with result code 0 and no data.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.util.ToastUtil;

/**
 * * 宝宝信息 - 宝宝昵称 - 编辑宝宝信息
 */
public class BabyInfoNicknameEditActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_commit;

    private EditText et_nickname;
    /**
     * Holds the incoming nickname so that commit can tell whether anything changed; it is null
     * when the extra is missing.
     */
    private String nickname;

    @Override
    protected View initContentView() {
        return View.inflate(this, LayoutResources.activity_babyinfo_nicknameedit, null);
    }

    @Override
    protected void initData() {
        super.initData();
        iv_back = (ImageView) findView(IdResources.iv_back);
        et_nickname = (EditText) findView(IdResources.et_nickname);
        tv_commit = (TextView) findView(IdResources.tv_commit);

        ((TextView) findView(IdResources.tv_title)).setText("编辑宝宝昵称");

        nickname = getIntent().getStringExtra("babyinfo_nickname");
        if (!TextUtils.isEmpty(nickname) && !"未设置".equals(nickname)) {
            et_nickname.setText(nickname);
        }
        initOnClick();
    }

    private void initOnClick() {
        iv_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    /**
     * 判断昵称输入是否合法
     */
    private boolean judgeNickname(String name) {
        // Returns true only when the name is non-empty after trimming and at most 5 by
        // String.length(); each failure shows a toast and returns false. For example, "小明" has
        // length 2 and passes, while a 6-character name fails.
        boolean bool = false;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) { // 为空
            ToastUtil.showToastOnUiThread("请输入宝宝昵称");
        } else if (name.length() > 5) { // 超过5个字
            ToastUtil.showToastOnUiThread("昵称不超过5个字");
        } else {
            bool = true;
        }

        return bool;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0, null);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.iv_back) {
            setResult(0, null);
            finish();
        } else if (v.getId() == IdResources.tv_commit && !ParentCenterUtils.isFastDoubleClick()) {
            String nickname_new = et_nickname.getEditableText().toString().trim();
            if (!judgeNickname(nickname_new)) return;
            // If nickname is null, equals returns false, so any valid entry counts as a change and
            // is returned with code 1.
            if (!nickname_new.equals(nickname)) {
                Intent intent = new Intent();
                intent.putExtra("babyinfo_nickname", nickname_new);
                setResult(1, intent);
                finish();
            } else {
                setResult(0, null);
                finish();
            }
        }
    }
}
