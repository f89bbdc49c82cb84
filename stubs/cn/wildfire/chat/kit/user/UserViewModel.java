// Stand-in for the Wildfire UI kit's user view model (display names).
package cn.wildfire.chat.kit.user;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import cn.wildfirechat.model.UserInfo;

public class UserViewModel extends ViewModel {
    /** The display name, else the account name, else the id. */
    public String getUserDisplayName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(userInfo.displayName)) {
            return userInfo.displayName;
        }
        return TextUtils.isEmpty(userInfo.name) ? "<" + userInfo.uid + ">" : userInfo.name;
    }
}
