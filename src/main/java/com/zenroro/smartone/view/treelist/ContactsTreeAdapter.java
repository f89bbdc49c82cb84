/*
 * Builds a department and person tree from a flat list and serves it as a list adapter. The
 * constructor copies the list, links each node to its parent department with buildTree, and
 * flattens the expanded part into visibleNodes with refreshVisible. getCount, getItem and getView
 * read only that flattened list. Expansion and check state live on the Node objects themselves.
 * Clicks change the nodes, rebuild visibleNodes when expansion changed, and call
 * notifyDataSetChanged. selectType 1 keeps a single checked node, and any other value checks a
 * department's whole subtree.
 */
package com.zenroro.smartone.view.treelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenroro.smartone.R;
import com.zenroro.smartone.ui.activity.book.PeopleInfoActivity;
import com.zenroro.smartone.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织架构树形列表适配器。
 * 传入部门和人员的平铺列表，按 parentId -> currentId 建树；点击部门展开/收起，点击人员打开人员详情
 * （显示复选框时点击人员切换勾选）。勾选部门时其下级一并勾选。
 * selectType：1 单选（只保留一个勾选结点），0 或 -1 多选。
 */
public class ContactsTreeAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    /** 全部结点（包括收起的） */
    private final List<Node> allNodes = new ArrayList<>();
    /**
     * Holds the nodes without a usable parent department, in input order.
     */
    private final List<Node> roots = new ArrayList<>();
    /** 当前显示的结点 */
    private final List<Node> visibleNodes = new ArrayList<>();
    /**
     * 1 means single selection; the two-argument constructor passes -1.
     */
    private final int selectType;
    private boolean hasCheckBox;
    /**
     * -1 means no icon was set.
     */
    private int expandedIcon = -1;
    private int collapsedIcon = -1;
    private Activity mActivity;
    private Fragment mFragment;

    public ContactsTreeAdapter(Context context, List<Node> data) {
        this(context, data, -1);
    }

    public ContactsTreeAdapter(Context context, List<Node> data, int selectType) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.selectType = selectType;
        if (data != null) {
            allNodes.addAll(data);
        }
        buildTree();
        refreshVisible();
    }

    private void buildTree() {
        // 部门 id 优先，避免与人员 id 重复
        Map<String, Node> depts = new HashMap<>();
        // Resetting parent and children first keeps links from an earlier tree from carrying over.
        // Only departments with a non-null id enter the map, and a later department with the same
        // id replaces an earlier one.
        for (Node node : allNodes) {
            node.setParent(null);
            node.getChildren().clear();
            if (node.isDept() && node.getCurrentId() != null) {
                depts.put(node.getCurrentId(), node);
            }
        }
        for (Node node : allNodes) {
            // A parentId that matches no department, including one that names a person, makes the
            // node a root.
            Node parent = node.getParentId() == null ? null : depts.get(node.getParentId());
            // The ancestor check keeps the tree free of cycles. Example: department A has parent B
            // and department B has parent A. A is linked under B first; B's candidate parent A
            // then has B as an ancestor, so B becomes a root. A department that names itself as
            // its parent is also kept as a root.
            if (parent != null && !isAncestorOrSelf(node, parent)) {
                node.setParent(parent);
                parent.getChildren().add(node);
            } else {
                roots.add(node);
            }
        }
    }

    private static boolean isAncestorOrSelf(Node node, Node candidate) {
        for (Node n = candidate; n != null; n = n.getParent()) {
            if (n == node) return true;
        }
        return false;
    }

    private void refreshVisible() {
        // The walk is depth-first in children order, so each child appears right below its parent,
        // and the children of a collapsed node are skipped entirely.
        visibleNodes.clear();
        for (Node root : roots) {
            addVisible(root);
        }
    }

    private void addVisible(Node node) {
        visibleNodes.add(node);
        if (node.isExpanded()) {
            for (Node child : node.getChildren()) {
                addVisible(child);
            }
        }
    }

    public void setCheckBox(boolean hasCheckBox) {
        this.hasCheckBox = hasCheckBox;
        notifyDataSetChanged();
    }

    public void setCollapseAndExpandIcon(int expandedIcon, int collapsedIcon) {
        this.expandedIcon = expandedIcon;
        this.collapsedIcon = collapsedIcon;
        notifyDataSetChanged();
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    /** 默认展开到第几层，0 表示展开根结点 */
    public void setExpandLevel(int level) {
        for (Node node : allNodes) {
            // Level 0 expands only the roots that have children, and -1 collapses everything.
            // Leaves are never marked expanded.
            node.setExpanded(node.getLevel() <= level && !node.isLeaf());
        }
        refreshVisible();
        notifyDataSetChanged();
    }

    /** 全部结点，包括收起的 */
    public List<Node> getData() {
        // Returns the live list itself; the tree is built from it only in the constructor.
        return allNodes;
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Node getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions are the only ids, so an id changes whenever the visible list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tree_node, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Node node = getItem(position);
        float density = mContext.getResources().getDisplayMetrics().density;
        // Indents by 16 dp plus 20 dp per level. Example: level 2 at density 3 gives (16 + 40) × 3
        // = 168 px of left padding.
        convertView.setPadding((int) ((16 + node.getLevel() * 20) * density), 0,
                convertView.getPaddingRight(), 0);
        holder.name.setText(node.getName());

        holder.checkBox.setVisibility(hasCheckBox ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(node.isChecked());
        // Listeners are set on every bind because a recycled row may belong to a different node
        // than before.
        holder.checkBox.setOnClickListener(v -> toggleChecked(node));

        if (node.isDept()) {
            holder.avatar.setVisibility(View.GONE);
            int icon = node.isExpanded() ? expandedIcon : collapsedIcon;
            // A node's own icon overrides the expanded and collapsed icons.
            if (node.getIconRes() != -1) icon = node.getIconRes();
            // INVISIBLE rather than GONE keeps the icon's space, so leaf and icon-less departments
            // line up with the others.
            holder.icon.setVisibility(icon == -1 || node.isLeaf() ? View.INVISIBLE : View.VISIBLE);
            if (icon != -1) holder.icon.setImageResource(icon);
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            GlideUtils.roundWorkImg(mContext, node.getHeadImg(), 15, holder.avatar, R.mipmap.ic_default_avatar_round);
        }
        convertView.setOnClickListener(v -> onNodeClick(node));
        return convertView;
    }

    private void onNodeClick(Node node) {
        if (node.isDept()) {
            // Clicking a leaf department does nothing.
            if (!node.isLeaf()) {
                node.setExpanded(!node.isExpanded());
                refreshVisible();
                notifyDataSetChanged();
            }
        } else if (hasCheckBox) {
            toggleChecked(node);
        } else {
            openPeopleInfo(node);
        }
    }

    private void toggleChecked(Node node) {
        boolean checked = !node.isChecked();
        // Single mode clears every node, including hidden ones, before the new check, so at most
        // one node stays checked. Unchecking skips this step and only clears the clicked node.
        if (selectType == 1 && checked) {
            for (Node n : allNodes) {
                n.setChecked(false);
            }
        }
        setChecked(node, checked);
        notifyDataSetChanged();
    }

    private void setChecked(Node node, boolean checked) {
        node.setChecked(checked);
        // Only multi-select mode spreads the state to all descendants, whether or not they are
        // visible. Parents are not updated from their children.
        if (selectType != 1) {
            for (Node child : node.getChildren()) {
                setChecked(child, checked);
            }
        }
    }

    private void openPeopleInfo(Node node) {
        Intent intent = new Intent(mContext, PeopleInfoActivity.class);
        intent.putExtra("personid", node.getCurrentId());
        // The adapter prefers an attached Fragment, then the given Activity, then the context if
        // it is an Activity.
        if (mFragment != null && mFragment.getActivity() != null) {
            mFragment.startActivity(intent);
        } else if (mActivity != null) {
            mActivity.startActivity(intent);
        } else if (mContext instanceof Activity) {
            mContext.startActivity(intent);
        } else {
            // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    private static class ViewHolder {
        final CheckBox checkBox;
        final ImageView icon;
        final ImageView avatar;
        final TextView name;

        ViewHolder(View view) {
            checkBox = view.findViewById(R.id.cb_tree_node);
            icon = view.findViewById(R.id.iv_tree_node_icon);
            avatar = view.findViewById(R.id.iv_tree_node_avatar);
            name = view.findViewById(R.id.tv_tree_node_name);
        }
    }
}
