/*
 * Shows a background image with an overlay of animated, clickable markers. The layout holds an
 * image view for the background and a container for the markers. The background is loaded either
 * from a URI string or from a Fresco controller. addPoints places one marker per tag in a
 * PointBean, and tapping a marker passes that tag's product id to the OnclickInterface stored by
 * setOnClickInterface. That callback has to be set before a marker whose tag has a product id is
 * tapped.
 */
package me.stefan.library.mu5viewpager;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImageLayout extends FrameLayout implements View.OnClickListener {
    public SimpleDraweeView imgBg;
    public FrameLayout layouPoints;
    public Context mContext;
    public OnclickInterface onClickInterface;
    public ImageLayout(Context context) {
        this(context, null);
    }

    public ImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        this.mContext = context;
        // Because this view is passed as the root, the inflated children are attached to it and
        // the returned view is this layout itself.
        View view = FrameLayout.inflate(mContext, R.layout.layout_imageview_point, this);
        imgBg = (SimpleDraweeView) view.findViewById(R.id.imgBg);
        layouPoints = (FrameLayout) view.findViewById(R.id.layouPoints);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setImgBg(String imgBg, int width) {
        this.imgBg.setImageURI(Uri.parse(imgBg));
    }

    /**
     * setImageURI also installs a new controller, so whichever of setImgBg or setController is
     * called last decides what the background shows.
     */
    public void setController(DraweeController controller) {
        this.imgBg.setController(controller);
    }

    public SimpleDraweeView getImgBg() {
        return imgBg;
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnClickInterface(OnclickInterface onClickInterface) {
        this.onClickInterface = onClickInterface;
    }

    public void addPoints(PointBean pointBean) {
        // Clearing first makes each call replace the earlier markers instead of adding to them. A
        // null bean or null tag list leaves the overlay empty.
        layouPoints.removeAllViews();
        final List<TagBean> tagBean = pointBean != null ? pointBean.getTagBeen() : null;
        if (pointBean != null && tagBean != null) {
            for (int j = 0; j < tagBean.size(); j++) {
                final TagBean tag = tagBean.get(j);
                FrameLayout layout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_product_point,ImageLayout.this,false);
                SimpleDraweeView draweeView = (SimpleDraweeView) layout.findViewById(R.id.avatar_view);
                draweeView.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.label_bg_anim));
                layout.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.point_image));
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
                // The marker sits 50 px left of the tag's x and at its y. For example, x 300 and y
                // 120 give left and top margins of 250 and 120.
                params.setMargins(tag.getWith_x().intValue() - 50, tag.getHeight_y(), 0, 0);
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tags without a product id get a listener that does nothing.
                        if (tag.getProductId() != null) {
                            onClickInterface.onClick(tag.getProductId());
                        }
                    }
                });
                layouPoints.addView(layout,params);
            }
        }
    }

}
