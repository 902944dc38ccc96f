/*
 * Clips an ImageView to an oval that fills its bounds, installing a fresh outline provider on
 * every size change so the oval follows the new width and height.
 */
package cm.mediation.china.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class RoundImageView extends ImageView {

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        //按椭圆轮廓裁剪视图
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {
                // The oval spans the whole view, so a 100x60 view is clipped to an ellipse 100
                // wide and 60 tall, and a square view is clipped to a circle.
                outline.setOval(0, 0, width, height);

            }
        });
    }
}
