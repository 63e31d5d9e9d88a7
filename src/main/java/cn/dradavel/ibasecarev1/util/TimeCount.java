package cn.dradavel.ibasecarev1.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on the button: disabled, showing the seconds left, and back at the end.
 */
public class TimeCount extends CountDownTimer {
    private final Button button;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setEnabled(true);
    }
}
