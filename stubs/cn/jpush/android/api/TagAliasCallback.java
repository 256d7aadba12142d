// Stand-in for the outside push service, written for this project: result of setting an alias (code
// 0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
