/*
 * Stand-in for the chart library's Legend (com.github.mikephil.charting), which no registry here
 * serves: it keeps the settings the app gives.
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class Legend {
    public enum LegendForm { LINE }

    private float textSize = 10f;
    private Typeface typeface;
    private LegendForm form = LegendForm.LINE;

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
