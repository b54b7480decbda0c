package nfc.satyug_admin.satyug.satyugadmin;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose picture can be pinch-zoomed and, once zoomed, dragged. At zoom 1 the picture is
 * fitted and centred in the view; zooming never goes below that, and the picture is kept inside the
 * view while it is smaller than the view and covering it while it is larger.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Four times the fitted size.
     */
    private static final float MAX_ZOOM = 4f;

    private ScaleGestureDetector scaleDetector;
    private Matrix matrix;
    private OnTouchImageViewListener touchImageViewListener;
    private final PointF last = new PointF();
    /**
     * True once a pointer position has been recorded that the next one-finger move may pan from.
     */
    private boolean dragging;
    /**
     * Zoom relative to the fitted size, and the picture's left and top edge in view coordinates.
     */
    private float currentZoom = 1f;
    private float transX, transY;

    public interface OnTouchImageViewListener {
        void onMove();
    }

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        // setImageMatrix is only honoured with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each event's factor is relative to the previous event, so successive calls
                // multiply into currentZoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        touchImageViewListener = listener;
    }

    // A new picture starts fitted at zoom 1. setImageResource and setImageBitmap come through here
    // too. The super constructor may set one before the fields above exist, hence the null check.
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (matrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize refits the picture at zoom 1 and drops any pan, since the fit scale depends on
        // the view size.
        resetZoom();
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public boolean isZoomed() {
        // An exact compare works because clamp returns exactly 1f at the lower limit.
        return currentZoom != 1f;
    }

    /**
     * The visible part of the picture, each edge as a fraction 0..1 of the picture's size.
     */
    public RectF getZoomedRect() {
        // Example: view 400×300, picture 800×600, zoom 2. Scale is 1, w = 800, h = 600. With
        // transX -200 and transY -150 the rect is (0.25, 0.25, 0.75, 0.75).
        float w = imageWidth() * scale();
        float h = imageHeight() * scale();
        // Before layout, or with no size to go on, the whole picture counts as visible.
        if (w <= 0 || h <= 0) {
            return new RectF(0, 0, 1, 1);
        }
        return new RectF(clamp(-transX / w, 0, 1), clamp(-transY / h, 0, 1),
                clamp((getWidth() - transX) / w, 0, 1), clamp((getHeight() - transY) / h, 0, 1));
    }

    /**
     * The centre of the visible part, as a fraction 0..1 of the picture's width and height.
     */
    public PointF getScrollPosition() {
        RectF rect = getZoomedRect();
        return new PointF(rect.centerX(), rect.centerY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects this one.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag pans only with one finger; the first move after a second finger lifts
                // just takes the remaining finger's position, so the picture does not jump.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    if (dragging && isZoomed()) {
                        transX += event.getX() - last.x;
                        transY += event.getY() - last.y;
                        applyMatrix();
                    }
                    last.set(event.getX(), event.getY());
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Always true, so the view keeps getting the rest of the gesture.
        return true;
    }

    // Zooms by factor around the focus point (view coordinates), within 1..MAX_ZOOM.
    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: zoom 3 and factor 2 clamp to 4, so only 4/3 is applied. At zoom 4 any further
        // factor applies 1 and leaves the pan as it was.
        float newZoom = clamp(currentZoom * factor, 1f, MAX_ZOOM);
        float applied = newZoom / currentZoom;
        currentZoom = newZoom;
        // Keeps the picture point under the focus fixed. Focus 200, transX 0, applied 2 gives 200
        // - 200 × 2 = -200.
        transX = focusX - (focusX - transX) * applied;
        transY = focusY - (focusY - transY) * applied;
        applyMatrix();
    }

    private void resetZoom() {
        currentZoom = 1f;
        transX = 0;
        transY = 0;
        applyMatrix();
    }

    // Keeps the picture in bounds, draws it with the matching matrix and tells the listener.
    private void applyMatrix() {
        float s = scale();
        // Every change to zoom or pan passes through here, so the bounds hold after drags, pinches
        // and resets alike.
        transX = clampTrans(transX, getWidth(), imageWidth() * s);
        transY = clampTrans(transY, getHeight(), imageHeight() * s);
        matrix.setScale(s, s);
        // Translation comes after scaling, so transX and transY are in view pixels.
        matrix.postTranslate(transX, transY);
        setImageMatrix(matrix);
        if (touchImageViewListener != null) {
            // Also called by resets, including a new drawable or a resize, not only by gestures.
            touchImageViewListener.onMove();
        }
    }

    // A picture smaller than the view is centred; a larger one may not leave a gap at either edge.
    private float clampTrans(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            // Example: view 400, content 200 gives 100, centred whatever the pan was.
            return (viewSize - contentSize) / 2;
        }
        // Example: view 400, content 800 allows -400..0, so neither edge shows a gap.
        return clamp(trans, viewSize - contentSize, 0);
    }

    // Scale from picture pixels to view pixels: fit-centre times the zoom.
    private float scale() {
        float iw = imageWidth();
        float ih = imageHeight();
        if (iw <= 0 || ih <= 0) {
            // The size fallbacks make this 0 only while the view itself has no size.
            return 0;
        }
        // The tighter axis wins. 800×600 in a 400×400 view gives min(0.5, 0.667) = 0.5.
        return Math.min(getWidth() / iw, getHeight() / ih) * currentZoom;
    }

    // A drawable without its own size (a colour, for one) is taken to be the size of the view.
    private float imageWidth() {
        Drawable d = getDrawable();
        return d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth();
    }

    private float imageHeight() {
        Drawable d = getDrawable();
        return d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
