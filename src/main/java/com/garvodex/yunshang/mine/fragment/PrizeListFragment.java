/*
 * Shows a paged prize list for one tab; the tab index comes from the "position" argument and is
 * turned into an award type on every request. The isNet flag allows one request at a time: the
 * first load sets it, and every later trigger (pull-to-refresh, load-more, setData and the
 * "refreshmyprize" event) checks and sets it before calling getList. Both callbacks clear it, so
 * triggers that arrive in the meantime are dropped, not queued. Glide image loading is paused
 * while the list is dragged or settling and resumed when it comes to rest, and tapping a row opens
 * PrizeInfoActivity for that prize's id.
 */
package com.garvodex.yunshang.mine.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.OrderActivity_;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.mine.activity.PrizeInfoActivity;
import com.garvodex.yunshang.mine.adapter.PrizeAdapter;
import com.garvodex.yunshang.mine.networks.respond.PrizeItemRespond;
import com.garvodex.yunshang.mine.networks.respond.PrizeRespond;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_order)
public class PrizeListFragment extends BaseFragment {

    /**
     * 1-based page number of the next request; reset to 1 by refresh, setData and the event, and
     * raised by load-more.
     */
    private int CURTURNPAGE = 1;

    private PullRecyclerView pull_recycler;
    private List<PrizeItemRespond> mRespondList = new ArrayList<>();

    private PrizeAdapter prizeAdapter;
    /**
     * Starts true, so the first idle state after creation resumes Glide requests even if no scroll
     * came before it.
     */
    private boolean sIsScrolling = true;
    /**
     * Recomputed from the arguments on every getList call, so the increment there never builds up
     * across requests.
     */
    private int position;
    /**
     * True from the moment a request is sent until either callback runs.
     */
    private boolean isNet = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_prize, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_recycler = view.findViewById(R.id.pull_recycler);
        pull_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts from an empty list and marks a request as in flight before the first page is
        // asked for.
        mRespondList.clear();
        isNet = true;
        getList();
        pull_recycler.setAdapter(prizeAdapter = new PrizeAdapter(getActivity(), mRespondList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
                PrizeItemRespond prizeItemRespond = (PrizeItemRespond) o;
                // The row's id is passed on as a string.
                PrizeInfoActivity.start(getActivity(), prizeItemRespond.getId() + "");
            }
        }));
        pull_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    sIsScrolling = true;
                    // Pausing applies to this fragment's activity, so image requests wait while
                    // the list moves.
                    Glide.with(getActivity()).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Requests are resumed only on the first idle state after movement; the flag
                    // then goes false, so further idle callbacks do nothing.
                    if (sIsScrolling) {
                        Glide.with(getActivity()).resumeRequests();
                    }
                    sIsScrolling = false;
                }
            }
        });
        pull_recycler.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView v) {
                //正在刷新
                if (!isNet) {
                    // The whole refresh is skipped while a request is pending, so a pull during a
                    // load sends nothing.
                    isNet = true;
                    CURTURNPAGE = 1;
                    mRespondList.clear();
                    getList();
                }
            }

            @Override
            public void onLoadMore(RecyclerView v) {
                //正在加载
                if (!isNet) {
                    isNet = true;
                    // The page number rises only when a request is actually sent, so a load-more
                    // that was dropped does not skip a page.
                    CURTURNPAGE++;
                    getList();
                }
            }
        });
    }

    /**
     * Resets to page 1 like a pull-to-refresh unless a request is in flight; it also sets
     * sIsScrolling, so the next idle state resumes Glide requests.
     */
    public void setData() {
        sIsScrolling = true;
        if (!isNet) {
            isNet = true;
            CURTURNPAGE = 1;
            mRespondList.clear();
            getList();
        }
    }

    public void getList() {
        // Bundle.getInt returns 0 when the key is missing, which gives type 0. Example: position 0
        // stays 0, 1 becomes 2 and 2 becomes 3, so type 1 is never requested here.
        position = getArguments().getInt("position");
        // 非首个标签对应的类型值加一
        if (position != 0) {
            position++;
        }
        UserManager.getAwardList(position, CURTURNPAGE, new ResponseResultListener<PrizeRespond>() {
            @Override
            public void success(PrizeRespond returnMsg) {
                // An empty page ends loading only after page 1; an empty first page finishes as
                // success and shows an empty list.
                if (returnMsg.getRows().size() == 0 && CURTURNPAGE > 1) {
                    pull_recycler.finishLoad(false); //加载失败
                } else {
                    pull_recycler.finishLoad(true);  //加载成功
                    mRespondList.addAll(returnMsg.getRows());
                }
                prizeAdapter.setData(mRespondList);  //输出
                // Cleared after the adapter update, so the next trigger can send a request.
                isNet = false;
            }

            @Override
            public void fialed(String resCode, String message) {
                pull_recycler.finishLoad(false); //加载失败
                isNet = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) { // 反向刷新方法
        // Unlike the handler in MyAssetFragment, this one does not read the event's refresh flag;
        // only the tag is compared, and a pending request turns the event into a no-op.
        if (event.tag.equals("refreshmyprize")) {
            if (!isNet) {
                isNet = true;
                CURTURNPAGE = 1;
                mRespondList.clear();
                getList();
            }
        }
    }

    class AsynTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                Thread.sleep(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            startActivity(new Intent(getActivity(), OrderActivity_.class).putExtra("type", 1).putExtra("type_finsh", 1));
            getActivity().finish();
        }
    }
}
