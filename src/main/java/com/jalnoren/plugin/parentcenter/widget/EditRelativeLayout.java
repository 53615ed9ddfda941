/*
 * Builds a text field and a clear button in code inside a RelativeLayout, reading hint and
 * inputType from the android attributes of the layout tag. The field fills the layout, and the
 * button is added after it, right-aligned and vertically centred on top of it; tapping the button
 * empties the field. The accessors give screens the field's text and enabled state and the
 * button's visibility.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.parentcenter.ResourceIds;

/** An input row: the edit field (android:hint, android:inputType from the layout) and a clear button. */
public class EditRelativeLayout extends RelativeLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final EditText et_info;
    private final ImageView iv_delete;

    public EditRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        et_info = new EditText(context);
        // A hint given as a string resource is used by its id; otherwise the literal attribute
        // text is used, which is null when no hint is set.
        int hintRes = attrs.getAttributeResourceValue(ANDROID, "hint", 0);
        if (hintRes != 0) {
            et_info.setHint(hintRes);
        } else {
            et_info.setHint(attrs.getAttributeValue(ANDROID, "hint"));
        }
        // Falls back to plain text when the layout sets no inputType.
        et_info.setInputType(attrs.getAttributeIntValue(ANDROID, "inputType", InputType.TYPE_CLASS_TEXT));
        addView(et_info, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iv_delete = new ImageView(context);
        iv_delete.setImageResource(ResourceIds.LayoutResources.iv_arrow);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(iv_delete, lp);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et_info.setText("");
            }
        });
    }

    public EditText getEt_info() {
        return et_info;
    }

    public String getEditinfoString() {
        return et_info.getText().toString();
    }

    public void setEditinfo(String text) {
        et_info.setText(text);
    }

    public void setEditinfoEnable(boolean enable) {
        et_info.setEnabled(enable);
    }

    public void setIvdeleteVisibility(int visibility) {
        iv_delete.setVisibility(visibility);
    }
}
