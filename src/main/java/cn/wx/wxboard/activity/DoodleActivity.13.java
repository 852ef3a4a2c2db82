package cn.wx.wxboard.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.wx.wxboard.R;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.core.IDoodleListener;
import cn.wx.wxboard.core.IDoodleSet;
import cn.wx.wxboard.dialog.DialogController;
import cn.wx.wxboard.event.DoodleOnTouchGestureListener;
import cn.wx.wxboard.view.DoodleColor;
import cn.wx.wxboard.view.DoodleParams;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleView;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DoodleActivity extends BaseActivity {
	private TextView mPaintSizeView;

	private PopupWindow popBgWindow;
	private ImageView mBgBack;
	private TextView mBgText;
	private LinearLayout mFlBgColor;
	private GridView mGridView;
	private AlphaAnimation mViewShowAnimation;
	private AlphaAnimation mViewHideAnimation;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back unwinds one layer per press, innermost first: the background colour sub-panel, then
		// the background popup, then edit mode. Only when none of these is open does the default
		// back handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mBgBack.isShown()) {
				mBgText.setVisibility(View.VISIBLE);
				mBgBack.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);
				mFlBgColor.setVisibility(View.GONE);
				return true;
			}
			if (popBgWindow.isShowing()) {
				popBgWindow.dismiss();
				return true;
			}
			if (mDoodleView.isEditMode()) {
				setNoDrag();
				mDoodleView.setEditMode(false);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void returnSave() {
		// An empty doodle has nothing to save, so the activity closes without prompting.
		if(mDoodle.getAllItem() == null || mDoodle.getItemCount() == 0) {
			finish();
			return;
		}
		
		// An interceptor that returns true from onShow takes over, and the built-in save dialog is
		// not shown.
		if(DoodleParams.getDialogInterceptor() == null || !DoodleParams.getDialogInterceptor().onShow(this, mDoodle, DoodleParams.DialogType.SAVE)) {			
			// The first listener saves without closing the activity; the second closes it without
			// saving.
			DialogController.showMsgDialog(this, null, getString(R.string.wx_saving_picture),
					getString(R.string.wx_cancel), getString(R.string.wx_save), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mDoodle.save();
						}

					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
		}
	}

	private void showView(View view) {
		// Already visible views are left alone, so a repeated call does not restart the fade-in.
		if (view.getVisibility() == View.VISIBLE) {
			return;
		}
		view.clearAnimation();
		view.startAnimation(mViewShowAnimation);
		view.setVisibility(View.VISIBLE);
	}

	private void hideView(View view) {
		// Views that are not visible are left alone, so the fade-out runs only on a real
		// visible-to-gone change.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		view.clearAnimation();
		view.startAnimation(mViewHideAnimation);
		view.setVisibility(View.GONE);
	}
	
	/**
	 * The button's selected state, its icon and the view's drag flag are reset together so they
	 * stay in step.
	 */
	final void setNoDrag() {
		mBtnDrag.setSelected(false);
		mBtnDrag.setImageResource(R.drawable.drag_no);
		mDoodleView.mBDrag = false;
	}

	public abstract void initInterface();

	public abstract String getMettingId();

	public abstract boolean isPremission();

	public abstract void rpcOnMessage(String peerUid, String selfid, String message, String picKey, long callTime,
									  long sendTime, long msgId, long userType, boolean read, 
									  boolean isIncoming, byte[] bSrcId, int srcFlag, long deviceType, int fileSize,
									  String msgExt1, String fileToken, int iDisposition, String strNodeType,
									  String strNodeNo);
	
	public abstract void onDimissModePop();
	public abstract void onClickSetting();
	public abstract void onClickMember();
	public abstract void onClickRandomMemberPop();
	public abstract void onClickBSJT(final Bitmap image);
	public abstract void onClickTools(boolean clickState);
	public abstract void onClickChat();
	public abstract void onClickVideoHide();
	public abstract void onClickDaTiQi();
	
	
	IDoodle mDoodle;
	private View mBtnUndo;
	private ImageView mBtnDrag;
	public DoodleView mDoodleView;
	DoodleOnTouchGestureListener mTouchGestureListener;
	private View mRedoBtn;
	
	
    private View mBtnColor;
	private View mColorContainer;

    /**
     * Subclass of the drawing view that keeps the toolbar (colour panel, size label, undo and redo
     * buttons) in step with pen, size, colour and edit-mode changes.
     */
    private class DoodleViewWrapper extends DoodleView {
        Boolean mLastIsDrawableOutside = null;
        View mBtnEditMode;

        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean isMutable, IDoodleListener listener) {
            super(context, bitmap, isMutable, listener);
            mBtnEditMode = DoodleActivity.this.findViewById(R.id.btn_wx_select);
        }

        @Override
        public void setPen(IDoodleSet pen) {
            // Read before super.setPen so the outgoing pen's size can be stored below.
            IDoodleSet oldPen = getPen();
            super.setPen(pen);
            if (pen == DoodlePen.BITMAP || pen == DoodlePen.TEXT || pen == DoodlePen.ERASER) {
                // While items are selected, switching pen leaves the colour panel and the
                // remembered sizes untouched.
                if (mTouchGestureListener.getItemSelectCount() > 0) { // 判断之前是选择状态
                    return;
                }
                if(pen == DoodlePen.BITMAP) {
                	mColorContainer.setVisibility(View.GONE);
                }else {
                	mColorContainer.setVisibility(View.VISIBLE);
                }
            } else if (pen == DoodlePen.COPY || pen == DoodlePen.ERASER) {
                mColorContainer.setVisibility(View.GONE);
            } else {
            	mColorContainer.setVisibility(View.VISIBLE);
            }
            if (mTouchGestureListener.getSelectedItem() == null) {
                // Each pen keeps its own size: the old pen's current size is saved and the new
                // pen's saved size, if any, is restored.
                mDoodleView.mPenSizeMap.put(oldPen, getSize());
                Float size = mDoodleView.mPenSizeMap.get(pen);
                if (size != null) {
                    mDoodle.setSize(size);
                }

                if (isEditMode()) {
                	mColorContainer.setVisibility(View.GONE);
                }
                if (pen == DoodlePen.BRUSH) {
                	// The colour button's background holds the current colour. Anything other than
                	// a ColorDrawable is treated as a BitmapDrawable.
                	Drawable bg = mBtnColor.getBackground();
                	if(bg instanceof ColorDrawable) {
                		DoodleColor color = new DoodleColor(((ColorDrawable)bg).getColor());
                		mDoodle.setColor(color);
                	}else {
                		DoodleColor color = new DoodleColor(((BitmapDrawable)bg).getBitmap());
                		mDoodle.setColor(color);
                	}
                } else if (pen == DoodlePen.TEXT) {
                	Drawable bg = mBtnColor.getBackground();
                	if(bg instanceof ColorDrawable) {
                		DoodleColor color = new DoodleColor(((ColorDrawable)bg).getColor());
                		mDoodle.setColor(color);
                	}else {
                		DoodleColor color = new DoodleColor(((BitmapDrawable)bg).getBitmap());
                		mDoodle.setColor(color);
                	}
                } else if (pen == DoodlePen.BITMAP) {
                	Drawable bg = mBtnColor.getBackground();
                	if(bg instanceof ColorDrawable) {
                		DoodleColor color = new DoodleColor(((ColorDrawable)bg).getColor());
                		mDoodle.setColor(color);
                	}else {
                		DoodleColor color = new DoodleColor(((BitmapDrawable)bg).getBitmap());
                		mDoodle.setColor(color);
                	}
                }
            }
        }

        @Override
        public void setShape(IDoodleSet shape) {
            super.setShape(shape);
        }

        @Override
        public void setSize(float size) {
            super.setSize(size);
            // The label shows the size truncated to an int, for example 12.7 is shown as 12.
            mPaintSizeView.setText("" + (int) size);
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(getSize());
            }
            upOfViewDraw();
            if (mTouchGestureListener != null)
            	mTouchGestureListener.setUnDraw(mDoodleView.isEditMode());
        }

        @Override
        public void setColor(IDoodleSet color) {
            // Read before super.setColor; the button is only recoloured when this pen allows
            // colour changes.
            IDoodleSet oldPen = getPen();
            super.setColor(color);
            DoodleColor doodleColor = null;
            
            if (color instanceof IDoodleSet)
            	doodleColor = (DoodleColor) color;
            
            if (doodleColor != null) {
                if (canChangeColor(oldPen)) {
                	if(doodleColor.getType() == DoodleColor.Type.COLOR) {
						mBtnColor.setBackgroundColor(doodleColor.getColor());
					}else if(doodleColor.getType() == DoodleColor.Type.BITMAP) {
						mBtnColor.setBackgroundDrawable(new BitmapDrawable(doodleColor.getBitmap()));
					}

                    if (mTouchGestureListener.getSelectedItem() != null) {
                        mTouchGestureListener.getSelectedItem().setColor(getColor().copy());
                    }
                }
            }
            upOfViewDraw();
            if (mTouchGestureListener != null)
            	mTouchGestureListener.setUnDraw(mDoodleView.isEditMode());
        }

        @Override
        public void enableZoomer(boolean enable) {
            super.enableZoomer(enable);
        }

        @Override
        public boolean undo() {
        	// The selection is cleared first so the undo does not act on a selected item.
        	mTouchGestureListener.setSelectedItem(null);
            boolean ret = super.undo();
            // The undo button stays enabled only while undo items remain; otherwise it is dimmed
            // to 0.4 alpha.
            if (getUndoItemCount() > 0) {
                mBtnUndo.setEnabled(true);
                mBtnUndo.setAlpha(1);
            } else {
                mBtnUndo.setEnabled(false);
                mBtnUndo.setAlpha(0.4f);
            }
            
            return ret;
        }
        
        @Override
        public void clear() {
        	super.clear();
        	mTouchGestureListener.setSelectedItem(null);
        	mRedoBtn.setAlpha(0.4f);
        	mRedoBtn.setEnabled(false);
        }

        @Override
		public void addItem(IDoodleItem item) {
			super.addItem(item);
			// The redo button is refreshed after every add and enabled only while redo items
			// remain.
			if (getRedoItemCount() > 0) {
                mRedoBtn.setEnabled(true);
                mRedoBtn.setAlpha(1);
            } else {
            	mRedoBtn.setEnabled(false);
            	mRedoBtn.setAlpha(0.4f);
            }
		}

		@Override
        public void setEditMode(boolean editMode) {
            // Returning on an unchanged state keeps mLastIsDrawableOutside from being overwritten
            // by the value forced below.
            if (editMode == isEditMode()) {
                return;
            }
            super.setEditMode(editMode);
            mBtnEditMode.setSelected(editMode);
            if (editMode) {
                // Drawing outside the bitmap is forced on while editing, and the earlier setting
                // is put back on exit.
                mLastIsDrawableOutside = mDoodle.isDrawableOutside();
                mDoodle.setIsDrawableOutside(true);
                mColorContainer.setVisibility(View.GONE);
            } else {
                if (mLastIsDrawableOutside != null) {
                    mDoodle.setIsDrawableOutside(mLastIsDrawableOutside);
                }
                mTouchGestureListener.center();
                // 画笔配置
                if (mTouchGestureListener.getSelectedItem() == null) {
                    // With nothing selected, re-applying the current pen restores the colour panel
                    // and the pen's colour and size.
                    setPen(getPen());
                }
                mTouchGestureListener.setSelectedItem(null);
                mTouchGestureListener.setUnEdit();
                mBtnUndo.setEnabled(true);
                mBtnUndo.setAlpha(1);
            }
        }
    }
    
	private void changeTableColor(int color) {
    }
    
    private String getTimeName() {
		// Example: 03-07 14:05:09. The replace removes the spaces, hyphens and colons, leaving
		// 0307140509.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		String time = dateFormat.format(new Date());

		return time.replaceAll("[[\\s-:punct:]]", "");
	}
    
    
    private void setTbColor(int color) {
    }
}
