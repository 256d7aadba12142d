/*
 * Lists the user's messages in a pull-to-refresh list that loads them in batches of pageSize, and
 * can clear them all. loadMessages sends the list request under messageRequestTag. The result
 * arrives in onRequestSucceeded or onRequestFailed, which reset or append to the adapter, end the
 * header or footer refresh through finishRefresh, and update the empty view. pageIndex records
 * whether the current load is a first page (startup, header pull, empty-view tap) or a further
 * page (footer pull). Tapping an item opens ActivityMessageContent with the message's fields, and
 * the adapter reports a leftcount that switches the title mode.
 */
package com.garratia.hbmobile.app.activity.leftmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.MessageListAdapter;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.bean.BeanMessageInfo;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.util.DialogHelper;
import com.garratia.hbmobile.app.util.ToastManager;
import com.garratia.hbmobile.app.entity.EntityMessageInfo;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.myinterface.ListLeftcountCallback;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.http.RequestManager;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DensityUtil;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class ActivityMessageCenter extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, ListLeftcountCallback {

    private static String TAG = ActivityMessageCenter.class.getName();

    private TitleBar titleBar;
    /**
     * Separate tags let the shared request callbacks tell the list request from the clear request,
     * and let onDestroy cancel each one.
     */
    private String messageRequestTag = TAG + "feedback";
    private String clearRequestTag = TAG + "clear";

    private PullToRefreshView refreshView;
    private XListView2 listView;
    private TextView emptyView;

    /**
     * pageSize is the batch size. pageIndex is 1 for a first-page load and grows by one per footer
     * pull.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    /**
     * When true, the list request shows the blocking loading indicator. It is set for startup and
     * empty-view loads and cleared after a list response.
     */
    private boolean showLoading;

    private ArrayList<BeanMessageInfo> messages;
    private MessageListAdapter adapter;

    /**
     * Ends whichever refresh is running. A pageIndex above 1 means a footer load, so a failed one
     * steps pageIndex back, for example from 3 to 2, and the next footer pull asks for that page
     * again. Otherwise the header refresh is ended.
     */
    private void finishRefresh(boolean success) {
        if (pageIndex > 1) {
            if (!success) {
                pageIndex--;
            }
            refreshView.onFooterRefreshComplete();

        } else {
            refreshView.onHeaderRefreshComplete();
        }
    }

    /**
     * The text appears in the empty view only while the adapter has no rows. Once any row exists
     * the view is hidden, whatever text was passed.
     */
    private void showEmptyView(String text) {
        if (adapter.getCount() <= 0) {
            emptyView.setText(text);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the views and wires the listeners. It must run after setContentView and before
     * initAdapter, which needs listView. The list gets horizontal scroll mode 2, with a right
     * length of 91 dp converted to pixels.
     */
    private void checkPageSafety() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleMode(2);
        titleBar.setTitleBackGround(AppConfig.titleBackground);
        refreshView = (PullToRefreshView) findViewById(R.id.activity_messagecenter_pullview);
        listView = (XListView2) findViewById(R.id.activity_messagecenter_listview);
        emptyView = (TextView) findViewById(R.id.activity_messagecenter_empty);

        listView.setHscrollMode(2);
        listView.setRightLength(DensityUtil.dip2px(91.0F));

        emptyView.setOnClickListener(this);
        titleBar.setleftClickListener(this);
        titleBar.setRightClickListener(this);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    /**
     * The adapter receives the session id and the list view, and this activity registers for its
     * leftcount callback.
     */
    private void initAdapter() {
        messages = new ArrayList<BeanMessageInfo>();
        adapter = new MessageListAdapter(messages, this, sessionId, listView);
        adapter.setListLeftcountCallback(this);
        listView.setAdapter(adapter);
    }

    /**
     * The batch is requested by range, not by page number. A first load passes 1 and pageSize,
     * that is 1 and 10. A later load starts after the rows already held, so with 15 rows it passes
     * 16 and 25.
     */
    private void loadMessages() {
        if (pageIndex == 1) {
            HttpRequestManager.getInstance().queryMessageList(sessionId, 1, pageSize, messageRequestTag, true, this);

        } else {
            HttpRequestManager.getInstance().queryMessageList(
                    sessionId, adapter.getDataList().size() + 1,
                    adapter.getDataList().size() + pageSize, messageRequestTag, true, this);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView refreshView) {
        pageIndex = 1;
        loadMessages();
    }

    @Override
    public void onRequestFailed(String requestTag, int reason, Exception e) {
        super.onRequestFailed(requestTag, reason, e);
        ToastManager.getInstance().showToast(e.getMessage(), R.drawable.icon_error);
        if (messageRequestTag.equals(requestTag)) {
            finishRefresh(false);
            showEmptyView(e.getMessage()+"\n点击刷新");
        }
        serviceHelper.dismissLoading();
    }

    @Override
    public void onRequestSucceeded(String requestTag, String data) {
        super.onRequestSucceeded(requestTag, data);
        serviceHelper.dismissLoading();
        JSONObject object = JSONObject.parseObject(data);
        // Codes 342 and 343 are passed to the global login callback with the server's info text,
        // and handling ends there. If no callback is set, handling continues as for any other
        // response.
        if (object.getIntValue("code") == 342) {
            if (AppConfig.loginCallback != null) {
                AppConfig.loginCallback.onLoginOverdue(object.getString("info"));
                return;
            }

        } else if (object.getIntValue("code") == 343) {
            if (AppConfig.loginCallback != null) {
                AppConfig.loginCallback.onOtherLoginCallback(object.getString("info"));
                return;
            }
        }

        if (messageRequestTag.equals(requestTag)) {
            showLoading = false;
            refreshView.onHeaderRefreshComplete();

            // Only code 200 counts as success. Any other code, or a null parse result, shows the
            // retry text in the empty view and rolls a footer page back through
            // finishRefresh(false).
            final EntityMessageInfo response = EntityMessageInfo.paramsJson(data);
            if (response != null) {
                if (response.getCode() == 200) {
                    finishRefresh(true);
                    // A first-page result replaces the list. A later page is appended, and an
                    // empty later page only produces a no-more-data toast.
                    if (pageIndex == 1) {
                        adapter.clearData();
                    } else {
                        // 判断是否还有更多数据，没有更多数据提示
                        if (response.getData() == null || response.getData().size() == 0) {
                            ToastManager.getInstance().showToast(getString(R.string.hasnomoredata));
                        }
                    }
                    adapter.addData(response.getData());
                    showEmptyView(getString(R.string.string_messagecontent_empty));

                } else {
                    finishRefresh(false);
                    showEmptyView(getString(R.string.loadfalse_refreshonclick));
                    ToastManager.getInstance().showToast(response.getInfo());
                }

            } else {
                finishRefresh(false);
                showEmptyView(getString(R.string.loadfalse_refreshonclick));
                ToastManager.getInstance().showToast(getString(R.string.loadingfasle));
            }

        } else if(clearRequestTag.equals(requestTag)) {
            // The clear result is read from the raw JSON code. A code of 200 empties the adapter
            // locally; anything else shows the server's info text.
            if (object.getIntValue("code") == 200) {
                // 返回200表示清空成功
                adapter.clearData();
                showEmptyView(getString(R.string.string_messagecontent_empty2));
                ToastManager.getInstance().showToast("消息清空成功", R.drawable.icon_ensure_big);

            } else {
                ToastManager.getInstance().showToast(object.getString("info"), R.drawable.icon_error);
            }
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView refreshView) {
        // A footer pull moves on to a further page, and loadMessages then asks for the rows after
        // those already shown.
        pageIndex++;
        loadMessages();
    }

    @Override
    public void onRequestStart(String requestTag) {
        super.onRequestStart(requestTag);
        // The list request shows the loading indicator only when showLoading is set. Any other
        // tag, such as the clear request, always shows it.
        if (messageRequestTag.equals(requestTag)) {
            // 显示loading
            if (showLoading) {
                serviceHelper.showLoading(requestTag);
            }

        } else {
            // 显示loading
            serviceHelper.showLoading(requestTag);
        }
    }

    @Override
    public void onRequestEnd(String requestTag) {
        super.onRequestEnd(requestTag);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!ClickUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.title_right_btn:
                    // 清空消息：消息不为空时
                    if (adapter.getCount() > 0) {
                        DialogHelper.getInstance().showConfirmDialog(this, sessionId, clearRequestTag, this,
                                getString(R.string.string_messagecenter_cleartitle),
                                getString(R.string.string_messagecenter_clearcontent),
                                getString(R.string.ensure), getString(R.string.cancle),
                                2, null, false);
                    } else {
                        ToastManager.getInstance().showToast(getString(R.string.string_messagecontent_hasnodata));
                    }
                    break;
                case R.id.title_left_btn:
                    finish();
                    break;
                // Tapping the empty view reloads the first page with the loading indicator. This
                // is how the user retries after a failure.
                case R.id.activity_messagecenter_empty:
                    pageIndex = 1;
                    showLoading = true;
                    loadMessages();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the first load so the startup request shows the loading indicator.
        showLoading = true;
        setContentView(R.layout.activity_messagecenter);
        checkPageSafety();
        initAdapter();
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending list or clear request when the screen is destroyed.
        RequestManager.getInstance().cancelRequest(clearRequestTag);
        RequestManager.getInstance().cancelRequest(messageRequestTag);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (!ClickUtil.isFastDoubleClick()) {
            // The extras keys match those read by ActivityMessageContent.readIntentExtras. The
            // row's status is set to 1 in the adapter before the content screen opens.
            BeanMessageInfo msg = ((BeanMessageInfo) adapter.getItem(position));
            Intent intent = new Intent(this, ActivityMessageContent.class);
            intent.putExtra("sid", sessionId);
            intent.putExtra("messageContent", msg.getPCONTENT());
            intent.putExtra("messageId", msg.getID());
            intent.putExtra("messagedate", msg.getADDTIME());
            adapter.setItemStatus(position, 1);
            startActivity(intent);
        }
    }

    @Override
    public void onListLeftcountCallback(int leftcount) {
        // leftcount comes from the adapter. Title mode 2 is used when it is zero or less and mode
        // 4 otherwise; mode 2 is also the mode set at startup.
        if (leftcount <= 0) {
            titleBar.setTitleMode(2);

        } else {
            titleBar.setTitleMode(4);
        }
    }
}
