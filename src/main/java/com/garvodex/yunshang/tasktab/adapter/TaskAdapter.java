/*
 * Shows a task list as a single outer row that holds a nested three-column grid. The outer adapter
 * always reports one item. Binding that row builds a fresh TaskItemAdapter over the whole current
 * list and passes its item clicks on to the listener given to the constructor. setData swaps the
 * list and refreshes, which rebinds the row and so rebuilds the inner grid.
 */
package com.garvodex.yunshang.tasktab.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.tasktab.networks.respond.TaskItemRespond;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type code for the only row kind that onCreateViewHolder inflates.
     */
    private int VIEWTILE = 0x01;
    private int VIEWBOTTOM = 0x02;
    private Activity mContext;
    /**
     * The full task list, handed by reference to the inner adapter on every bind.
     */
    private List<TaskItemRespond> list_object = new ArrayList<>();
    private List<TaskItemRespond> list_objectOne = new ArrayList<>();
    private List<TaskItemRespond> list_objectTwo = new ArrayList<>();
    private AdapterListener mAdapterListener;

    public TaskAdapter(Activity context, List<TaskItemRespond> listObject, AdapterListener mAdapterListener) {
        mContext = context;
        list_object = listObject;
        this.mAdapterListener = mAdapterListener;
    }

    public void setData(List<TaskItemRespond> listObject) {
        list_object = listObject;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TaskViewHold taskViewHold = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_layout, parent, false);
            taskViewHold = new TaskViewHold(view);
        }
        return taskViewHold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHold taskViewHold = (TaskViewHold) holder;
        // A new inner adapter is made on every bind, so the grid reflects list_object as it is at
        // bind time; the wrapper listener passes the clicked object and its position straight
        // through.
        TaskItemAdapter taskItemAdapter = new TaskItemAdapter(mContext, list_object, new AdapterListener() {
            @Override
            public void setItemClickListener(Object object, int postion) {
                mAdapterListener.setItemClickListener(object, postion);
            }
        });
        // Three columns, so seven tasks lay out as rows of 3, 3 and 1.
        taskViewHold.mRecycle.setLayoutManager(new GridLayoutManager(mContext, 3));
        taskViewHold.mRecycle.setAdapter(taskItemAdapter);
    }

    @Override
    public int getItemCount() {
        // One row whatever the list size; the nested grid handles the per-task count, and an empty
        // list gives an empty grid.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A list size is never negative, so the single row always gets VIEWTILE.
        return list_object.size() >= 0 ? VIEWTILE : -1;
    }

    class TaskViewHold extends RecyclerView.ViewHolder {
        private RecyclerView mRecycle;

        public TaskViewHold(View itemView) {
            super(itemView);
            mRecycle = itemView.findViewById(R.id.recycle);
        }
    }

    /**
     * Splits list_object by task category: 1 goes into list_objectOne, 2 into list_objectTwo, and
     * any other value into neither; both buckets are cleared first so repeated calls do not
     * duplicate entries.
     */
    private void initData() {
        list_objectOne.clear();
        list_objectTwo.clear();
        for (int i = 0; i < list_object.size(); i++) {
            if (list_object.get(i).getTask_category() == 1) {
                list_objectOne.add(list_object.get(i));
            } else if (list_object.get(i).getTask_category() == 2) {
                list_objectTwo.add(list_object.get(i));
            }
        }
    }
}
