/*
 * Queues app downloads so that at most MAX_NUM run at once, keeps the rest in a first-in-first-out
 * wait list, and reports each item's state to up to two listeners. doDownLoadMethod starts a
 * download through ThreadManage with this object as its callback. The callback methods update the
 * item's type and percent, and a cancel, failure or finish frees the slot and promotes the oldest
 * waiting item. mapDown, mapWaite and arraywaite are the shared state: an id sits in at most one
 * map, and arraywaite sets the order of mapWaite.
 */
package com.garratia.hbmobile.app.manager;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.garratia.hbmobile.app.bean.BeanYytjListInfo;
import com.garratia.hbmobile.app.myinterface.XAppDownloadCallback;
import com.xxs.sdk.app.AppContext;
import com.xxs.sdk.manage.ThreadManage;
import com.xxs.sdk.myinterface.XDownLoadCallback;
import com.xxs.sdk.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 应用下载
 */
public class ManagerAppDownload implements XDownLoadCallback{
    //创建DownLoad队列 同时只能下载三个 其他的放到waite队列中

    private Map<String, Integer> mapPercent = Collections.synchronizedMap(new HashMap<String, Integer>());

    //callback
    private XAppDownloadCallback xAppDownloadCallback;
    /**
     * Limit on downloads running together; a fourth request waits until one of the three ends.
     */
    private static int MAX_NUM=3;
    private final Map<String, BeanYytjListInfo> mapWaite = Collections.synchronizedMap(new HashMap<String, BeanYytjListInfo>());
    /**
     * Waiting ids, oldest first; kept in step with mapWaite, which holds their beans.
     */
    private ArrayList<String> arraywaite=new ArrayList<String>();
    /**
     * Beans of running downloads, keyed by app id. Callbacks look items up here, so an id must
     * stay in this map until its final state is reported.
     */
    private Map<String, BeanYytjListInfo> mapDown = Collections.synchronizedMap(new HashMap<String, BeanYytjListInfo>());//同步集合定义

    public static ManagerAppDownload mDownload;
    public static  ManagerAppDownload getMethod(){
        if(mDownload==null){
            mDownload=new ManagerAppDownload();
        }
        return mDownload;
    }

    /**
     * Ignores an id that is already running or waiting, so a repeated request does not start it
     * twice. With a free slot, the bean goes into mapDown before the request starts, so start and
     * progress callbacks can find it. Otherwise the id is queued and reported as type 6.
     */
    public void doDownLoadMethod(BeanYytjListInfo object){
        String appId=object.getID();
        //先判断当前的object是否在下载队列中或者是在等待队列中
        if(!mapDown.containsKey(appId)&&!mapWaite.containsKey(appId)){
            if(mapDown.size()<MAX_NUM){
                mapDown.put(appId,object);
                ThreadManage.getMethod().doDownloadRequest(appId,this,object.getAPPURL(),getApkFileName(object));
            }else{
                arraywaite.add(appId);
                mapWaite.put(appId,object);
                setDownTypeMethod(appId,6);
            }
        }
    }
    /**
     * 生成下载apk的文件名（只保留最后一级名称）
     * @param bean
     * @return
     */
    private String getApkFileName(BeanYytjListInfo bean){
        // File.getName keeps only the last path segment, so name "a/b" with version "1.0" gives
        // "b1.0.apk". setDownTypeMethod rebuilds the same name to find the downloaded file.
        return new File(bean.getAPPNAME()+bean.getAPPVERSION()+".apk").getName();
    }
    public XAppDownloadCallback getxAppDownloadCallback() {
        return xAppDownloadCallback;
    }
    public void setxAppDownloadCallback(XAppDownloadCallback xAppDownloadCallback) {
        this.xAppDownloadCallback = xAppDownloadCallback;
    }

    /**
     * Second listener; it gets the same bean right after xAppDownloadCallback, and either listener
     * may be null.
     */
    private XAppDownloadCallback xAppDetailsCallback;
    public XAppDownloadCallback getxAppDetailsCallback() {
        return xAppDetailsCallback;
    }
    public void setxAppDetailsCallback(XAppDownloadCallback xAppDetailsCallback) {
        this.xAppDetailsCallback = xAppDetailsCallback;
    }

