/*
 * Shows one contact's details. onCreate binds the five text views and the avatar image, reads the
 * "userid" extra and calls initView. initView fetches a MeetingBean for that id through
 * IDradavelMeetingService. On success the name, number, address, position and description fill the
 * views, and Glide loads the thumbnail cropped to a circle. On failure the message is logged and
 * toasted. The views must be bound before initView runs, since the callback writes to them.
 */
package cn.dradavel.ibasecarev1.ui.info;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.base.BaseBarActivity;
import cn.dradavel.ibasecarev1.bean.MeetingBean;
import cn.dradavel.ibasecarev1.http.RequestCallback;
import cn.dradavel.ibasecarev1.http.service.IDradavelMeetingService;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UserInfoActivity extends BaseBarActivity {
    private TextView mingchen, haoma, dizhi, zhiwei, geren;
    private ImageView image;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        actionBar.setTitle("通讯录");

        image = findViewById(R.id.user_img);
        mingchen = findViewById(R.id.mingcheng);
        haoma = findViewById(R.id.haoma);
        dizhi = findViewById(R.id.dizhi);
        zhiwei = findViewById(R.id.zhiwei);
        geren = findViewById(R.id.gen_content);
        // The id is passed unchanged to the request and is null if the extra is missing.
        id = getIntent().getStringExtra("userid");
        initView();
    }

    private void initView() {

        IDradavelMeetingService.getMeetingInfo(id, new RequestCallback<MeetingBean>() {
            @Override
            public void onSuccess(MeetingBean meetingBean) {
                        mingchen.setText(meetingBean.getName());
                        haoma.setText(meetingBean.getNumber());
                        dizhi.setText(meetingBean.getAddress());
                        zhiwei.setText(meetingBean.getPosition());
                        geren.setText(meetingBean.getDesc());
                        // Glide gets the application context, so the load follows the
                        // application's lifecycle rather than this activity's.
                        Glide.with(getApplicationContext()).load(meetingBean.getThumb()).bitmapTransform(new CropCircleTransformation(getApplicationContext())).into(image);
            }

            @Override
            public void onFailure(String message) {
                Log.e("UserInfoActivity:",message);
                Toast.makeText(UserInfoActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
