/*
 * Stand-in for the chart library's LineChart (com.github.mikephil.charting), which no registry here
 * serves: a View, inflated from a layout, that keeps its LineData, axes and legend and draws each
 * data set's entries as a line, with the left axis' limit lines across it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean drawGridBackground;
    private int gridBackgroundColor;
    private boolean touchEnabled;
    private String description;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * The ranges are worked out at each draw, so there is nothing to recompute here.
     */
    public void notifyDataSetChanged() {
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setGridBackgroundColor(int gridBackgroundColor) {
        this.gridBackgroundColor = gridBackgroundColor;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas the library's chart shows its no-data
        // text.
        if (data == null) {
            return;
        }
        if (drawGridBackground) {
            canvas.drawColor(gridBackgroundColor);
        }
        // This stub draws only each set's line and the left axis' limit lines, whereas the library
        // also draws axis labels, grid lines, value circles, the legend and the description. The
        // scale runs from zero, unless a minimum is set, up to the largest value, and never ends
        // below one.
        float xMax = 1f, yMax = 1f;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMax = Math.max(xMax, e.getX());
                yMax = Math.max(yMax, e.getY());
            }
        }
        float xMin = Float.isNaN(xAxis.getAxisMinimum()) ? 0f : xAxis.getAxisMinimum();
        float yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? 0f : axisLeft.getAxisMinimum();
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? xMax : xAxis.getAxisMaximum();
        yMax = Float.isNaN(axisLeft.getAxisMaximum()) ? yMax : axisLeft.getAxisMaximum();
        float w = getWidth(), h = getHeight();
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = h - (line.getLimit() - yMin) / (yMax - yMin) * h;
            paint.setColor(line.getLineColor());
            paint.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(0, y, w, y, paint);
        }
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float x = (e.getX() - xMin) / (xMax - xMin) * w;
                float y = h - (e.getY() - yMin) / (yMax - yMin) * h;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            paint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, paint);
        }
    }
}
