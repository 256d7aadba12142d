/*
 * Single-method callback handing its implementer one BeanYytjListInfo value named appinfo.
 */
package com.garratia.hbmobile.app.myinterface;

import com.garratia.hbmobile.app.bean.BeanYytjListInfo;

public interface XAppDownloadCallback {

	public void onXAppDownloadCallback(BeanYytjListInfo appinfo);

}
