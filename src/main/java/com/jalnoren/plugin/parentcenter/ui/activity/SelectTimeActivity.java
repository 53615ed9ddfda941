/*
 * Shows a list of time options for either wake-up or bedtime and marks the one that matches the
 * value currently held in KeyChainStore. initData binds the views, wires the back button and fills
 * the list from the launching intent's extras. Only then does it hand that same list to
 * SelectTimeAdapter on a vertical RecyclerView. The back arrow closes the screen with
 * RESULT_CANCELED.
 */
package com.jalnoren.plugin.parentcenter.ui.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ResourceIds.IdResources;
import com.jalnoren.plugin.parentcenter.ResourceIds.LayoutResources;
import com.jalnoren.plugin.parentcenter.adapter.SelectTimeAdapter;
import com.jalnoren.plugin.parentcenter.api.ParentCenterConfig;
import com.jalnoren.plugin.parentcenter.bean.SelectTimeBean;
import com.jalnoren.plugin.parentcenter.base.BaseFragmentActivity;
import com.jalnoren.util.KeyChainStore;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeActivity extends BaseFragmentActivity {

    private RecyclerView rv_selecttime;
    /**
     * Filled once by initListData before the adapter is created; the adapter is given this same
     * list instance, so the rows must already be present when it is built.
     */
    private List<SelectTimeBean> list = new ArrayList<>();
    private SelectTimeAdapter adapter;
    private ImageView iv_back;
    private TextView tv_title;


    @Override
    protected View initContentView() {
        return View.inflate(this, LayoutResources.activity_selecttime, null);
    }

    @Override
    protected void initData() {
        super.initData();
        rv_selecttime = (RecyclerView) findView(IdResources.rv_selecttime);
        iv_back = (ImageView) findView(IdResources.iv_back);
        tv_title = (TextView) findView(IdResources.tv_title);

        // Both helpers use views found just above, so they must run after the findView calls.
        // initListData must also run before the adapter is built so that the first binding already
        // sees the options.
        initOnClick();
        initListData();
        rv_selecttime.setLayoutManager(new LinearLayoutManager(SelectTimeActivity.this));
        adapter = new SelectTimeAdapter(SelectTimeActivity.this, list);
        rv_selecttime.setAdapter(adapter);
    }

    private void initListData() {
        // A missing extra defaults to 0, which selects wake times. Any value other than 0 or 1
        // leaves the list empty.
        int time_type = getIntent().getIntExtra("time_type", 0);
        String title = getIntent().getStringExtra("select_time_title");
        if (title != null) {
            tv_title.setText(title);
        }
        if (time_type == 0) {
            String select_time = KeyChainStore.getInstance().get("wakeTime");
            for (int i = 0, size = ParentCenterConfig.wakeTimeOptions.length; i < size; i++) {
                // Compares each option's string resource with the stored text. A stored value that
                // matches no option leaves every row unselected. Each bean carries the option
                // index, the type and the selection flag.
                boolean select = getResources().getString(ParentCenterConfig.wakeTimeOptions[i]).equals(select_time);
                list.add(new SelectTimeBean(i, 0, select));
            }
        } else if (time_type == 1) {
            for (int i = 0, size = ParentCenterConfig.sleepTimeOptions.length; i < size; i++) {
                String select_time = KeyChainStore.getInstance().get("sleepTime");
                boolean select = getResources().getString(ParentCenterConfig.sleepTimeOptions[i]).equals(select_time);
                list.add(new SelectTimeBean(i, 1, select));
            }
        }
    }

    private void initOnClick() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns no data, so a back press is reported to the caller as a cancellation
                // rather than a pick.
                setResult(Activity.RESULT_CANCELED, null);
                finish();
            }
        });
    }

}
