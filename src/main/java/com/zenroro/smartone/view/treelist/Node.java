/*
 * Holds one tree entry: the input fields from the constructor plus the links and UI state that
 * ContactsTreeAdapter sets (parent, children, expanded, checked). Level, root and leaf status are
 * computed from those links on each call rather than stored.
 */
package com.zenroro.smartone.view.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织树结点：部门或人员。parentId 指向上级部门的 currentId
 */
public class Node {
    private String name;
    /** "dept" 或 "people" */
    private String type;
    private String parentId;
    private String currentId;
    /** 图标，-1 表示无 */
    private int iconRes = -1;
    /** "1" 部门，"0" 人员 */
    private String isDept;
    private String headImg;

    private Node parent;
    private final List<Node> children = new ArrayList<>();
    private boolean expanded;
    private boolean checked;

    public Node(String name, String type, String parentId, String currentId, int iconRes, String isDept,
                String headImg) {
        this.name = name;
        this.type = type;
        this.parentId = parentId;
        this.currentId = currentId;
        this.iconRes = iconRes;
        this.isDept = isDept;
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getParentId() {
        return parentId;
    }

    public String getCurrentId() {
        return currentId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getIsDept() {
        return isDept;
    }

    public boolean isDept() {
        // Either marker is enough: isDept "1" or type "dept".
        return "1".equals(isDept) || "dept".equals(type);
    }

    public String getHeadImg() {
        return headImg;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        // Returns the live list; the adapter clears and fills it directly when it links nodes.
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 根结点为 0 */
    public int getLevel() {
        // Walks up through the parents, so the cost grows with depth. A child of a root is level
        // 1.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** 收起时同时收起所有下级 */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Collapsing cascades down but expanding does not, so a department that is expanded again
        // shows its children collapsed.
        if (!expanded) {
            for (Node child : children) {
                child.setExpanded(false);
            }
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
