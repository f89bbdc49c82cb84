// Stand-in for the Wildfire IM SDK's group search hit.
package cn.wildfirechat.model;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchResult {
    public static final int MATCH_NAME = 1;
    public static final int MATCH_MEMBER = 2;

    public GroupInfo groupInfo;
    /** MATCH_NAME and/or MATCH_MEMBER bits */
    public int matchType;
    /** ids of the members whose names matched */
    public List<String> matchMembers = new ArrayList<>();
}
