// Stand-in for PhotoDraweeView: a Fresco image view that zooms by pinch or double tap, pans and reports taps.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class PhotoDraweeView extends SimpleDraweeView {
    public interface OnPhotoTapListener {
        /** x and y are fractions (0 to 1) of the view's width and height. */
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 3f;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private OnPhotoTapListener tapListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fractions of the whole view, unlike the library, which measures taps against the
                // shown picture's own area.
                if (tapListener != null) tapListener.onPhotoTap(PhotoDraweeView.this, e.getX() / getWidth(), e.getY() / getHeight());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles between 1x and 2x, unlike the library, which steps through
                // its minimum, medium and maximum scales.
                zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                zoom.postTranslate(-dx, -dy);
                keepInside();
                return true;
            }
        });
    }

    private void zoomTo(float target, float focusX, float focusY) {
        target = Math.max(1f, Math.min(MAX_SCALE, target));
        zoom.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        keepInside();
    }

    /** Keeps the zoomed picture covering the view, so no empty edge shows while panning. */
    private void keepInside() {
        float[] v = new float[9];
        zoom.getValues(v);
        float minX = getWidth() - getWidth() * scale, minY = getHeight() - getHeight() * scale;
        zoom.postTranslate(Math.max(minX, Math.min(0, v[Matrix.MTRANS_X])) - v[Matrix.MTRANS_X],
                Math.max(minY, Math.min(0, v[Matrix.MTRANS_Y])) - v[Matrix.MTRANS_Y]);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While zoomed in, drags pan the picture instead of paging a parent pager.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    /** Called with the loaded picture's size; a new picture starts unzoomed. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        // The picture's width and height are ignored here, unlike the library, which uses them to
        // fit the picture and bound zooming to it.
        zoom.reset();
        scale = 1f;
        invalidate();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.tapListener = listener;
    }

    public void setPhotoUri(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        if (info != null) update(info.getWidth(), info.getHeight());
                    }
                })
                .build());
    }
}
