/*
 * All views are built in code as a vertical, centred LinearLayout holding an ImageView above a
 * TextView. setSelected is overridden so that the platform's selected state, the icon and the text
 * colour always change together. The constructor ends by calling it with false, so a new tab
 * starts with its unselected look.
 */
package cn.dr.basemvp.widget.BottomBar;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * One tab of the BottomBar: an icon over a title, each in its selected or unselected look.
 */
public class BottomBarTab extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mTitle;
    private final int mSelectedIcon, mUnselectedIcon, mSelectedColor, mUnselectedColor;

    public BottomBarTab(Context context, int selectedIcon, int unselectedIcon, int selectedColorId, int unselectedColorId, String title) {
        super(context);
        mSelectedIcon = selectedIcon;
        mUnselectedIcon = unselectedIcon;
        // The colours are turned from resource ids into colour values once, here. The icons stay
        // resource ids and are set again on each change.
        mSelectedColor = ContextCompat.getColor(context, selectedColorId);
        mUnselectedColor = ContextCompat.getColor(context, unselectedColorId);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitle = new TextView(context);
        mTitle.setText(title);
        addView(mTitle);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call keeps isSelected in step with what the tab shows.
        super.setSelected(selected);
        mIcon.setImageResource(selected ? mSelectedIcon : mUnselectedIcon);
        mTitle.setTextColor(selected ? mSelectedColor : mUnselectedColor);
    }
}
