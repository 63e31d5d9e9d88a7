/*
 * Shows a paged list of messages for the user id taken from the hosting activity's intent, fetched
 * twenty at a time from the message service into a MsgAdapter inside an EasyRecyclerView.
 * onCreateView inflates the layout and calls initView, which sets up the adapter's load-more,
 * error and no-more footers and the pull-to-refresh listener, then fetches page 1 through onload.
 * Pull-to-refresh calls onRefreshing(1), which clears the list and reloads from page 1, while
 * reaching the load-more footer calls onRefreshing with the current page. All these paths share
 * the page field: each non-empty reply is appended and moves page forward by one, so the next load
 * asks for the following page.
 */
package cn.dradavel.ibasecarev1.ui.fragment.msg;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.adapter.MsgAdapter;
import cn.dradavel.ibasecarev1.base.BaseApplication;
import cn.dradavel.ibasecarev1.bean.MsgBean;
import cn.dradavel.ibasecarev1.http.RequestCallback;
import cn.dradavel.ibasecarev1.http.service.IDradavelMsgService;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class MsgF1Fragment extends SupportFragment {

    private MsgAdapter msgAdapter;
    private EasyRecyclerView recyclerView;
    /**
     * Next page to request, counted from 1; it is advanced after each non-empty reply and set back
     * to 1 on refresh.
     */
    private int page = 1;
    /**
     * Number of items asked for per request, sent to the service as the string "20".
     */
    private int pagesize = 20;
    /**
     * Bound to the looper of the thread that constructs the fragment; onRefreshing posts its work
     * through it.
     */
    private Handler handler = new Handler();
    /**
     * Set in initView from the activity's "userid" extra and sent with every list request; it is
     * null if that extra is absent.
     */
    private String uid;
    /**
     * The value read at construction is not relied on, because onload and onRefreshing read the
     * network state again before each request.
     */
    private boolean hasnet = BaseApplication.getInstance().hasNet();

    public MsgF1Fragment() {
    }

    public static MsgF1Fragment newInstance() {
        MsgF1Fragment fragment = new MsgF1Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_msg_f1, container, false);
        // initView needs the inflated view, so it runs before the view is returned.
        initView(view);
        return view;
    }

    private void initView(View view) {
        uid = _mActivity.getIntent().getStringExtra("userid");
        recyclerView = view.findViewById(R.id.msgrecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, 0, 0, 0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(true);
        recyclerView.addItemDecoration(itemDecoration);
        msgAdapter = new MsgAdapter(_mActivity);
        recyclerView.setAdapterWithProgress(msgAdapter);
        // The no-more footer appears after stopMore; the error footer appears after pauseMore, and
        // tapping it calls resumeMore so load-more is tried again.
        msgAdapter.setNoMore(R.layout.view_nomore);
        msgAdapter.setError(R.layout.view_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgAdapter.resumeMore();
            }
        });
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1, which also clears the current items in
                // onRefreshing.
                onRefreshing(1);
            }
        });

        msgAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page already points one past the last page loaded, so this requests the next
                // unseen page.
                onRefreshing(page);
            }
        });

        // Reset before the first load so onload asks for page 1.
        page = 1;
        onload();
    }

    private void onload() {
        // Read again here so a change in connectivity since construction is seen.
        hasnet = BaseApplication.getInstance().hasNet();
        if (!hasnet) {
            // Puts the footer into its error state, so the user can tap it to retry once the
            // network is back.
            msgAdapter.pauseMore();
            Toast.makeText(_mActivity, "无网络连接", Toast.LENGTH_LONG).show();
        } else {
            // page and pagesize are sent as decimal strings, for example "1" and "20" on the first
            // call.
            IDradavelMsgService.getMsglist(page + "", pagesize + "", uid, new RequestCallback<List<MsgBean>>() {
                @Override
                public void onSuccess(List<MsgBean> msgBeenList) {
                    // Only an empty or null reply ends paging: stopMore shows the no-more footer
                    // and stops further load-more calls.
                    if (msgBeenList == null || msgBeenList.isEmpty() || msgBeenList.size() < 1) {
                        msgAdapter.stopMore();
                    } else {
                        msgAdapter.addAll(msgBeenList);
                        // A short page, for example 7 of 20 items, still advances page, and the
                        // next load then gets the empty reply that stops paging.
                        page++;
                    }
                }

                @Override
                public void onFailure(String message) {
                    // The first load shows no toast on failure; it only switches the footer to its
                    // error state.
                    msgAdapter.pauseMore();
                }
            });
        }
    }

    private void onRefreshing(final int rePage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs inside the posted Runnable, so page changes only when the handler gets to
                // this work.
                page = rePage;
                if (page == 1) {
                    // Clearing on page 1 makes the refreshed results replace the old list instead
                    // of being appended to it.
                    msgAdapter.clear();
                }
                hasnet = BaseApplication.getInstance().hasNet();
                if (!hasnet) {
                    msgAdapter.pauseMore();
                    Toast.makeText(_mActivity, "无网络连接", Toast.LENGTH_LONG).show();
                } else {
                    IDradavelMsgService.getMsglist(page + "", pagesize + "", MsgF1Fragment.this.uid, new RequestCallback<List<MsgBean>>() {
                        @Override
                        public void onSuccess(List<MsgBean> msgBeenList) {

                            if (msgBeenList == null || msgBeenList.isEmpty() || msgBeenList.size() < 1) {
                                msgAdapter.stopMore();
                            } else {
                                msgAdapter.addAll(msgBeenList);
                                page++;
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            msgAdapter.pauseMore();
                            // Unlike onload, a failed refresh or load-more also shows the
                            // service's message.
                            Toast.makeText(_mActivity, message, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });


    }
}
