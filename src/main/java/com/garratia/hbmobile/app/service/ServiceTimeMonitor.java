/*
 * Background service that, once started, registers for the system's once-a-minute ACTION_TIME_TICK
 * broadcast and, on each tick while a user is logged in, sends the "quergprs" request through
 * HttpClintClass with itself as the callback. A reply parsed into EntityFluxUseInfo with code 200
 * goes to fluxAnalysis, which picks list entries by package type and sums them into a total and a
 * current flux figure. Those two numbers are passed to the floating window and sent out as a
 * fluxchanged broadcast. onDestroy hands the service back to ServiceManager to be started again.
 */
package com.garratia.hbmobile.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.garratia.hbmobile.app.entity.EntityFluxUseInfo;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerFloatWindow;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.manage.ServiceManager;
import com.xxs.sdk.myinterface.XHttpCallBack;

public class ServiceTimeMonitor extends Service implements XHttpCallBack {

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        addActionMethod();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void addActionMethod() {
        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK is sent every minute and can only be received by a receiver registered
        // in code, which is why it is added here rather than in a manifest.
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(myBroadcastReceiver, filter);
    }

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                // When nobody is logged in, a tick makes no request at all.
                if (StaticClassContent.getIsLogin()) {
                    HttpClintClass.getMethod()
                        .getQryGprsMethod(StaticClassContent.getSid(), "quergprs", true, ServiceTimeMonitor.this);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removes and then restarts itself via ServiceManager, so the monitor keeps running after
        // the system destroys it.
        ServiceManager.getMethod().removeServiceMethod(this);
        ServiceManager.getMethod().startServiceMethod(this);
    }

    @Override public void preExecuteHttp(String str) {
    }

    @Override public void succedExecuteHttp(String str, String result) {
        EntityFluxUseInfo qryGprsbean = EntityFluxUseInfo.paramsJson(result);
        // Only a parsed reply with code 200 is analysed; anything else is dropped with no
        // feedback.
        if (qryGprsbean != null && qryGprsbean.getCode() == 200) {
            fluxAnalysis(qryGprsbean);
        }
    }

    @Override public void failExecuteHttp(String str, int code, Exception arg1) {
    }

    @Override public void cancleExecuteHttp(String str) {
    }

