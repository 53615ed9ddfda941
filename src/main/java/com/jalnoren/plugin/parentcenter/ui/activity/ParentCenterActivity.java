/*
 * Hosts the parent center's three tabs. Tab ids, tab names and fragments are parallel arrays, and
 * one index means the same tab in all three. initData wires the buttons and opens the first tab by
 * performing a click, so the first load goes through the same onClick path as user taps. onClick
 * switches fragments, or forwards a tap on the tab already shown to that fragment's onBtuClick.
 * onResume refreshes the red dot on the mine tab.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.view.View;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.api.ParentCenterConfig;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.plugin.parentcenter.ui.fragment.BoonFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.MineFragment;
import com.jalnoren.plugin.parentcenter.ui.fragment.WechatFragment;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.plugin.parentcenter.widget.ReddotRadioButton;

/** The parent center: a tab button per fragment, the tab named by the extra pc_turnmine shown first. */
public class ParentCenterActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Index order must match tabNames and fragments, because onClick and tab() look up all three
     * by the same index.
     */
    private final int[] tabIds = {R.id.rb_boon, R.id.rb_wechat, R.id.rb_mine};
    private final String[] tabNames = {"boon", "wechat", "mine"};
    /**
     * Created once with the activity and reused on every switch, so each tab keeps its state
     * between visits.
     */
    private final BaseFragment[] fragments = {new BoonFragment(), new WechatFragment(), new MineFragment()};
    private ReddotRadioButton rb_mine;

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_parentcenter, null);
    }

    @Override
    protected void initData() {
        super.initData();
        findView(R.id.iv_back).setOnClickListener(this);
        for (int id : tabIds) {
            findView(id).setOnClickListener(this);
        }
        rb_mine = findView(R.id.rb_mine);
        // A missing or unknown name gives -1 and falls back to index 0. For example, the extra
        // "mine" gives 2, so R.id.rb_mine is clicked.
        int first = tab(getIntent().getStringExtra(ParentCenterConfig.turnMineKey));
        // performClick goes through onClick, so the starting tab is loaded exactly as a user tap
        // would load it.
        findView(tabIds[first < 0 ? 0 : first]).performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the dot reflects baby info changed on another screen.
        rb_mine.setHasReddot(ParentCenterUtils.isBabyInfoRedDot());
    }

    @Override
    public void onClick(View v) {
        // finish does not return from onClick; the loop below still runs but finds no tab with the
        // back button's id.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                // A tap on the tab already shown does not reload it but calls its onBtuClick
                // instead.
                if (currentFragment == fragments[i]) {
                    fragments[i].onBtuClick();
                } else {
                    if (v == rb_mine) {
                        // Opening the mine tab clears its stored red dot flag before the fragment
                        // loads.
                        ParentCenterUtils.setMineRedDot(false);
                    }
                    loadFragment(fragments[i]);
                }
            }
        }
    }

    /**
     * Linear search over tabNames. Null or an unknown name returns -1, because the comparison is
     * called on the array entry and not on the argument.
     */
    private int tab(String name) {
        for (int i = 0; i < tabNames.length; i++) {
            if (tabNames[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only when the boon fragment is the one currently loaded.
     */
    public boolean isBoonFragment() {
        int i = tab("boon");
        return i >= 0 && currentFragment == fragments[i];
    }

    /** The named tab's fragment reloads what failed to load. */
    public void updateTab(String name) {
        int i = tab(name);
        // Does nothing for an unknown name or for a fragment not yet added, so it never triggers a
        // load on a tab the user has not opened.
        if (i >= 0 && fragments[i].isAdded()) {
            fragments[i].onBtuClick();
        }
    }
}
