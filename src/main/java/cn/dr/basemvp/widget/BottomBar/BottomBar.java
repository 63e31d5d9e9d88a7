/*
 * Tabs are added in order with addItem. A click on a tab calls setCurrentItem with that tab's
 * index, which updates every tab's selected look and then tells the listener. The selected index
 * starts at 0, so the first tab added is shown as selected until something else is chosen.
 */
package cn.dr.basemvp.widget.BottomBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of BottomBarTabs, one of them selected; taps on the tabs reach the listener.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition;

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        int position = mTabs.size();
        mTabs.add(tab);
        // The lambda keeps the index the tab had when it was added, so a tap on the third tab
        // added always calls setCurrentItem(2).
        tab.setOnClickListener(v -> setCurrentItem(position));
        tab.setSelected(position == mCurrentPosition);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public void setCurrentItem(int position) {
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        for (int i = 0; i < mTabs.size(); i++) {
            // Every tab is updated, not just the two that changed, so an index outside the list
            // leaves all tabs unselected.
            mTabs.get(i).setSelected(i == position);
        }
        if (mListener == null) {
            return;
        }
        // A tap on the tab that is already selected reports only a reselect. Otherwise
        // onTabSelected comes before onTabUnselected: going from 0 to 2 calls onTabSelected(2, 0),
        // then onTabUnselected(0).
        if (position == prePosition) {
            mListener.onTabReselected(position);
        } else {
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }
}
