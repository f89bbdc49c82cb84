// Stand-in for JPush's TagAliasCallback: result of setting the alias (0 success, 6002 timeout).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
