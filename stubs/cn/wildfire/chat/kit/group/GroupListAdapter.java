// Stand-in for the Wildfire UI kit's group list adapter (portrait and name per row).
package cn.wildfire.chat.kit.group;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenroro.smartone.R;

import java.util.ArrayList;
import java.util.List;

import cn.wildfire.chat.kit.third.utils.ImageUtils;
import cn.wildfirechat.model.GroupInfo;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.Holder> {
    private final Fragment fragment;
    private List<GroupInfo> groupInfos = new ArrayList<>();
    private OnGroupItemClickListener onGroupItemClickListener;

    public GroupListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setGroupInfos(List<GroupInfo> groupInfos) {
        this.groupInfos = groupInfos == null ? new ArrayList<>() : groupInfos;
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener onGroupItemClickListener) {
        this.onGroupItemClickListener = onGroupItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GroupInfo groupInfo = groupInfos.get(position);
        holder.nameTextView.setText(groupInfo.name);
        String portrait = groupInfo.portrait;
        if (TextUtils.isEmpty(portrait)) {
            portrait = ImageUtils.getGroupGridPortrait(holder.itemView.getContext(), groupInfo.target, 60);
        }
        Glide.with(fragment).load(portrait).placeholder(R.drawable.im_portrait_default).into(holder.portraitImageView);
        holder.itemView.setOnClickListener(v -> {
            if (onGroupItemClickListener != null) {
                onGroupItemClickListener.onGroupClick(groupInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupInfos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView portraitImageView;
        final TextView nameTextView;

        Holder(View itemView) {
            super(itemView);
            portraitImageView = itemView.findViewById(R.id.im_portraitImageView);
            nameTextView = itemView.findViewById(R.id.im_nameTextView);
        }
    }
}
