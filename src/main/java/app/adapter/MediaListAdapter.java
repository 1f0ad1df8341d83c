package app.adapter;

import util.DateFormatter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.file.common_file.FileItem;
import com.file.common_file.R;
import com.file.common_file.file_video.VideoPlayActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 封装了视频列表的适配器类，包含显示视频文件夹和文件的逻辑。
 */
public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FileItem> items = new ArrayList<>();

    private Context context;

    /**
     * Used to start the player activity for every clicked row.
     */
    public MediaListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // is attached. Other layout managers get no lookup.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {

                    // Header rows fill the whole row and video cells take one span each. With a
                    // span count of 4, a header row takes 4 spans and up to 4 videos sit on each
                    // row below it.
                    if (getItemViewType(position) == 0) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });

        }
    }

    /**
     * 获取项的数目
     * @return 项的数目
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.RyrRR, parent, false));
        }
        return new DateHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yTtTRrTt, parent, false));
    }

    public void setItems(List<FileItem> itemArr) {
        // The list is kept by reference, not copied. Every row is then rebound.
        items = itemArr;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileItem fileItem = items.get(position);
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.durationView.setText(DateFormatter.formatDuration(fileItem.selectState));
            Glide.with(videoHolder.thumbnail.getContext()).load(fileItem.path).into(videoHolder.thumbnail);
        } else {
            DateHeaderHolder headerHolder = (DateHeaderHolder) holder;
            // 显示日期和数目
            headerHolder.dateView.setText(DateFormatter.format(new Date(fileItem.lastModified), DateFormatter.DATE_FORMAT) + " | " + fileItem.childCount + context.getResources().getString(R.string.RtTTyttR));
        }

        // The listener is set on header rows as well as video cells. Both open the player with the
        // item's path.
        holder.itemView.setOnClickListener((view)->openVideo(fileItem, view));

    }

    /**
     * 点击视频时打开视频播放页面
     * @param videoItem 视频文件信息对象
     * @param v 视图
     */
    private void openVideo(FileItem videoItem, View v) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoPath", videoItem.path);
        context.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // Items with selected set become header rows (type 0); all others are video cells (type
        // 1). onCreateViewHolder and the span lookup rely on these two values.
        return items.get(position).selected ? 0 : 1;
    }


    /**
     * 分组标题 ViewHolder
     *
     */
    static class DateHeaderHolder extends RecyclerView.ViewHolder {

        private TextView dateView;

        public DateHeaderHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.rYt);// 获取界面元素
        }
    }

    /**
     * 视频项 ViewHolder
     *
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView durationView;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail=view.findViewById(R.id.YtttYYt); // 获取界面元素
            durationView=view.findViewById(R.id.tyRyy);
        }

    }
}
