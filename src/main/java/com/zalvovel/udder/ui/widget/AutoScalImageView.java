/*
 * Image view that crops its picture to fill the view and, whenever a drawable is set through
 * setImageDrawable, resizes its own layout height so the box keeps the drawable's width-to-height
 * ratio at the view's current width.
 */
package com.zalvovel.udder.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AutoScalImageView extends ImageView {
    public AutoScalImageView(Context context) {
        super(context);
        init();
    }

    public AutoScalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        this.setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageDrawable(Drawable drawable){
        super.setImageDrawable(drawable);
        resetSize();
    }

    private void resetSize(){
        Drawable drawable = getDrawable();
        if(drawable!=null && drawable.getMinimumWidth()>0){
            int width = getWidth();
            // Before the first layout the width is still 0, so 600 is used instead and a height
            // can still be worked out.
            if(width==0){
                width = 600;
            }
            // Height keeps the drawable's aspect ratio at the current width; a 300x200 drawable at
            // width 600 gives 400. A drawable without a width (a color, say) leaves the height
            // as it is.
            int height = (int)(((float)width)/drawable.getMinimumWidth()*drawable.getMinimumHeight());
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if(layoutParams!=null){
                // Only a changed height calls requestLayout, so setting a drawable of the same
                // shape again causes no relayout; a view without layout params is not resized at
                // all.
                if(layoutParams.height!=height){
                    layoutParams.height = height;
                    requestLayout();
                }
            }
        }

    }
}
