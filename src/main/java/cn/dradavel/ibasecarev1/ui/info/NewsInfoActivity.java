/*
 * Shows one shared item's HTML content. onCreate reads the "userid" and "file_title" extras, sets
 * the action bar title and calls initUI, which asks IDradavelFileService for the item with that
 * id. On success a background thread converts the HTML to styled text, with imgGetter downloading
 * each embedded image and scaling it to the screen width, then posts the result to handler, which
 * hides the progress layout and fills the text view. On failure the callback hides the progress
 * layout, shows an error text and toasts the message.
 */
package cn.dradavel.ibasecarev1.ui.info;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.base.BaseBarActivity;
import cn.dradavel.ibasecarev1.bean.FileBean;
import cn.dradavel.ibasecarev1.http.RequestCallback;
import cn.dradavel.ibasecarev1.http.service.IDradavelFileService;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NewsInfoActivity extends BaseBarActivity {
    private String id;
    private String textname;
    private TextView content;
    RelativeLayout pb;

    /**
     * Created in a field initializer, so it is bound to the main thread's looper. It receives the
     * parsed text from the worker thread; only what 257 touches views, and other codes go to the
     * default handling.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 257) {
                pb.setVisibility(View.GONE);
                content.setText((CharSequence) msg.obj);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newsinfo);
        id = getIntent().getStringExtra("userid");
        textname = getIntent().getStringExtra("file_title");
        content = findViewById(R.id.tv_content);
        pb = findViewById(R.id.pb);
        // A missing or empty title extra falls back to a fixed title.
        if (textname == null || textname.equals("")) {
            getSupportActionBar().setTitle("共享");
        } else {
            getSupportActionBar().setTitle(textname);
        }
        initUI();
    }

    private void initUI() {
        IDradavelFileService.getFileInfo(id, new RequestCallback<FileBean>() {
            @Override
            public void onSuccess(final FileBean fileBean) {
                // fromHtml runs off the main thread because imgGetter opens a blocking network
                // stream for every image. The Message is obtained when the Runnable is built and
                // is filled in run.
                new Thread(new Runnable() {
                    Message msg = Message.obtain();

                    @Override
                    public void run() {
                        msg.what = 257;
                        msg.obj = Html.fromHtml(fileBean.getContent(), imgGetter, null);
                        handler.sendMessage(msg);
                    }
                }).start();
            }

            @Override
            public void onFailure(String message) {
                pb.setVisibility(View.GONE);
                content.setText("网络错误,暂无数据");
                Toast.makeText(NewsInfoActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Html.fromHtml calls this once per img tag. A malformed URL, a failed download or an
     * undecodable stream returns null, so fromHtml gets no drawable for that image.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {


        @Override
        public Drawable getDrawable(String source) {
            Log.i("RG", "source---?>>>" + source);
            Drawable drawable;
            URL url;
            try {
                url = new URL(source);
                Log.i("RG", "url---?>>>" + url);
                try (InputStream in = url.openStream()) {
                    drawable = Drawable.createFromStream(in, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (drawable == null) {
                return null;
            }
            // The image fills the screen width and keeps its aspect ratio rounded to two decimals.
            // For a 1000x333 image on a 1080 px screen: ratio 0.333, rounded "0.33", h =
            // (int)(0.33 * 1080) = 356, bounds 1080x356.
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽
            int ww = drawable.getIntrinsicWidth(); // 获取原始图片大小
            int hh = drawable.getIntrinsicHeight();
            double ratio = (double) hh / ww;
            // Locale.US symbols keep the decimal separator a dot, so Double.parseDouble can read
            // the string back.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            String rounded = df.format(ratio);
            int h = (int) (Double.parseDouble(rounded) * screenWidth);
            drawable.setBounds(0, 0, screenWidth, h);
            Log.i("RG", "url---?>>>" + url + ">>>" + h);
            return drawable;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button closes the screen; every item, including this one, still goes on to
            // the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
