/*
 * Shows a list of daily traffic-earning tasks, lets the user start a quiz or the
 * app-recommendation task from a row, and reports each answer to the server. Loading is a two-step
 * chain: the task-list request fills a staging list, then the download-count request adds an
 * optional app-recommendation row before the shown list is replaced. Every request carries one of
 * four thread ids, and the shared pre/success/cancel/fail callbacks branch on that id. Tapping a
 * quiz row sets fansType and the clicked bean, fetches the question, and shows a type-specific
 * dialog. Dialog and activity callbacks lower the row's remaining count locally, set the
 * timeout/exit/right flags, and send the answer report, whose reply decides which result dialog
 * appears.
 */
package com.garratia.hbmobile.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.adapter.AdapterFluxEarn;
import com.garratia.hbmobile.app.bean.BeanFluxEarnInfo;
import com.garratia.hbmobile.app.bean.BeanFluxearnList;
import com.garratia.hbmobile.app.dialog.DialogGuessComic;
import com.garratia.hbmobile.app.dialog.DialogGuessGames;
import com.garratia.hbmobile.app.dialog.DialogGuessMusic;
import com.garratia.hbmobile.app.dialog.DialogGuessRead;
import com.garratia.hbmobile.app.dialog.DialogGuessRightSucced;
import com.garratia.hbmobile.app.dialog.DialogGuessRightfasle;
import com.garratia.hbmobile.app.dialog.DialogGuessService;
import com.garratia.hbmobile.app.dialog.DialogGuessVideo;
import com.garratia.hbmobile.app.entity.EntityFansOneInfo;
import com.garratia.hbmobile.app.entity.EntityFluxEarnInfo;
import com.garratia.hbmobile.app.entity.EntityFluxEarnYytjInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.AnswerAgainCallback;
import com.garratia.hbmobile.app.myinterface.GuessAwserCallback;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.PullToRefreshView;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.view.XListView2;

import java.util.ArrayList;

/**
 * 流量赚取
 */
