// Stand-in for the Wildfire IM SDK's channel (subscription account) profile.
package cn.wildfirechat.model;

public class ChannelInfo {
    public String channelId;
    public String name;
    public String portrait;
    public String desc;
}
