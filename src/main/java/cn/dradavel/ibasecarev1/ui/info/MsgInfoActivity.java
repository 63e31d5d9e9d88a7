/*
 * Shows the user's messages as a standalone screen titled "我的消息", reusing the fragment_msg_f1
 * layout and the "userid" intent extra, fetched twenty per request into a MsgAdapter. initView
 * sets up the list and a pull-to-refresh listener, then loads the current page, which starts at 1,
 * through onload. No load-more listener or footers are set up, so data arrives only from the first
 * load and from each refresh. A refresh clears the list and reloads page 1 through onRefreshing,
 * and each non-empty reply advances page.
 */
package cn.dradavel.ibasecarev1.ui.info;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.adapter.MsgAdapter;
import cn.dradavel.ibasecarev1.base.BaseApplication;
import cn.dradavel.ibasecarev1.base.BaseBarActivity;
import cn.dradavel.ibasecarev1.bean.MsgBean;
import cn.dradavel.ibasecarev1.http.RequestCallback;
import cn.dradavel.ibasecarev1.http.service.IDradavelMsgService;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class MsgInfoActivity extends BaseBarActivity {
    private MsgAdapter msgAdapter;
    private EasyRecyclerView recyclerView;
    private int page = 1;
    /**
     * Items asked for per request, sent as the string "20".
     */
    private int pagesize = 20;
    /**
     * Bound to the looper of the constructing thread; onRefreshing posts its work through it.
     */
    private Handler handler = new Handler();
    private String uid;
    /**
     * onload uses this value as captured at construction; only onRefreshing reads the network
     * state again.
     */
    private boolean hasnet = BaseApplication.getInstance().hasNet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_msg_f1);
        actionBar.setTitle("我的消息");
        initView();
    }

    private void initView() {
        // Null if the activity was started without a "userid" extra.
        uid = getIntent().getStringExtra("userid");
        recyclerView = findViewById(R.id.msgrecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, 0, 0, 0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(true);
        recyclerView.addItemDecoration(itemDecoration);
        msgAdapter = new MsgAdapter(this);
        recyclerView.setAdapterWithProgress(msgAdapter);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh restarts from page 1.
                onRefreshing(1);
            }
        });

        // page still holds its starting value 1 here, so the first request is for page 1.
        onload();
    }
    private void onload() {
        // Because hasnet is not read again here, the result depends on the network state when the
        // activity was constructed.
        if (!hasnet) {
            Toast.makeText(this, "无网络连接", Toast.LENGTH_LONG).show();
        } else {
            IDradavelMsgService.getMsglist(page + "", pagesize + "", uid, new RequestCallback<List<MsgBean>>() {
                @Override
                public void onSuccess(List<MsgBean> msgBeenList) {
                    // An empty or null reply leaves the list and page unchanged.
                    if (msgBeenList == null || msgBeenList.isEmpty() || msgBeenList.size() < 1) {
                    } else {
                        msgAdapter.addAll(msgBeenList);
                        if (msgBeenList.size() <= 0){
                            msgAdapter.clear();
                        }
                        // For example, a first reply of 20 items moves page from 1 to 2.
                        page++;
                    }
                }

                @Override
                public void onFailure(String message) {
                    // A failed first load empties the list without a message.
                    msgAdapter.clear();
                }
            });
        }
    }

    private void onRefreshing(final int rePage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                page = rePage;
                // Clearing on page 1 makes the refreshed results replace the old list.
                if (page == 1) {
                    msgAdapter.clear();
                }
                // Read again so a refresh sees the current network state.
                hasnet = BaseApplication.getInstance().hasNet();
                if (!hasnet) {
                    Toast.makeText(getApplicationContext(), "无网络连接", Toast.LENGTH_LONG).show();
                } else {
                    IDradavelMsgService.getMsglist(page + "", pagesize + "", MsgInfoActivity.this.uid, new RequestCallback<List<MsgBean>>() {
                        @Override
                        public void onSuccess(List<MsgBean> msgBeenList) {

                            if (msgBeenList == null || msgBeenList.isEmpty() || msgBeenList.size() < 1) {
                            } else {
                                msgAdapter.addAll(msgBeenList);
                                page++;
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // A failed refresh shows the service's message; the list was already
                            // cleared above because refresh always uses page 1.
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });


    }

}
