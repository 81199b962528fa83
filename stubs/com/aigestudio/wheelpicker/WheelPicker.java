// Local stand-in for the WheelPicker library, which no package registry serves. It holds only what
// this app calls: a vertical list of items drawn as text around the selected one, which a drag or
// a tap changes, reporting the new selection to the listener. It reads no custom XML attributes.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    /**
     * Told about each selection the user makes: the picker, the item (from the data list) and
     * its position.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private List<?> data = new ArrayList<>();
    private int selectedItemPosition;
    private OnItemSelectedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;
    private float downY;
    private float dragOffset;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public List<?> getData() {
        return data;
    }

    /**
     * Items are shown with toString(). The list is kept, not copied: after changing it, call
     * setData again to redraw.
     */
    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selectedItemPosition = Math.max(0, Math.min(selectedItemPosition, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /**
     * Moves the selection without telling the listener.
     */
    public void setSelectedItemPosition(int position) {
        selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centreY = getHeight() / 2f;
        float textMiddle = (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centreY + (i - selectedItemPosition) * itemHeight + dragOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            // The row nearest the centre is drawn dark, the others grey.
            boolean centred = Math.abs(y - centreY) < itemHeight / 2f;
            paint.setColor(centred ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), centreX, y - textMiddle, paint);
        }
    }

    /**
     * A drag scrolls the list and selects the row left at the centre on release; a tap selects
     * the row under the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float max = selectedItemPosition * itemHeight;
                float min = -(data.size() - 1 - selectedItemPosition) * itemHeight;
                dragOffset = Math.max(min, Math.min(max, event.getY() - downY));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int position;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    position = selectedItemPosition + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    performClick();
                } else {
                    position = selectedItemPosition - Math.round(dragOffset / itemHeight);
                }
                dragOffset = 0;
                select(position);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void select(int position) {
        selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
        if (listener != null) {
            listener.onItemSelected(this, data.get(selectedItemPosition), selectedItemPosition);
        }
    }
}
