/*
 * Shows a diagram image at a fixed size with clickable hotspot views placed over it. setUpDiagram
 * records the diagram's width and height, which onMeasure uses as the exact size of this layout,
 * then decodes the image file and adds it as a full-size child. Each hotspot is a blank view
 * positioned by margins and tagged with its anchor, which findViewBySku reads to find the hotspot
 * for a product code. recycle needs setUpDiagram to have run first.
 */
package com.belmetec.mobile.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belmetec.mobile.restful.model.DiagramAnchor;
import com.belmetec.mobile.restful.model.DiagramSize;
import com.belmetec.mobile.restful.model.DiagramXY;

public class DiagramLayout extends RelativeLayout {

    private ImageView image;
    private float width;
    private float height;

    private Bitmap bitmap;

    public DiagramLayout(Context context) {
        super(context);
    }

    public DiagramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagramLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Turns a center point into top-left margins: center (100, 50) with size 40 x 20 gives a 40 x
     * 20 view at left 80, top 40, rounded to whole pixels.
     */
    private void addHotspot(View v, DiagramXY center, DiagramSize size) {
        float widthHalf = (float) size.getWidth() / 2;
        float heightHalf = (float) size.getHeight() / 2;
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(Math.round(size.getWidth()), Math.round(size.getHeight()));
        float left = center.getX() - widthHalf;
        float top = center.getY() - heightHalf;
        rllp.leftMargin = Math.round((left));
        rllp.topMargin = Math.round((top));
        rllp.rightMargin = 0;
        rllp.bottomMargin = 0;

        addView(v, rllp);
    }

    /**
     * Picks the smaller scale so the whole image fits: a 2000 x 1000 image in a 1000 x 800 view
     * gives 0.5 and 0.8, so 0.5; a zero image side gives an infinite ratio from float division.
     */
    public static float calculateLowestZoomRatio(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        float horizontalRatio = (float) viewWidth / imageWidth;
        float verticalRatio = (float) viewHeight / imageHeight;

        return Math.min(horizontalRatio, verticalRatio);
    }

    public void setUpDiagram(String diagramImagePath, float diagramWidth, float diagramHeight) {
        this.width = diagramWidth;
        this.height = diagramHeight;
        image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ViewGroup.LayoutParams rllp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // BitmapFactory returns null when the file cannot be decoded, leaving the image empty and
        // making recycle skip the bitmap step.
        bitmap = BitmapFactory.decodeFile(diagramImagePath);
        image.setImageBitmap(bitmap);
        addView(image, rllp);
    }

    public View addHotspot(DiagramAnchor diagramAnchor, View.OnClickListener onClickListener) {
        View v = new View(getContext());
        v.setTag(diagramAnchor);
        v.setOnClickListener(onClickListener);
        addHotspot(v, diagramAnchor.getShape().getCenter(), diagramAnchor.getShape().getSize());

        return v;
    }

    public View findViewBySku(String sku) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View currentChild = getChildAt(i);
            // Each child's tag must be a DiagramAnchor or null; the image child has no tag and is
            // skipped, while any other tag type makes this cast throw.
            DiagramAnchor diagramAnchor = (DiagramAnchor) currentChild.getTag();

            if (diagramAnchor != null) {
                for (String s : diagramAnchor.getProducts()) {
                    // Returns the first child, in child order, whose anchor lists the code; a null
                    // sku throws here at the first anchor with products.
                    if (sku.equals(s)) {
                        return currentChild;
                    }
                }
            }
        }

        return null;
    }

    public void recycle() {
        image.setImageBitmap(null);
        if (bitmap != null) {
            bitmap.recycle();
			bitmap = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;

        // The parent's constraints are not applied: the size is the stored diagram size rounded,
        // so 640.6 x 480.2 measures as 641 x 480, and 0 x 0 before setUpDiagram.
        width = Math.round(this.width);
        int height = Math.round(this.height);

        setMeasuredDimension(width, height);

        // Children are measured against exact specs of that size, so the MATCH_PARENT image fills
        // the diagram area.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
