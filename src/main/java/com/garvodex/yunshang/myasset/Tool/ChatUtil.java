/*
 * Static helpers for an MPAndroidChart LineChart: initChart sets the text shown while there is no
 * data, and setChartData replaces the chart's data with a single line labelled 产量 in the primary
 * colour.
 */
package com.garvodex.yunshang.myasset.Tool;

import android.support.v4.content.ContextCompat;

import com.garvodex.yunshang.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * The ore machine's output chart: one line of yield by day.
 */
public class ChatUtil {

    public static void initChart(LineChart chart) {
        chart.setNoDataText("暂无数据");
    }

    public static void setChartData(LineChart chart, List<Entry> values) {
        LineDataSet set = new LineDataSet(values, "产量");
        set.setColor(ContextCompat.getColor(chart.getContext(), R.color.colorPrimary));
        chart.setData(new LineData(set));
        // invalidate makes the chart redraw with the data just set.
        chart.invalidate();
    }
}
