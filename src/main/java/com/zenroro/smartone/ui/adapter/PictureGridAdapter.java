/*
 * Drives a picture grid of up to nine uploaded images plus a trailing add tile. addData appends
 * images and splits comma-joined annex values into one entry each. Each picture tile loads
 * fileServer plus annex through GlideUtils and has a delete button. The add tile calls
 * OnPictureClickListener, and delete calls OnDeleteClickListener, so both listeners must be set
 * before the grid is tapped.
 */
package com.zenroro.smartone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.smartone.R;
import com.zenroro.smartone.domain.FileUploadBean;
import com.zenroro.smartone.util.GlideUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PictureGridAdapter extends RecyclerView.Adapter<PictureGridAdapter.MyHolder> {
    /**
     * 添加图片
     */
    public static final int TYPE_CAMERA = 1;
    /**
     * 图片
     */
    public static final int TYPE_PICTURE = 2;
    private final Context mContext;

    private ArrayList<FileUploadBean> mData = new ArrayList<>();
    private OnPictureClickListener mOnPictureClickListener;
    private OnDeleteClickListener mOnDeleteClickListener;
    /**
     * While fewer images than this are held, an add tile follows the images.
     */
    private Integer maxCount=9;


    public PictureGridAdapter(Context context) {
        this.mContext = context;
    }

    public void addData(FileUploadBean fileUploadBean) {
        String annex = fileUploadBean.getAnnex();
        // A comma-joined annex becomes one entry per part, all sharing the same fileServer; for
        // example, a.jpg,b.jpg gives two entries. Otherwise the bean itself is stored.
        if(annex.contains(",")){
            String[] split = annex.split(",");
            for (String s : split) {
                FileUploadBean copy = new FileUploadBean();
                copy.setAnnex(s);
                copy.setFileServer(fileUploadBean.getFileServer());
                mData.add(copy);
            }
        }else{
            mData.add(fileUploadBean);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 3 images the count is 4 and position 3 is the add tile; with 9 images the count is
        // 9 and no tile shows.
        if (mData.size() < maxCount) {
            return mData.size() + 1;
        } else {
            return mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    /**
     * 判断是否需要添加图片
     */
    private boolean isShowAddItem(int position) {
        // The add tile sits at the index just past the last image.
        return position == mData.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share rv_picture, and onBindViewHolder styles each one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_picture, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_CAMERA) {
            holder.ivPicture.setImageResource(R.mipmap.icon_feedback_photo);
            // The add tile hides the delete icon, which a recycled picture tile may have shown.
            holder.ivDel.setVisibility(View.INVISIBLE);
            holder.ivPicture.setOnClickListener(v -> mOnPictureClickListener.onPictureClick());
        } else {
            holder.ivDel.setVisibility(View.VISIBLE);
            FileUploadBean fileUploadBean = mData.get(position);
            String annex = fileUploadBean.getAnnex();
            String fileServer = fileUploadBean.getFileServer();
            // The image URL is fileServer and annex joined as they are.
            GlideUtils.roundImg(mContext,fileServer+annex,5,holder.ivPicture,R.mipmap.icon_feedback_photo);
            // The lambda keeps the position from bind time; the full refresh after each delete
            // rebinds every tile with its new position.
            holder.ivDel.setOnClickListener(v -> deleteData(position));
        }
    }

    private void deleteData(int position) {
        // Removes every entry with the same annex as the tapped one, so duplicates go together;
        // iterator.remove avoids a ConcurrentModificationException during the loop.
        FileUploadBean tapped = mData.get(position);
        String annex = tapped.getAnnex();
        Iterator<FileUploadBean> iterator = mData.iterator();
        while (iterator.hasNext()) {
            FileUploadBean fileUploadBean = iterator.next();
            if(annex.equals(fileUploadBean.getAnnex())){
                iterator.remove();
            }
        }
        // The listener runs before the refresh, when mData already reflects the removal.
        mOnDeleteClickListener.onDeleteClick();
        notifyDataSetChanged();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        public ImageView ivPicture;
        public ImageView ivDel;

        public MyHolder(View v) {
            super(v);
            this.ivPicture = v.findViewById(R.id.iv_picture);
            this.ivDel = v.findViewById(R.id.iv_del);
        }
    }

    public List<FileUploadBean> getData() {
        // Returns the live list, not a copy.
        return mData;
    }

    public void setOnPictureClickListener(OnPictureClickListener onPictureClickListener) {
        this.mOnPictureClickListener = onPictureClickListener;
    }

    public interface OnPictureClickListener {
        void onPictureClick();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.mOnDeleteClickListener = onDeleteClickListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick();
    }
}
