/*
 * An EditText that draws a grey horizontal rule under each line of its text, like ruled notepaper.
 */
package yes.meditation.tracker.android.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText
{
    /**
     * Created once and reused on every draw, so onDraw allocates nothing.
     */
    private Rect mRect;
    private Paint mPaint;

    public LinedEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mRect = new Rect();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#AFAEAE"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getLineCount();

        Rect r = mRect;
        Paint paint = mPaint;

        // draw a rule just below each text line
        for (int i = 0; i < count; i++) {
            // getLineBounds fills r with line i's bounds and returns its baseline y; the rule goes
            // 1 px below it, across the line's full left-to-right width.
            int baseline = getLineBounds(i, r);
            canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);

        }

        // The rules are drawn first so the text paints over them.
        super.onDraw(canvas);
    }
}
