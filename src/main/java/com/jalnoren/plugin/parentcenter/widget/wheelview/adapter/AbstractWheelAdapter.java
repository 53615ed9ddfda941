package com.jalnoren.plugin.parentcenter.widget.wheelview.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.ResourceIds;

import java.util.ArrayList;

/**
 * Abstract wheel adapter provides common functionality for adapters.
 */
public abstract class AbstractWheelAdapter extends WheelAdapter {
    // Text settings
    public static final int TEXTVIEW_ID = -1;
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    public static final int SELECTED_TEXT_COLOR = 0xFF700070;
    public static final int DEFAULT_TEXT_SIZE = 18;
    /**
     * Default sizes, used when a constructor is not given sizes.
     */
    private static int SELECTED_TEXT_SIZE = 24;
    private static int TEXT_SIZE = 14;
    // Sizes used by this adapter
    private int selectedTextSize;
    private int unselectedTextSize;
    // View resources
    protected static final int NO_RESOURCE = 0;
    // Cached layout inflater
    protected LayoutInflater inflater;

    // Text view resource that will be used in response
    // to getView() invocations
    protected int textViewResourceId;
    protected Context context;
    protected int itemResourceId;
    /**
     * 当前选中的index
     */
    private int currentIndex = 0;
	// Resource Id for views returned by getDropDownView()
	protected int dropDownResourceId;

	// 所有的元素
	private ArrayList<View> itemViews = new ArrayList<View>();

    // Entries
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    // Constructors

    /**
     * Constructor
     *
     * @param context the current context
     */
    protected AbstractWheelAdapter(Context context) {
        // TEXTVIEW_ID (-1) means item views are plain TextViews created in code rather than
        // inflated from a layout.
        this(context, TEXTVIEW_ID);
    }

    /**
     * Constructor
     *
     * @param context        the current context
     * @param itemResourceId the resource ID for a layout file containing a TextView to use when
     *                       instantiating views
     */
    protected AbstractWheelAdapter(Context context, int itemResourceId) {
        // Passes in the default sizes.
        this(context, itemResourceId, NO_RESOURCE, 0, SELECTED_TEXT_SIZE, TEXT_SIZE);
    }

    /**
     * Constructor
     *
     * @param context             the current context
     * @param itemResourceId      the resource ID for a layout file containing a TextView to use when
     *                            instantiating views
     * @param textViewResourceId  the resource ID for a text view in the item layout
     * @param currentIndex        the current selected item
     * @param selected_text_size  the text size of selected text
     * @param unselected_textSize the text size of unselected text
     */
    protected AbstractWheelAdapter(Context context,
            int itemResourceId, int textViewResourceId, int currentIndex, int selected_text_size,
            int unselected_textSize) {
        this.context = context;
        this.itemResourceId = itemResourceId;
        this.textViewResourceId = textViewResourceId;
        this.currentIndex = currentIndex;
        // Sizes are stored per adapter.
        this.selectedTextSize = selected_text_size;
        this.unselectedTextSize = unselected_textSize;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    /**
     * Gets text color
     *
     * @return the text color
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Sets text color
     *
     * @param textColor the text color to set
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Gets text size
     *
     * @return the text size
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * Sets text size
     *
     * @param textSize the text size to set
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Gets resource Id for items views
     */
    public int getItemResourceId() {
        return itemResourceId;
    }

    /**
     * Sets resource Id for items views
     */
    public void setItemResourceId(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /**
     * Gets resource Id for text view in item layout
     */
    public int getTextViewResourceId() {
        return textViewResourceId;
    }

    /**
     * Sets resource Id for text view in item layout
     */
    public void setTextViewResourceId(int textViewResourceId) {
        this.textViewResourceId = textViewResourceId;
    }

    public int getDropDownResourceId() {
        return dropDownResourceId;
    }

    public void setDropDownResourceId(int dropDownResourceId) {
        this.dropDownResourceId = dropDownResourceId;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // An index outside 0..getItemCount()-1 returns null, even when a convertView was passed
        // in.
        if (index >= 0 && index < getItemCount()) {
            if (convertView == null) {
                convertView = createView(itemResourceId, parent);
            }
			// A null result means no TextView could be found. The view is then returned without
			// any text.
			TextView textView = findTextView(convertView, textViewResourceId);
			// 添加上去
			if (!itemViews.contains(textView)) {
				itemViews.add(textView);
			}
            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null item text is shown as empty text.
                if (text == null) {
					text = "";
				}
                textView.setText(text);
                // Code-created TextViews get the common style first; the selection size and
                // colour below then take over from textColor and textSize.
                if (itemResourceId == TEXTVIEW_ID) {
                    configureTextView(textView);
                }

                // Selected and unselected items use this adapter's sizes and the resource colours,
                // not textColor/textSize.
                if (index == currentIndex) {
                    textView.setTextSize(selectedTextSize);
                    textView.setTextColor(context.getResources().getColor(
                            ResourceIds.ColorResources.button_text_blue));
                } else {
                    textView.setTextSize(unselectedTextSize);
                    textView.setTextColor(context.getResources().getColor(
                            ResourceIds.ColorResources.button_text_grey));
                }
            }
        } else {
            convertView = null;
        }
        return convertView;
    }

    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Unless changed, dropDownResourceId is 0, so createView returns null here.
            convertView = createView(dropDownResourceId, parent);
        }
        if (dropDownResourceId == TEXTVIEW_ID && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    protected abstract CharSequence getItemText(int index);

    /**
     * Configures text view. Is called for the TEXT_VIEW_ITEM_RESOURCE views.
     *
     * @param view the text view to be configured
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    /**
     * Loads a text view from view
     *
     * @param view               the text view or layout containing it
     * @param textViewResourceId the text view ID
     * @return the text view
     */
    private TextView findTextView(View view, int textViewResourceId) {

        try {
            // With no text view id, the item view itself must be the TextView. The default
            // constructors pass NO_RESOURCE, so this path is used.
            if (textViewResourceId == NO_RESOURCE && view instanceof TextView) {
                return (TextView) view;
            } else if (textViewResourceId != NO_RESOURCE) {
                // A non-TextView found under this id causes a ClassCastException, which is
                // rethrown below as IllegalStateException.
                return (TextView) view.findViewById(textViewResourceId);
            } else {
                return null;
            }
        } catch (ClassCastException e) {
            Log.e("AbstractWheelAdapter",
                    "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "AbstractWheelAdapter requires the resource ID to be a TextView",
                    e);
        }
    }

    /**
     * Loads view from resources
     *
     * @param resource the resource Id
     * @return the loaded view or null if resource is not set
     */
    private View createView(int resource, ViewGroup parent) {
        switch (resource) {
        case NO_RESOURCE:
            // NO_RESOURCE yields no view, so callers can receive null.
            return null;
        case TEXTVIEW_ID:

            return new TextView(context);
        default:
            // Passing false for attachToRoot returns the inflated item without adding it to the
            // parent.
            return inflater.inflate(resource, parent, false);
        }
    }
}