    private void fluxAnalysis(EntityFluxUseInfo qryGprsbean) {
        // These defaults of 0, 0 and false stay in place when no packtype branch matches, so
        // unknown types send nothing.
        double totleflux = 0;
        double nowflux = 0;
        boolean isopengprs = false;

        // Col1 of each entry is summed into the total and col3 into the current figure, with
        // packtype deciding how many entries count: 1 uses one, 2/11/21 two, 3/12/22 three, 13/23
        // four. The list must hold that many entries with numeric strings, or get or
        // Double.valueOf throws. For example, packtype 2 with col1 values 100 and 50 and col3
        // values 30 and 20 gives total 150 and current 50.
        if (qryGprsbean.getPacktype().equals("1")) {
            isopengprs = true;
            totleflux = Double.valueOf(qryGprsbean.getList().get(0).getCol1());
            nowflux = Double.valueOf(qryGprsbean.getList().get(0).getCol3());

        } else if (qryGprsbean.getPacktype().equals("2")) {
            isopengprs = true;
            totleflux =
                Double.valueOf(qryGprsbean.getList().get(0).getCol1()) + Double.valueOf(
                    qryGprsbean.getList().get(1).getCol1());
            nowflux =
                Double.valueOf(qryGprsbean.getList().get(0).getCol3()) + Double.valueOf(
                    qryGprsbean.getList().get(1).getCol3());
        } else if (qryGprsbean.getPacktype().equals("3")) {
            isopengprs = true;
            totleflux =
                Double.valueOf(qryGprsbean.getList().get(0).getCol1()) + Double.valueOf(
                    qryGprsbean.getList().get(1).getCol1()) + Double.valueOf(qryGprsbean.getList().get(2).getCol1());
            nowflux =
                Double.valueOf(qryGprsbean.getList().get(0).getCol3()) + Double.valueOf(
                    qryGprsbean.getList().get(2).getCol3()) + Double.valueOf(qryGprsbean.getList().get(1).getCol3());
        } else if (qryGprsbean.getPacktype().equals("4")) {
            // Type 4 leaves isopengprs false, so neither the floating window nor the broadcast is
            // updated.
            isopengprs = false;
        } else if (qryGprsbean.getPacktype().equals("11") || qryGprsbean.getPacktype().equals("21")) {
            isopengprs = true;
            totleflux =
                Double.valueOf(qryGprsbean.getList().get(0).getCol1()) + Double.valueOf(
                    qryGprsbean.getList().get(1).getCol1());
            nowflux =
                Double.valueOf(qryGprsbean.getList().get(0).getCol3()) + Double.valueOf(
                    qryGprsbean.getList().get(1).getCol3());
        } else if (qryGprsbean.getPacktype().equals("12") || qryGprsbean.getPacktype().equals("22")) {
            isopengprs = true;
            totleflux = Double.valueOf(qryGprsbean.getList().get(0).getCol1())
                + Double.valueOf(qryGprsbean.getList().get(1).getCol1())
                + Double.valueOf(qryGprsbean.getList().get(2).getCol1());
            nowflux = Double.valueOf(qryGprsbean.getList().get(0).getCol3())
                + Double.valueOf(qryGprsbean.getList().get(2).getCol3())
                + Double.valueOf(qryGprsbean.getList().get(1).getCol3());
        } else if (qryGprsbean.getPacktype().equals("13") || qryGprsbean.getPacktype().equals("23")) {
            isopengprs = true;
            totleflux = Double.valueOf(qryGprsbean.getList().get(0).getCol1())
                + Double.valueOf(qryGprsbean.getList().get(1).getCol1())
                + Double.valueOf(qryGprsbean.getList().get(2).getCol1())
                + Double.valueOf(qryGprsbean.getList().get(3).getCol1());
            nowflux = Double.valueOf(qryGprsbean.getList().get(0).getCol3())
                + Double.valueOf(qryGprsbean.getList().get(1).getCol3())
                + Double.valueOf(qryGprsbean.getList().get(2).getCol3())
                + Double.valueOf(qryGprsbean.getList().get(3).getCol3());
        } else if (qryGprsbean.getPacktype().equals("14") || qryGprsbean.getPacktype().equals("24")) {
            isopengprs = true;
            // For 14/24 only one entry is reported. When entry 0's col3 is zero or more, entry 1's
            // values are used, otherwise entry 0's; so a col3 of -1 in entry 0 reports entry 0's
            // own col1 and col3.
            if (Double.valueOf(qryGprsbean.getList().get(0).getCol3()) >= 0) {
                totleflux =
                    Double.valueOf(qryGprsbean.getList().get(1).getCol1());
                nowflux =
                    Double.valueOf(qryGprsbean.getList().get(1).getCol3());
            } else {
                totleflux =
                    Double.valueOf(qryGprsbean.getList().get(0).getCol1());
                nowflux =
                    Double.valueOf(qryGprsbean.getList().get(0).getCol3());
            }
        }

        if (isopengprs) {
            // The floating window is updated before the broadcast goes out.
            ManagerFloatWindow.getMethod().setWaveflux(totleflux, nowflux);
            // Receivers of StaticClassContent.fluxchanged get both figures as double extras under
            // the keys totleflux and nowflux.
            Intent uploginintent = new Intent(StaticClassContent.fluxchanged);
            uploginintent.putExtra("totleflux", totleflux);
            uploginintent.putExtra("nowflux", nowflux);
            sendBroadcast(uploginintent);
        }
    }
}
