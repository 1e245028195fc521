/*
 * Shows the user's messages as a paged list. Page 1 loads in onCreate with a cancellable progress
 * dialog. Each load-more request raises pageNo and appends the next page without a dialog. Tapping
 * a message remembers its position and opens it in WebActivity for a result, and a message passed
 * back replaces the row at that position.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.MessageListAdapter;
import com.mellavo.weidiangg.entry.MsgBean;
import com.mellavo.weidiangg.entry.api.MsgBeanApi;
import com.mellavo.weidiangg.http.HttpManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户消息
 */

public class MyMessageActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.msg_list)
    RecyclerView msgList;

    private MessageListAdapter adapter;

    /**
     * The 1-based number of the last requested page. It moves forward before a load-more and steps
     * back if that load fails.
     */
    private int pageNo = 1;
    /**
     * Index of the row last opened, or -1 until a row is tapped. onActivityResult writes into the
     * adapter's data at this index.
     */
    private int _position = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_message);
        ButterKnife.bind(this);
        title.setText("消息");

        adapter = new MessageListAdapter(new ArrayList<MsgBean>());
        msgList.setLayoutManager(new LinearLayoutManager(this));
        msgList.setAdapter(adapter);
        // The intent carries the message itself plus a URL built from its id. Request code 1 pairs
        // with the first check in onActivityResult.
        msgList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MsgBean systemMsg = (MsgBean) adapter.getItem(position);
                _position = position;
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("webTitle", "消息");
                intent.putExtra("systemMsg", systemMsg);
                intent.putExtra("webUrl", "http://app.example/talk/message?id=" + systemMsg.getId());
                startActivityForResult(intent, 1);
            }
        });

        // The adapter is told pages hold 10 rows, and the listener below asks for the next page.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                MsgBeanApi();
            }
        });

        MsgBeanApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyMessageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyMessageActivity");
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void MsgBeanApi() {
        MsgBeanApi api = new MsgBeanApi(new HttpOnNextListener<List<MsgBean>>() {
            @Override
            public void onNext(List<MsgBean> result) {
                // An empty page means no more messages, so loading stops; a non-empty page is
                // appended below the existing rows.
                if (result.size() == 0) {
                    adapter.loadComplete();
                } else {
                    adapter.addData(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed next-page load steps pageNo back so the same page is requested again.
                // For example, if page 3 fails, pageNo returns to 2, and the next load-more raises
                // it to 3 again. A page 1 failure changes nothing.
                if (pageNo > 1) {
                    pageNo--;
                    adapter.loadComplete();
                }
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPageNo(pageNo);
        // Only the first page shows a progress dialog with the loading title and lets the user
        // cancel it; later pages load without a dialog.
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        api.setDialogTitle(pageNo == 1 ? "正在加载消息列表..." : "");
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 with result 1 returns the opened message, which is put back at _position
        // before the list is redrawn. Request 2 with result 1 calls MsgBeanApi again with the
        // current pageNo, which appends that page's rows.
        if (requestCode == 1 && resultCode == 1) {
            MsgBean systemMsg = (MsgBean) data.getSerializableExtra("systemMsg");
            adapter.getData().set(_position, systemMsg);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 2 && resultCode == 1) {
            MsgBeanApi();
        }
    }
}
