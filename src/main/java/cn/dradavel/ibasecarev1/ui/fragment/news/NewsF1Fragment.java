/*
 * Shows a paged list of files from the file service in a SwipeRefreshRecyclerView, twenty items
 * per request, with no user id sent. initView sets up the FileAdapter and loading footer,
 * registers the pull-to-refresh and list-load listeners, then loads page 1 through onload. Both
 * listeners go through onRefreshing, which sets page, clears the list when that page is 1, and
 * requests it. A non-empty reply is appended and advances page. An empty reply leaves both the
 * list and page unchanged, so loading again asks for the same page.
 */
package cn.dradavel.ibasecarev1.ui.fragment.news;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.adapter.FileAdapter;
import cn.dradavel.ibasecarev1.base.BaseApplication;
import cn.dradavel.ibasecarev1.bean.FileBean;
import cn.dradavel.ibasecarev1.http.RequestCallback;
import cn.dradavel.ibasecarev1.http.service.IDradavelFileService;

import com.mylhyl.crlayout.SwipeRefreshAdapterView;
import com.mylhyl.crlayout.SwipeRefreshRecyclerView;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class NewsF1Fragment extends SupportFragment {

    private FileAdapter fileAdapter;
    private SwipeRefreshRecyclerView recyclerView;
    /**
     * Next page to request, counted from 1; it is advanced only after a non-empty reply.
     */
    private int page = 1;
    private int pagesize = 20;
    /**
     * onRefreshing posts its work through this handler, which is bound to the looper of the
     * constructing thread.
     */
    private Handler handler = new Handler();
    ImageView imageView;
    /**
     * Read again before each request, so the value taken at construction is only a starting point.
     */
    private boolean hasnet = BaseApplication.getInstance().hasNet();

    public NewsF1Fragment() {
    }

    public static NewsF1Fragment newInstance() {
        NewsF1Fragment fragment = new NewsF1Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_news_f1, container, false);
        initView(rootView);
        return rootView;
    }



    private void initView(View view) {
        imageView = view.findViewById(R.id.newsimage);

        recyclerView = view.findViewById(R.id.newsrecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        fileAdapter = new FileAdapter(_mActivity);
        recyclerView.setAdapter(fileAdapter);
        // Turns on the loading animation and uses the view_more layout as the loading footer.
        recyclerView.setLoadAnimator(true);
        recyclerView.setLoadLayoutResource(R.layout.view_more);

        recyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 clears the list and reloads it from the start.
                onRefreshing(1);
                // The spinner is hidden as soon as the request is queued, not when the reply
                // arrives.
                recyclerView.setRefreshing(false);
            }
        });
        recyclerView.setOnListLoadListener(new SwipeRefreshAdapterView.OnListLoadListener() {
            @Override
            public void onListLoad() {
                // Requests the page after the last one loaded; the loading state is turned off
                // right after the request is queued.
                onRefreshing(page);
                recyclerView.setLoading(false);
            }
        });

        // Reset before the first load so onload asks for page 1.
        page = 1;
        onload();
    }

    private void onload() {
        hasnet = BaseApplication.getInstance().hasNet();
        if (!hasnet) {
            // With no network, only a toast is shown; there is no footer state to retry from here.
            Toast.makeText(_mActivity, "无网络连接", Toast.LENGTH_LONG).show();


        } else {
            IDradavelFileService.getFilelist(page + "", pagesize + "", new RequestCallback<List<FileBean>>() {
                @Override
                public void onSuccess(List<FileBean> fileBeenList) {
                    // The empty branch does nothing, so the list stays as it is and page is not
                    // advanced.
                    if (fileBeenList == null || fileBeenList.isEmpty() || fileBeenList.size() < 1) {
                    } else {
                        fileAdapter.addAll(fileBeenList);
                        // For example, 20 items from page 1 move page to 2 for the next list-load.
                        page++;
                    }
                }

                @Override
                public void onFailure(String message) {
                    // A failed first load leaves the list empty and shows no message.
                    fileAdapter.clear();
                }
            });

        }

    }


    private void onRefreshing(final int rePage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                page = rePage;
                // Refresh passes 1, so old items are cleared before the reloaded page arrives.
                if (page == 1) {
                    fileAdapter.clear();
                }
                hasnet = BaseApplication.getInstance().hasNet();
                if (!hasnet) {
                    Toast.makeText(_mActivity, "无网络连接", Toast.LENGTH_LONG).show();


                } else {
                    // Integer.toString gives the same strings as the concatenation in onload, for
                    // example "2" and "20".
                    IDradavelFileService.getFilelist(Integer.toString(page), Integer.toString(pagesize), new RequestCallback<List<FileBean>>() {
                        @Override
                        public void onSuccess(List<FileBean> fileBeenList) {
                            if (fileBeenList == null || fileBeenList.isEmpty() || fileBeenList.size() < 1) {
                            } else {
                                fileAdapter.addAll(fileBeenList);
                                page++;
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // A failed refresh or list-load keeps the current items and shows the
                            // service's message.
                            Toast.makeText(_mActivity, message, Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });


    }


}