    /**
     * 标记AppOjbect的状态，并且返回
     * @param AppId
     * @param type
     */
    private void setDownTypeMethod(String AppId,int type){
        BeanYytjListInfo beandown;
        // Types below 6 belong to running downloads and type 6 to waiting ones, so the bean is
        // read from mapDown or mapWaite to match; the id must still be in that map.
        if(type<6){
            beandown=mapDown.get(AppId);
        }else{
            beandown=mapWaite.get(AppId);
        }
        beandown.setType(type);
        //如果下载完成了，设置packagename
        if(beandown.getType()== 2){
            File appflie =new File(FileUtil.creatRootLogFile("Download"),getApkFileName(beandown));
            //打开新下载的apk
            PackageManager pm = AppContext.mMainContext.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(appflie.toString(), PackageManager.GET_ACTIVITIES);
            if (info == null) {
                beandown.setType(3);
            } else {
                String packgename = info.applicationInfo.packageName;
                beandown.setPackgename(packgename);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(Uri.parse("file://" + appflie.toString()),"application/vnd.android.package-archive");
                AppContext.mMainContext.startActivity(i);
            }
        }
        if(xAppDownloadCallback !=null){
            xAppDownloadCallback.onXAppDownloadCallback(beandown);
        }
        if(xAppDetailsCallback !=null){
            xAppDetailsCallback.onXAppDownloadCallback(beandown);
        }
    }
    @Override
    public void onXDownLoadStart(String downloadid) {
        setDownTypeMethod(downloadid,1);
    }

    @Override
    public void onXDownLoadLoad(String downloadid, long totlelengeth,long nowlength) {
        // Whole percent of bytes received, e.g. 512 of 2048 gives 25. totlelengeth is the divisor,
        // so it must be non-zero.
        int percent= (int) (nowlength*100/totlelengeth);
        // The first progress value for an id is only stored, not reported.
        if(!mapPercent.containsKey(downloadid))mapPercent.put(downloadid,percent);
        // Reports only when the percent is a multiple of 5 and differs from the stored value; the
        // Integer unboxes, so values are compared. After a stored 10, the values 10, 11 and 15
        // report only the 15.
        if ((percent%5==0)&&(mapPercent.get(downloadid) != percent)){
            mapPercent.remove(downloadid);
            mapPercent.put(downloadid,percent);
            BeanYytjListInfo beandown=mapDown.get(downloadid);
            beandown.setPercent(percent);
            // Type 1 again, now with the new percent, so listeners refresh their progress display.
            setDownTypeMethod(downloadid,1);
        }
        //进行下载进度的加载
    }

    @Override
    public void onXDownLoadCancle(String downloadid) {
        mapPercent.remove(downloadid);
        // The state is set before removeDown because setDownTypeMethod reads the bean from
        // mapDown, and removeDown removes it from there.
        setDownTypeMethod(downloadid,3);
        removeDown(downloadid);
    }

    @Override
    public void onXDownLoadFailed(String downloadid, Exception e) {
        mapPercent.remove(downloadid);
        // Failure ends in type 3, the same as a cancel, and in the same order.
        setDownTypeMethod(downloadid, 3);
        removeDown(downloadid);
    }

    @Override
    public void onXDownLoadFinish(String downloadid) {
        mapPercent.remove(downloadid);
        // Type 2 triggers the apk check and the installer in setDownTypeMethod before the slot is
        // freed.
        setDownTypeMethod(downloadid, 2);
        removeDown(downloadid);
    }

    /**
     * Promotes the oldest waiting id. It is removed from both arraywaite and mapWaite first,
     * because doDownLoadMethod ignores ids still in mapWaite.
     */
    private void downLoadNextMethod() {
        if(arraywaite.size()>0){
            String appID=arraywaite.get(0);
            arraywaite.remove(0);
            BeanYytjListInfo bean=mapWaite.get(appID);
            removeWaite(appID);
            doDownLoadMethod(bean);
        }
    }
    /**
     * 从下载队列移除，并开始下一个等待的下载
     * @param appId
     */
    private void removeDown(String appId){
        if (mapDown.containsKey(appId)){
            mapDown.remove(appId);
        }
        // Runs even when the id was not in mapDown, so every end callback gives the wait list a
        // chance to move on.
        downLoadNextMethod();
    }

    /**
     * 从等待队列移除
     * @param appId
     */
    private void removeWaite(String appId){
        if(mapWaite.containsKey(appId)){
            mapWaite.remove(appId);
        }
    }
    /**
     * Empties the wait list before cancelling, so no waiting item is promoted while the running
     * ones are stopped. The ids are copied into a separate list, so cancelling does not walk the
     * live key set; mapDown is then cleared.
     */
    public void removeAllDownload(){
        mapWaite.clear();
        arraywaite.clear();
        Iterator iter = mapDown.keySet().iterator();
        ArrayList<String> arrayId=new ArrayList<String>();
        while (iter.hasNext()) {
            Object key = iter.next();
            BeanYytjListInfo val = mapDown.get(key);
            arrayId.add(val.getID());
        }
        for(String id:arrayId){
            ThreadManage.getMethod().cancleDownloadThread(id);
        }
        mapDown.clear();
    }
}
