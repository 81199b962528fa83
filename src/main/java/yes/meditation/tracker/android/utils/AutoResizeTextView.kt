package yes.meditation.tracker.android.utils

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

/**
 * TextView that shrinks its text, one pixel at a time down to 8sp, until it fits the height it is
 * given (and its maxLines, when set). The size set in the layout or by setTextSize is the largest
 * it uses, so shorter text grows back to it.
 */
class AutoResizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var maxTextSize = 0f
    private val minTextSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, resources.displayMetrics)

    init {
        maxTextSize = textSize
    }

    override fun setTextSize(unit: Int, size: Float) {
        maxTextSize = TypedValue.applyDimension(unit, size, resources.displayMetrics)
        super.setTextSize(unit, size)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec) - compoundPaddingLeft - compoundPaddingRight
        val height = MeasureSpec.getSize(heightMeasureSpec) - compoundPaddingTop - compoundPaddingBottom
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED &&
            MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED &&
            width > 0 && height > 0
        ) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, fittingSize(width, height))
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun fittingSize(width: Int, height: Int): Float {
        val textPaint = TextPaint(paint)
        var size = maxTextSize
        while (size > minTextSize) {
            textPaint.textSize = size
            @Suppress("DEPRECATION")
            val layout = StaticLayout(
                text, textPaint, width, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, includeFontPadding
            )
            val linesFit = maxLines <= 0 || layout.lineCount <= maxLines
            if (linesFit && layout.height <= height) break
            size -= 1f
        }
        return Math.max(size, minTextSize)
    }
}
