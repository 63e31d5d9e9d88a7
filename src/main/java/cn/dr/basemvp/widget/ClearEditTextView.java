/*
 * A TextWatcher puts the clear drawable into the right compound slot when the text becomes
 * non-empty and removes it when the text becomes empty. onTouchEvent treats a finger lift over
 * that slot as a clear. isClearShown reads the slot itself rather than a separate flag, so
 * anything in the right slot counts as the clear control.
 */
package cn.dr.basemvp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that shows a clear control at its end while it holds text; tapping it empties the
 * field.
 */
public class ClearEditTextView extends AppCompatEditText {
    private final Drawable mClearDrawable;

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The bounds must be set, because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws the drawable at whatever bounds it already has.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showClear(false);
    }

    private void showClear(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are read back and passed on unchanged, so only the
        // right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    private boolean isClearShown() {
        return getCompoundDrawables()[2] != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // It clears only on a finger lift, only while the clear drawable is shown, and only at an
        // x inside the right padding, whose total includes the drawable's width. For example, with
        // width 600 and total right padding 80, a lift at any x above 520 clears the field.
        if (event.getAction() == MotionEvent.ACTION_UP && isClearShown()
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Setting empty text fires the watcher, which removes the clear drawable again;
            // returning true consumes the event, so the tap does not move the cursor.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
