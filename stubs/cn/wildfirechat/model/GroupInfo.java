// Stand-in for the Wildfire IM SDK's group profile.
package cn.wildfirechat.model;

public class GroupInfo {
    public enum GroupType {
        Normal, Free, Restricted
    }

    public String target;
    public String name;
    public String portrait;
    public String owner;
    public GroupType type = GroupType.Restricted;
    public int memberCount;
}
