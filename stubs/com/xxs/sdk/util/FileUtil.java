// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: the app's file folders.
package com.xxs.sdk.util;

import android.content.Context;

import com.xxs.sdk.app.AppContext;

import java.io.File;

public class FileUtil {

    /**
     * The folder dirName under the app's root folder, created if missing. The root is the app's
     * folder on external storage (Context.getExternalFilesDir(null)), or its internal files folder
     * when there is no external storage.
     */
    public static File creatRootLogFile(String dirName) {
        Context context = AppContext.mMainContext;
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        dir.mkdirs();
        return dir;
    }
}
