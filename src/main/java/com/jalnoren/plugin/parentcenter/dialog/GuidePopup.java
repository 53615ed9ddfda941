/*
 * Shows a full-screen, two-step guide popup. The first tap on the guide view hides it and reveals
 * the boon view, and a tap on the boon view closes the popup. Touches outside are not treated as
 * outside, and the popup is focusable.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.parentcenter.ResourceIds;

/**
 * Description：引导弹窗
 */
public class GuidePopup extends PopupWindow implements View.OnClickListener {


    private View guideContainer;
    private View guideView;
    private View boonView;


    public GuidePopup(Context context) {

        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the size comes from the setWidth and setHeight calls below
        // rather than from the layout's root.
        View view = inflater.inflate(ResourceIds.LayoutResources.dialog_guide, null);
        guideView = view.findViewById(ResourceIds.IdResources.guide_view);
        boonView = view.findViewById(ResourceIds.IdResources.guide_boon);
        guideView.setOnClickListener(this);
        boonView.setOnClickListener(this);

        setContentView(view);

        // 设置宽度
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置高度
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input ahead of the window underneath.
        setFocusable(true);
        setTouchable(true);

        // The background color comes from the black100 color resource.
        ColorDrawable drawable = new ColorDrawable(android.support.v4.content.ContextCompat.getColor(context, ResourceIds.ColorResources.black100));
        // 设置背景
        setOutsideTouchable(false);
        setBackgroundDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
        // There are exactly two steps, and there is no way back from the boon view to the guide
        // view.
        if (v.getId() == ResourceIds.IdResources.guide_view) {
            guideView.setVisibility(View.GONE);
            boonView.setVisibility(View.VISIBLE);
        } else if (v.getId() == ResourceIds.IdResources.guide_boon) {
            dismiss();
        }
    }
}