public class ActivityFluxEarn extends ActivityBase implements PullToRefreshView.OnHeaderRefreshListener, GuessAwserCallback, AnswerAgainCallback {
    /**
     * Class name used as the prefix of the request thread ids below.
     */
    private static String LOG_TAG = ActivityFluxEarn.class
            .getName();
    private XListView2 xListView;
    private AdapterFluxEarn adapter;
    private TextView empty;
    private boolean isFirst;
    private PullToRefreshView pullRefreshView;
    /**
     * Thread ids for the task list, the download counts, the question fetch and the answer report;
     * the HTTP callbacks branch on them and onDestroy removes the same four.
     */
    private String GETFANSID = LOG_TAG + "getfanslist";
    private String GETDOWNID = LOG_TAG + "getdownlist";
    private String GETFANSONE = LOG_TAG + "getfansone";
    private String GETFANCORN = LOG_TAG + "getfansCORN";
    private TitleBar mTitllebar;
    /**
     * array backs the adapter and is only cleared and refilled, never reassigned; arraytemp
     * collects rows from the first request so the shown list changes only once the second request
     * succeeds.
     */
    private ArrayList<BeanFluxearnList> array = new ArrayList<BeanFluxearnList>();
    private ArrayList<BeanFluxearnList> arraytemp = new ArrayList<BeanFluxearnList>();
    /**
     * Row last tapped; onAnswerAgainCallback replays it, the quiz dialogs get its remaining count,
     * and the timeout and exit reports send its type.
     */
    private BeanFluxearnList bean;
    /**
     * Set in onGuessCallBack before the answer report is sent, then read when that report starts
     * and when its reply arrives.
     */
    private boolean istimeout; // 是否超时
    private boolean iscancle; // 是否已退出问答
    private boolean isanswerright; // 是否答题正确
    //问答类型
    public final static int QUESTFROMVEDIO = 1; //视频观看
    public final static int QUESTFROMYYTJ = 2; //应用推荐
    /**
     * Quiz type of the last question request, -1 before any; it picks the dialog and the adapter
     * row whose count is changed.
     */
    private int fansType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isFirst makes preExecuteHttp show the title-bar progress for this first load.
        isFirst = true;
        setContentView(R.layout.activity_fluxearn);
        findViewMethod();
        initView();
        initData();
    }

    // 找控件
    private void findViewMethod() {
        mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
        mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
        pullRefreshView = (PullToRefreshView) findViewById(R.id.activity_fluxearn_pullview);
        xListView = (XListView2) findViewById(R.id.activity_fluxearn_listview);
        empty = (TextView) findViewById(R.id.activity_fluxearn_empty);
        mTitllebar.setleftClickListener(this);
        mTitllebar.setRightClickListener(this);
        empty.setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
        // Only the header pull-to-refresh is used; loading more from the bottom is turned off.
        pullRefreshView.setEnablePullLoadMoreDataStatus(false);
    }

    // 设置数据
    private void initView() {
        adapter = new AdapterFluxEarn(this, array);
        xListView.setAdapter(adapter);
    }

    // 初始化数据
    private void initData() {
        // First step of the load chain; the GETFANSID success handler starts the GETDOWNID
        // request.
        HttpClintClass.getMethod().getFansListMethod(sid, GETFANSID, true, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_fluxearn_empty:
                // Tapping the error/empty text retries with the title progress shown again.
                isFirst = true;
                initData();
                break;
            case R.id.title_left_btn:
                finish();
                break;
            // Opens the web page with type "getFlow" and the flux-earn title, passing the session
            // id.
            case R.id.title_right_btn:
                Intent intent01 = new Intent(this, ActivityWebLoad.class);
                intent01.putExtra("sid", sid);
                intent01.putExtra("type", "getFlow");
                intent01.putExtra("title", getString(R.string.string_flux_earn));
                startActivity(intent01);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);
        switch (parent.getId()) {
            case R.id.activity_fluxearn_listview:
                bean = (BeanFluxearnList) adapter.getItem(position);
                // Rows with no remaining chances start nothing and only show a toast.
                if (bean.getLeavetimes() > 0) {
                    switch (bean.getType()) {
                        case 1: //视频
                            getFansOne(bean.getActiveId(), 1);
                            break;
                        case 2: //读书
                            getFansOne(bean.getActiveId(), 2);
                            break;
                        case 3: //听歌
                            getFansOne(bean.getActiveId(), 3);
                            break;
                        case 4: //游戏
                            getFansOne(bean.getActiveId(), 4);
                            break;
                        case 5: //动漫
                            getFansOne(bean.getActiveId(), 5);
                            break;
                        case 6: //综合业务
                            getFansOne(bean.getActiveId(), 6);
                            break;
                        case 7: //应用推荐
                            // Type 7 starts the app-recommendation screen for a result, so
                            // onActivityResult can lower that row's count by the number of apps
                            // downloaded.
                            Intent intent06 = new Intent(this, ActivityYytj.class);
                            intent06.putExtra("sid", sid);
                            intent06.putExtra("phonenumber", phonenumber);
                            startActivityForResult(intent06, QUESTFROMYYTJ);
                            break;
                    }
                } else {
                    // For type 7 the remaining count is apps not yet downloaded, so zero means all
                    // of them are done, not that today's chances are used.
                    if (bean.getType()==7)
                        ManagerToast.getMethod().showToastMethod("应用推荐任务已全部完成", R.drawable.icon_ensure_small_pressed);
                    else
                        ManagerToast.getMethod().showToastMethod("今日机会已用尽，明天再来吧！", R.drawable.icon_ensure_small_pressed);
                }
                break;
        }
    }

    /**
     * Records the quiz type before the request so the GETFANSONE success handler knows which
     * dialog to open.
     */
    private void getFansOne(String cid, int ctype) {
        fansType = ctype;
        HttpClintClass.getMethod().getFansOneMethod(sid, cid, "" + ctype,
                GETFANSONE, true, this);
    }

    // type true 是网络错误 false 数据为空
    private void setEmptyType(boolean loadfalse) {
        // true means a load error: show the retry text and hide the list. false shows the list if
        // it has rows, otherwise the no-activity text.
        if (loadfalse) {
            empty.setText(getString(R.string.loadfalse_refreshonclick));
            empty.setVisibility(View.VISIBLE);
            pullRefreshView.setVisibility(View.GONE);
        } else {
            if (array != null && array.size() > 0) {
                empty.setVisibility(View.GONE);
                pullRefreshView.setVisibility(View.VISIBLE);
            } else {
                empty.setText(getString(R.string.string_fluxearn_noactivity));
                empty.setVisibility(View.VISIBLE);
                pullRefreshView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void preExecuteHttp(String threadId) {
        super.preExecuteHttp(threadId);
        // Question fetch always shows the loading dialog.
        if (GETFANSONE.equals(threadId)) {
            netanimdialog.showDialog(threadId);
        } else if (GETFANCORN.equals(threadId)) {
            // After a timeout or exit the answer report runs without a loading dialog.
            if (!istimeout && !iscancle)
                netanimdialog.showDialog(threadId);
        } else {
            // List loads show title progress only on the first load or a retry from the empty
            // text, not on pull-to-refresh; the task-list step shows 35 and the download-count
            // step 70.
            if (isFirst) {
                mTitllebar.setProgressVisibale(true);
                if (GETFANSID.equals(threadId)) {
                    mTitllebar.setProgress(35);
                } else {
                    mTitllebar.setProgress(70);
                }
            }
        }
    }

    @Override
    public void succedExecuteHttp(String threadId, String result) {
        super.succedExecuteHttp(threadId, result);
        // Task-list reply: each entry becomes a row with id, remaining and total counts and a
        // numeric type.
        if (GETFANSID.equals(threadId)) {// 活动列表
            EntityFluxEarnInfo eInfo = EntityFluxEarnInfo.paramsJson(result);
            if (eInfo != null) {
                if (eInfo.getCode() == 200) {
                    // Cleared each time so a refresh rebuilds the staging list instead of
                    // appending to the previous rows.
                    arraytemp.clear();
                    for (BeanFluxEarnInfo bean : eInfo.getData()) {
                        BeanFluxearnList bean2 = new BeanFluxearnList();
                        bean2.setActiveId(bean.getID());
                        bean2.setLeavetimes(bean.getWATCHTIME());
                        bean2.setType(Integer.valueOf(bean.getTYPE()));
                        bean2.setTotletimes(bean.getTOTAL_TIME());
                        arraytemp.add(bean2);
                    }
                    // The list is not shown yet; the download-count request must finish first.
                    HttpClintClass.getMethod().getFansYytjMethod(sid, GETDOWNID, true, this);
                } else {
                    // A non-200 code or an unparsable reply ends the chain in the error state and
                    // leaves the shown list unchanged.
                    mTitllebar.setProgressVisibale(false);
                    pullRefreshView.onHeaderRefreshComplete();
                    setEmptyType(true);
                    ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
                }
            } else {
                mTitllebar.setProgressVisibale(false);
                pullRefreshView.onHeaderRefreshComplete();
                setEmptyType(true);
                ManagerToast.getMethod().showToastMethod(getString(R.string.loadingfasle));
            }
        } else if (GETDOWNID.equals(threadId)) {//应用下载次数
            // Download-count reply ends the refresh whatever it contains.
            pullRefreshView.onHeaderRefreshComplete();
            mTitllebar.setProgressVisibale(false);
            EntityFluxEarnYytjInfo eInfo = EntityFluxEarnYytjInfo.paramsJson(result);
            if (eInfo != null) {
                if (eInfo.getCode() == 200) {
                    // The app-recommendation row is added only when apps exist: total 10 with 4
                    // downloaded gives a row with 6 left out of 10.
                    if (eInfo.getTotalAppCount()>0){
                        BeanFluxearnList bean=new BeanFluxearnList();
                        bean.setType(7);
                        bean.setActiveId("");
                        bean.setLeavetimes(eInfo.getTotalAppCount()-eInfo.getDownloadAppCount());
                        bean.setTotletimes(eInfo.getTotalAppCount());
                        arraytemp.add(bean);
                    }
                    // Only here is the shown list replaced by the staged rows.
                    array.clear();
                    array.addAll(arraytemp);
                    adapter.notifyDataSetChanged();
                    setEmptyType(false);
                    // Later refreshes no longer show the title progress.
                    isFirst = false;
                } else {
                    mTitllebar.setProgressVisibale(false);
                    setEmptyType(true);
                    ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
                }

            } else {
                mTitllebar.setProgressVisibale(false);
                setEmptyType(true);
                ManagerToast.getMethod().showToastMethod(
                        getString(R.string.loadingfasle));
            }
        } else if (GETFANSONE.equals(threadId)) {
            // Question reply: the video dialog receives only the data and remaining count, while
            // the other five types also receive the first topic and this activity as the answer
            // callback.
            netanimdialog.hidDialog();
            EntityFansOneInfo eInfo = EntityFansOneInfo.paramsJson(result);
            if (eInfo != null) {
                if (eInfo.getCode() == 200) {
                    switch (fansType) {
                        case QUESTFROMVEDIO:
                            new DialogGuessVideo(mContext).showDialog(eInfo.getData(), bean.getLeavetimes());
                            break;
                        case 2:
                            new DialogGuessRead(mContext).showDialog(
                                    eInfo.getData(), eInfo.getTopic().get(0),
                                    this, bean.getLeavetimes());
                            break;
                        case 3:
                            new DialogGuessMusic(mContext).showDialog(
                                    eInfo.getData(), eInfo.getTopic().get(0),
                                    this, bean.getLeavetimes());
                            break;
                        case 4:
                            new DialogGuessGames(mContext).showDialog(
                                    eInfo.getData(), eInfo.getTopic().get(0),
                                    this, bean.getLeavetimes());
                            break;
                        case 5:
                            new DialogGuessComic(mContext).showDialog(
                                    eInfo.getData(), eInfo.getTopic().get(0),
                                    this, bean.getLeavetimes());
                            break;
                        case 6:
                            new DialogGuessService(mContext).showDialog(
                                    eInfo.getData(), eInfo.getTopic().get(0),
                                    this, bean.getLeavetimes());
                            break;
                    }
                } else {
                    ManagerToast.getMethod().showToastMethod(eInfo.getInfo());
                }
            } else {
                ManagerToast.getMethod().showToastMethod(
                        getString(R.string.loadingfasle));
            }
        } else if (GETFANCORN.equals(threadId)) {
            // Answer-report reply; jsonObject is used directly without a null check.
            netanimdialog.hidDialog();
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject.getIntValue("code") == 200) {
                // The server's watchtime replaces the count that was lowered locally before the
                // report was sent.
                adapter.setLeftTimes(fansType, jsonObject.getIntValue("watchtime"));
                // Video quiz: the server's iswin decides the result dialog unless the user exited.
                if (fansType == QUESTFROMVEDIO) {
                    if (!iscancle) {
                        if (jsonObject.getString("iswin").equals("yes")) {
                            // true
                            new DialogGuessRightSucced(mContext).showDialog(
                                    fansType, jsonObject.getIntValue("winflow"),
                                    jsonObject.getIntValue("watchtime"));
                        } else {
                            // false
                            new DialogGuessRightfasle(mContext).showDialog(
                                    fansType, 2,
                                    jsonObject.getIntValue("watchtime"), this);
                        }
                    }
                } else {
                    // Other types show a result only for a right answer; a wrong answer or timeout
                    // already showed its dialog in onGuessCallBack, and an exit shows none.
                    if (istimeout || iscancle || !isanswerright)
                        return;
                    if (jsonObject.getString("iswin").equals("yes")) {
                        // true
                        new DialogGuessRightSucced(mContext).showDialog(
                                fansType, jsonObject.getIntValue("winflow"),
                                jsonObject.getIntValue("watchtime"));
                    } else {
                        // false
                        new DialogGuessRightfasle(mContext).showDialog(
                                fansType, 2,
                                jsonObject.getIntValue("watchtime"), this);
                    }
                }
            } else {
                // Report rejected: gives back the chance that was taken off locally before
                // sending.
                adapter.addLeftTimes(fansType);
                ManagerToast.getMethod().showToastMethod(
                        jsonObject.getString("info"));
            }
        }
    }

    @Override
    public void cancleExecuteHttp(String threadId) {
        super.cancleExecuteHttp(threadId);
        // Question and report requests only close their loading dialog when cancelled.
        if (GETFANSONE.equals(threadId)) {
            netanimdialog.hidDialog();
        } else if (GETFANCORN.equals(threadId)) {
            netanimdialog.hidDialog();
        } else {
            // A cancelled list request ends the refresh and shows the retry text.
            mTitllebar.setProgressVisibale(false);
            pullRefreshView.onHeaderRefreshComplete();
            setEmptyType(true);
        }
    }

    @Override
    public void failExecuteHttp(String threadId, int code, Exception e) {
        super.failExecuteHttp(threadId, code, e);
        // Fail handling matches cancel, plus an error toast for the question and report requests.
        if (GETFANSONE.equals(threadId)) {
            netanimdialog.hidDialog();
            ManagerToast.getMethod().showToastMethod(e.getMessage(),
                    R.drawable.icon_error);
        } else if (GETFANCORN.equals(threadId)) {
            netanimdialog.hidDialog();
            // A failed report also gives back the locally removed chance.
            adapter.addLeftTimes(fansType);
            ManagerToast.getMethod().showToastMethod(e.getMessage(),
                    R.drawable.icon_error);
        } else {
            mTitllebar.setProgressVisibale(false);
            pullRefreshView.onHeaderRefreshComplete();
            setEmptyType(true);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-to-refresh reruns the two-step load with isFirst unchanged.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list requests, the question fetch and the answer report are all removed here.
        ThreadManage.getMethod().removeHttpThread(GETFANSID);
        ThreadManage.getMethod().removeHttpThread(GETDOWNID);
        ThreadManage.getMethod().removeHttpThread(GETFANSONE);
        ThreadManage.getMethod().removeHttpThread(GETFANCORN);
    }

    /**
     * Handles the quiz dialogs' outcome: 1 right, 2 wrong, 3 timeout, 4 exit. Each takes one
     * chance off the row locally, sets the flags read by the report handlers, and sends the
     * report; the wrong and timeout cases also show the failure dialog at once.
     */
    @Override
    public void onGuessCallBack(int guesstype, int answertype, String cid,
                                String id) {
        istimeout = false;
        switch (answertype) {
            case 1: // 回答yes
                istimeout = false;
                iscancle = false;
                isanswerright = true;
                adapter.deleteLeftTimes(fansType);
                HttpClintClass.getMethod().getFansCornMethod(sid, cid, id,
                        "" + guesstype, "true", GETFANCORN, true, this);
                break;
            case 2: // 回答no
                istimeout = false;
                iscancle = false;
                isanswerright = false;
                adapter.deleteLeftTimes(fansType);
                HttpClintClass.getMethod().getFansCornMethod(sid, cid, id,
                        "" + guesstype, "false", GETFANCORN, true, this);
                // Mode 1 failure dialog, showing the count that was just lowered locally; when the
                // report succeeds its handler returns early because isanswerright is false.
                new DialogGuessRightfasle(mContext).showDialog(fansType,
                        1, adapter.getLeftTimes(fansType), this);
                break;
            case 3: // 超时
                adapter.deleteLeftTimes(fansType);
                istimeout = true;
                iscancle = false;
                isanswerright = false;
                // Sends the row's type rather than guesstype; for types 1–6 this equals fansType
                // because getFansOne is called with the row's own type.
                HttpClintClass.getMethod().getFansCornMethod(sid, cid, id,
                        "" + bean.getType(), "false", GETFANCORN, true, this);
                // Mode 3 failure dialog for a timeout; the report then runs without a loading
                // dialog because istimeout is true.
                new DialogGuessRightfasle(mContext).showDialog(fansType,
                        3, adapter.getLeftTimes(fansType), this);
                break;
            case 4: // 退出
                adapter.deleteLeftTimes(fansType);
                istimeout = false;
                iscancle = true;
                isanswerright = false;
                // Exit reports a wrong answer and shows nothing; iscancle hides both the loading
                // dialog and any result dialog for this report.
                HttpClintClass.getMethod().getFansCornMethod(sid, cid, id,
                        "" + bean.getType(), "false", GETFANCORN, true, this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case QUESTFROMVEDIO:
                    // true 代表回答选项 false 代表用户退出
                    if (data.getExtras().getBoolean("isover")) {
                        adapter.deleteLeftTimes(fansType);
                        iscancle = false;
                        HttpClintClass.getMethod().getFansCornMethod(sid,
                                data.getExtras().getString("cid"), "",
                                "" + fansType, "true", GETFANCORN, true, this);
                    } else {
                        adapter.deleteLeftTimes(fansType);
                        iscancle = true;
                        HttpClintClass.getMethod().getFansCornMethod(sid,
                                data.getExtras().getString("cid"), "",
                                "" + fansType, "false", GETFANCORN, true, this);
                    }
                    break;
                case QUESTFROMYYTJ:
                    // The recommendation screen returns how many apps were downloaded; 3 downloads
                    // gives three decrements of the type 7 row.
                    int downtotle = data.getExtras().getInt("downtotle");
                    for (int i = 0; i <downtotle ; i++) {
                        adapter.deleteLeftTimes(7);
                    }
                    break;
            }
        }
    }

    @Override
    public void onAnswerAgainCallback() {
        if (bean.getLeavetimes() > 0) {
            switch (bean.getType()) {
                case 1:
                    getFansOne(bean.getActiveId(), 1);
                    break;
                case 2:
                    getFansOne(bean.getActiveId(), 2);
                    break;
                case 3:
                    getFansOne(bean.getActiveId(), 3);
                    break;
                case 4:
                    getFansOne(bean.getActiveId(), 4);
                    break;
                case 5:
                    getFansOne(bean.getActiveId(), 5);
                    break;
                case 6:
                    getFansOne(bean.getActiveId(), 6);
                    break;
                case 7:
                    Intent intent06 = new Intent(this, ActivityYytj.class);
                    intent06.putExtra("sid", sid);
                    intent06.putExtra("phonenumber", phonenumber);
                    // Here the recommendation screen starts without a request code, so no
                    // QUESTFROMYYTJ result reaches onActivityResult from this path.
                    startActivity(intent06);
                    break;
            }
        } else {
            // Type 7 gets the same out-of-chances message as the quiz rows on this path.
            ManagerToast.getMethod().showToastMethod("今日机会已用尽，明天再来吧！");
        }
    }
}
