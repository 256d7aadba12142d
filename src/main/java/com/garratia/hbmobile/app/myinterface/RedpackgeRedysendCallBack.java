/*
 * Single callback an implementer receives when a red packet should be fetched again.
 */
package com.garratia.hbmobile.app.myinterface;

/**
 * 红包重获取回调
 */
public interface RedpackgeRedysendCallBack {
	void onRedpackgeRedysendCallBack();
}
