/*
 * Draws a translucent black filled rectangle with an outline whose bounds arrive through broadcast
 * intents. The receiver is registered when the view is attached and unregistered when it is
 * detached, with receiverRegistered tracking which state it is in. On a down or move action, the
 * receiver copies the float extras oriLeft, oriTop, oriRight and oriBottom into the edge fields.
 * On an up action it zeroes them. Each time, it rebuilds both rects and invalidates, so onDraw
 * paints the new bounds.
 */
package cn.wx.view.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.wx.view.R;

/**
 * 绘制矩形
 */
public class TopDrawView extends View {

    /**
     * Edges in view pixels, written only by the receiver and truncated to int when copied into the
     * rects.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;

    public static final String ACTION_VIEW_DOWN = "action_view_down";
    public static final String ACTION_VIEW_MOVE = "action_view_move";
    public static final String ACTION_VIEW_UP = "action_view_up";
    public static final String VIEW_MOVE = "view_move";
    public static final String VIEW_ZOOM = "view_zoom";

    private Paint paint,paintLine;

    /**
     * A stroke straddles its path, so the outline is inset by half this width (integer division, 1
     * here) to keep it within the fill.
     */
    private int lineWidth=2;

    private Rect rect,rectLine;

    private boolean receiverRegistered;

    public TopDrawView(Context context) {
        super(context);
        init();
    }

    public TopDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint=new Paint();
        // An alpha of 99 out of 255 makes the fill roughly 39% opaque black.
        paint.setColor(Color.argb(99,0,0,0));
        paint.setStyle(Paint.Style.FILL);

        paintLine=new Paint();
        paintLine.setColor(getContext().getColor(R.color.color_DE6F6F));
        paintLine.setStrokeWidth(lineWidth);
        paintLine.setStyle(Paint.Style.STROKE);

        // Both rects start empty, so nothing visible is drawn before the first broadcast.
        rect=new Rect(0,0,0,0);
        rectLine=new Rect(0,0,0,0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiverRegistered){
            registerBoradcastReceiver();
        }
    }

    /**
     * Field initialisers run before the constructor body, so this is non-null when it is
     * registered.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Down and move are handled identically, and any missing extra defaults to 0.
            if (action.equals(ACTION_VIEW_DOWN)) {
                left = intent.getFloatExtra("oriLeft", 0);
                top = intent.getFloatExtra("oriTop", 0);
                right = intent.getFloatExtra("oriRight", 0);
                bottom = intent.getFloatExtra("oriBottom", 0);
            } else if (action.equals(ACTION_VIEW_MOVE)) {
                left = intent.getFloatExtra("oriLeft", 0);
                top = intent.getFloatExtra("oriTop", 0);
                right = intent.getFloatExtra("oriRight", 0);
                bottom = intent.getFloatExtra("oriBottom", 0);
            } else if(action.equals(ACTION_VIEW_UP)){
                // Zeroing collapses the fill to an empty rect, hiding the overlay.
                left = 0;
                top = 0;
                right = 0;
                bottom = 0;
            }
            rect.set((int)left,(int)top,(int)right,(int)bottom);
            // For example, left 10 and right 50 with width 2 give outline edges 11 and 49, so the
            // stroke spans pixels 10 to 50.
            rectLine.set((int)left+(lineWidth/2),(int)top+(lineWidth/2),(int)right-(lineWidth/2),(int)bottom-(lineWidth/2));
            invalidate();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Flag cleared after unregistering, so a second detach does not unregister again, which would
        // throw.
        if (receiverRegistered){
            getContext().unregisterReceiver(mBroadcastReceiver);
            receiverRegistered=false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill is drawn first so the outline stays on top of it.
        canvas.drawRect(rect,paint);
        canvas.drawRect(rectLine,paintLine);
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_VIEW_DOWN);
        myIntentFilter.addAction(ACTION_VIEW_MOVE);
        myIntentFilter.addAction(ACTION_VIEW_UP);
        // From API 33 an export flag is required, and RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app or the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(mBroadcastReceiver, myIntentFilter);
        }
        receiverRegistered=true;
    }
}
