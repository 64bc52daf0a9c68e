/*
 * Stand-in for CrystalRangeSeekbar (not served here): a bar over [minValue, maxValue] whose
 * selection keeps a fixed gap. Dragging moves the selection and tells the change listener; letting
 * go tells the final value listener.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    private float minValue, maxValue = 100f, minStartValue, maxStartValue = 100f, fixGap;
    private float selectedMin, selectedMax = 100f;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        // Only the Context and attributes are passed on to View here, so no bar settings are read
        // from XML, unlike the library widget, which reads its styled attributes in this
        // constructor.
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float fixGap) {
        this.fixGap = fixGap;
        return this;
    }

    /** Takes the start values as the selection. */
    public void apply() {
        select(minStartValue, maxStartValue);
        invalidate();
        if (changeListener != null) {
            changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    public Number getSelectedMinValue() {
        return Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return Math.round(selectedMax);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    /** With a fixed gap the selection moves as one piece: max stays gap above min. */
    private void select(float min, float max) {
        if (fixGap > 0) {
            min = Math.max(minValue, Math.min(min, maxValue - fixGap));
            max = Math.min(maxValue, min + fixGap);
        }
        selectedMin = Math.max(minValue, min);
        selectedMax = Math.min(maxValue, Math.max(max, selectedMin));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() > 0 ? getWidth() : 1;
        float value = minValue + (maxValue - minValue) * Math.max(0f, Math.min(1f, event.getX() / width));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                select(value, value + (selectedMax - selectedMin));
                invalidate();
                if (changeListener != null) {
                    changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (finalValueListener != null) {
                    finalValueListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float range = maxValue - minValue > 0 ? maxValue - minValue : 1;
        float y = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 4f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, y, getWidth(), y, paint);
        paint.setColor(Color.rgb(255, 64, 129));
        canvas.drawLine(getWidth() * (selectedMin - minValue) / range, y,
                getWidth() * (selectedMax - minValue) / range, y, paint);
    }
}
