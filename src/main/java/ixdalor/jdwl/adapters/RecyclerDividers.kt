/*
 * Draws a drawable as a full-width divider under each child currently attached to the
 * RecyclerView. It is painted in onDrawOver, so it lies over the item content.
 */
package ixdalor.jdwl.adapters

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class RecyclerDividers(context: Context?, intRes: Int) : RecyclerView.ItemDecoration() {
    private var mDividers: Drawable? = null
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        try {
            val mIntLeftX = parent.paddingLeft
            val mIntRightX = parent.width - parent.paddingRight
            val mIntPanjangData = parent.childCount
            for (i in 0 until mIntPanjangData) {
                val mViewChild: View? = parent.getChildAt(i)
                val mLayoutParams = mViewChild?.layoutParams as? RecyclerView.LayoutParams
                // Divider top is the child's bottom plus its bottom margin, and its height is the
                // drawable's intrinsic height. Example: bottom 200, margin 8, height 2 gives
                // bounds from y 208 to y 210, spanning paddingLeft to width minus paddingRight.
                val mIntPaddingBottom = (mViewChild?.bottom ?: 0) + (mLayoutParams?.bottomMargin ?: 0)
                val mIntSamaDenganY = mIntPaddingBottom + (mDividers?.intrinsicHeight ?: 0)
                mDividers?.setBounds(mIntLeftX, mIntPaddingBottom, mIntRightX, mIntSamaDenganY)
                mDividers?.draw(c)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        // A null context leaves the drawable null, and then onDrawOver draws nothing.
        mDividers = if (context != null) ContextCompat.getDrawable(context, intRes) else null
    }
}
