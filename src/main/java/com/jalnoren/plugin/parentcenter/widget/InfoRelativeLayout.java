/*
 * Builds a settings-row style RelativeLayout from XML attributes: an optional left icon, a title,
 * a hidden red dot after the title, an optional bottom divider and an optional right arrow. The
 * constructor first reads the styled attributes into fields, then builds the child views from
 * those fields. Children are created only once, at construction; after that the public methods
 * just toggle the red dot and the arrow. Every size given in dp goes through dp to become pixels.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ResourceIds;

public class InfoRelativeLayout extends RelativeLayout {

    private Context context;
    private String title;// 标题文字
    private int iconResId; // 图标
    private boolean hasArrow;// 是否具有右边的箭头
    /**
     * Left offset of the title in dp; 0 selects the icon-relative or fixed default placement in
     * buildViews.
     */
    private int marginLeft;

    private ImageView iconView;
    private TextView titleView;
    private ImageView arrowView;
    private ImageView reddotView; // 红点

    /**
     * Fixed id given to the icon so the title can be laid out RIGHT_OF it.
     */
    private final int iconId = ResourceIds.IdResources.id_icon;
    private boolean hasUnderline; // 是否具有底部分割线
    private View underlineView;
    private int titleSize = 16;


    /**
     * Attribute reading must come before buildViews, because buildViews works only from the fields
     * setupAttributes fills.
     */
    public InfoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupAttributes(attrs);
        buildViews();
    }

    private void setupAttributes(AttributeSet attrs) {
        // Defaults when an attribute is absent: no title, icon 0 meaning none, no arrow, no
        // underline, marginLeft 0.
        final TypedArray a = getContext()
                .getTheme()
                .obtainStyledAttributes(attrs,
                        ResourceIds.StyleableResources.InfoRelativeLayout, 0, 0);
        try {
            title = a.getString(ResourceIds.StyleableResources.InfoRelativeLayout_attr);
            iconResId = a.getResourceId(ResourceIds.StyleableResources.InfoRelativeLayout_image, 0);
            hasArrow = a.getBoolean(ResourceIds.StyleableResources.InfoRelativeLayout_hasArrow,
                            false);
            hasUnderline = a.getBoolean(ResourceIds.StyleableResources.InfoRelativeLayout_hasUnderline, false);
            marginLeft = a.getInteger(ResourceIds.StyleableResources.InfoRelativeLayout_name_marginLeft, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if one of the reads throws.
            a.recycle();
        }
    }

    // 构建视图
    private void buildViews() {
        try {
            // With an empty or missing title nothing is added at all, so iconView, reddotView and
            // arrowView stay null and the show/hide methods do nothing.
            if (!TextUtils.isEmpty(title)) {
                if (iconResId != 0) {
                    if (iconView == null) {
                        iconView = new ImageView(context);
                    }
                    iconView.setImageResource(iconResId);
                    // 确定图标显示位置
                    RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    iconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // The icon is inset 16dp from the left and centred vertically.
                    iconLp.leftMargin = dp(16);
                    iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
                    iconView.setId(iconId);
                    addView(iconView, iconLp);
                }
                if (titleView == null) {
                    titleView = new TextView(context);
                }
                titleView.setText(title);
                titleView.setTextColor(context.getResources().getColor(
                        ResourceIds.ColorResources.ir_title));
                // titleSize is applied in sp, so the title scales with the user's font-size
                // setting.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
                RelativeLayout.LayoutParams titleTextLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                titleTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
                // Three placements: marginLeft 0 and no icon gives a fixed 53.5dp inset;
                // marginLeft 0 with an icon puts the title 7dp right of the icon; a non-zero
                // marginLeft is a plain inset from the parent's left edge with no RIGHT_OF rule,
                // even when an icon exists.
                if (marginLeft == 0) {
                    if (iconResId == 0) {
                        // 设置默认占位宽度，53.5dp
                        titleTextLp.leftMargin = dp(53.5f);
                    } else {
                        // 当图标不为空时，标题显示在图标右边
                        titleTextLp.addRule(RelativeLayout.RIGHT_OF, iconId);
                        titleTextLp.leftMargin = dp(7);
                    }
                } else {
                    titleTextLp.leftMargin = dp(marginLeft);
                }
                // The title needs its id before the red dot's RIGHT_OF rule below refers to it.
                titleView.setId(ResourceIds.IdResources.id_tvattr);
                addView(titleView, titleTextLp);
                if (reddotView == null) {
                    reddotView = new ImageView(context);
                }
                reddotView.setImageResource(ResourceIds.LayoutResources.iv_reddot);
                LayoutParams reddotlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The red dot sits just after the title, 12dp from the top rather than centred,
                // and starts GONE until showReddot or setReddotVisable(true) is called.
                reddotlp.topMargin = dp(12);
                reddotlp.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
                addView(reddotView, reddotlp);
                reddotView.setVisibility(View.GONE);

                // 底部分割线
                if (hasUnderline) {
                    // Full-width divider 0.5dp tall; at density 2 that is 0.5*2 + 0.5 = 1.5,
                    // truncated to 1px.
                    LayoutParams underlineLp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            dp(0.5f));
                    // Inset 46.5dp from the left whatever icon or marginLeft was set.
                    underlineLp.leftMargin = dp(46.5f);
                    underlineLp.addRule(ALIGN_PARENT_BOTTOM);
                    underlineView = new View(context);
                    underlineView.setBackgroundColor(context.getResources().getColor(
                            ResourceIds.ColorResources.underline_common));
                    addView(underlineView, underlineLp);
                }
                // 右边的箭头，若有，则创建
                if (hasArrow) {
                    if (arrowView == null) {
                        arrowView = new ImageView(context);
                    }
                    arrowView.setImageResource(ResourceIds.LayoutResources.iv_arrow);
                    RelativeLayout.LayoutParams drawableRightLp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // 指定位置
                    drawableRightLp.addRule(RelativeLayout.CENTER_VERTICAL);
                    // The arrow is pinned right with a 15dp margin and starts visible; it exists
                    // only when hasArrow was set, otherwise showArrow and hideArrow have no
                    // effect.
                    drawableRightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    drawableRightLp.rightMargin = dp(15);
                    addView(arrowView, drawableRightLp);
                }
            }
        } catch (Exception exception) {
        }
    }

    public void showArrow() {
        if (arrowView != null) {
            arrowView.setVisibility(VISIBLE);
        }
    }

    public void hideArrow() {
        if (arrowView != null) {
            arrowView.setVisibility(GONE);
        }
    }

    /**
     * Null-guarded like the other toggles, so calls on a row built without a title are ignored.
     */
    public void setReddotVisable(boolean visable) {
        if (reddotView != null) {
            if (visable) {
                reddotView.setVisibility(VISIBLE);
            } else {
                reddotView.setVisibility(GONE);
            }
        }
    }

    public void showReddot() {
        if (reddotView != null) {
            reddotView.setVisibility(VISIBLE);
        }
    }

    public void hideReddot() {
        if (reddotView != null) {
            reddotView.setVisibility(GONE);
        }
    }

    /**
     * dp 2 px
     */
    public int dp(float dpValue) {
        final float scale = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 7dp at
        // density 1.5 gives 10.5 + 0.5 = 11.0, so 11px.
        return (int) (dpValue * scale + 0.5f);
    }
}
