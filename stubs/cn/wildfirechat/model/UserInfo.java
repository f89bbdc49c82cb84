// Stand-in for the Wildfire IM SDK's user profile.
package cn.wildfirechat.model;

public class UserInfo {
    public String uid;
    public String name;
    public String displayName;
    public String portrait;
    public String mobile;
    public int gender;

    public UserInfo() {
    }

    public UserInfo(String uid) {
        this.uid = uid;
        this.name = uid;
        this.displayName = uid;
    }
}
