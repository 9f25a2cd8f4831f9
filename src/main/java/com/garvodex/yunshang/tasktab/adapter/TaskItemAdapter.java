/*
 * Binds each task to a grid cell showing an image, a title and a status badge, and reports taps to
 * the given listener. onBindViewHolder decides the badge in layered steps: completion state first,
 * then statuses 2 and 3 override it in grey, then type 7 adds a daily prefix to whatever text
 * remains. Tasks with status 2 or 3 also ignore taps. setData replaces the list and redraws every
 * cell.
 */
package com.garvodex.yunshang.tasktab.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.tasktab.networks.respond.TaskItemRespond;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class TaskItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int VIEWTILE = 0x01;
    private Activity mContext;
    private List<TaskItemRespond> list_object = new ArrayList<>();
    private AdapterListener adapterListener;

    public TaskItemAdapter(Activity context, List<TaskItemRespond> listObject, AdapterListener adapterListener) {
        mContext = context;
        list_object = listObject;
        this.adapterListener = adapterListener;
    }

    public void setData(List<TaskItemRespond> listObject) {
        list_object = listObject;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TaskItemViewHold taskItemViewHold = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_item_layout, parent, false);
            taskItemViewHold = new TaskItemViewHold(view);
        }
        return taskItemViewHold;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The task and position are captured by the click listener below, so a tap reports the
        // item as it was when this cell was bound.
        TaskItemRespond taskItemRespond = list_object.get(position);
        TaskItemViewHold taskItemViewHold = (TaskItemViewHold) holder;
        taskItemViewHold.mNumber.setText("" + taskItemRespond.getSub_title());
        taskItemViewHold.mTitle.setText(taskItemRespond.getTitle());
        // The logo URL goes through Tool.getPicUrl with 0 before it is loaded into the cell image.
        ImageLoader.loadImage(Tool.getPicUrl(taskItemRespond.getLogo_url(), 0), taskItemViewHold.mImage);
        taskItemViewHold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 or 3 swallows the tap, matching the grey badge applied further down.
                if (taskItemRespond.getTask_status() == 2 || taskItemRespond.getTask_status() == 3){
                    return;
                }
                adapterListener.setItemClickListener(taskItemRespond, position);
            }
        });

        // Order matters: each later block overwrites badge text, background or colour set here, so
        // the last matching rule wins.
        if (taskItemRespond.isIs_complete()) {
            //会否完成这个任务
            taskItemViewHold.mNumber.setText("任务已完成");
            taskItemViewHold.mNumber.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_no_radio2));
            taskItemViewHold.mNumber.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            taskItemViewHold.mNumber.setText("" + taskItemRespond.getSub_title());
            taskItemViewHold.mNumber.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_radio2));
            taskItemViewHold.mNumber.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        // Runs after the completion branch, so a completed task with status 2 or 3 shows its
        // sub_title on grey instead of the completed label; only this branch changes the title
        // colour.
        if (taskItemRespond.getTask_status() == 2 || taskItemRespond.getTask_status() == 3) {
            taskItemViewHold.mNumber.setText("" + taskItemRespond.getSub_title());
            taskItemViewHold.mTitle.setTextColor(mContext.getResources().getColor(R.color.primary_light_black));
            taskItemViewHold.mNumber.setBackground(mContext.getResources().getDrawable(R.drawable.shape_grey2_radio));
            taskItemViewHold.mNumber.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Reads the badge text already set, so a non-complete type 7 task with sub_title "+5" ends
        // up as "每日+5", while completed ones keep their label.
        if (taskItemRespond.getType() == 7){
            if (!taskItemRespond.isIs_complete()){
                String temp = taskItemViewHold.mNumber.getText().toString();
                taskItemViewHold.mNumber.setText("每日"+temp);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only consulted when items exist, so cells get VIEWTILE; -1 would make onCreateViewHolder
        // return null.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class TaskItemViewHold extends RecyclerView.ViewHolder {
        private ImageView mImage;
        private TextView mTitle;
        private TextView mNumber;

        public TaskItemViewHold(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitle = itemView.findViewById(R.id.title);
            mNumber = itemView.findViewById(R.id.number);
        }
    }
}
