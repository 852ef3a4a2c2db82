package cn.wx.wxboard.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sm.sdk.WxSDKManager;
import cn.sm.sdk.enumType.EGSaveType;
import cn.wx.net.NetConfig;
import cn.wx.net.WXClient;
import cn.wx.net.bean.BoardPenDataResp;
import cn.wx.net.bean.BoardSnapBean;
import cn.wx.net.upload.UploadBack;
import cn.wx.net.upload.UploadFileUtil;
import cn.wx.view.utils.EmptyUtil;
import cn.wx.view.utils.PackageUtil;
import cn.wx.view.utils.ToastUtils;
import cn.wx.view.view.ChildClickableLinearLayout;
import cn.wx.wxboard.R;
import cn.wx.wxboard.configer.Configer;
import cn.wx.wxboard.core.IDoodle;
import cn.wx.wxboard.core.IDoodleItem;
import cn.wx.wxboard.event.IViewLastListener;
import cn.wx.wxboard.message.ProBufHelper;
import cn.wx.wxboard.office.OfficeTitleBean;
import cn.wx.wxboard.office.OfficeView;
import cn.wx.wxboard.office.OfficeViewListener;
import cn.wx.wxboard.office.OfficeViewRelativeLayout;
import cn.wx.wxboard.snapshot.MsgCallBack;
import cn.wx.wxboard.snapshot.OfficeAction;
import cn.wx.wxboard.snapshot.OfficeBtnClick;
import cn.wx.wxboard.snapshot.OfficeMoveBean;
import cn.wx.wxboard.snapshot.OfficeScaleBean;
import cn.wx.wxboard.snapshot.SnapShotHelper;
import cn.wx.wxboard.view.BitmapItem;
import cn.wx.wxboard.view.DoodlePen;
import cn.wx.wxboard.view.DoodleView;
import cn.wx.wxboard.view.OTitleListener;
import cn.wx.wxboard.view.OTitleView;

import com.alibaba.fastjson.JSON;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import wxboard.Wxboard;

public abstract class DoodleActivity extends BaseActivity {
	public DoodleView mDoodleView;

	public ImageView btnWxHand;
	public TextView tvNoTeacher;
	public RelativeLayout rlDoc;

	private ProBufHelper mProBufHelper;
	private boolean bLoadBd;
	IDoodle mDoodle;
	static Context mContext;
	
	// 白板数据
	public static String mettingId;
	// 白板控件宽高
	public static int boardWidth;
	public static int boardHeight;
	
	
	private int mSnapPageNo;

	
	public static List<String> mBmpDeleteList = new ArrayList<>();

	boolean isTeacher;

	
	
	
	private int mWidgetH; // 控件的高度

	
	public int mVideoLayoutSize;
	int iaddleft;// 左边摆放的起始坐标
	int iaddtop;//上面摆放的起始坐标
	int iTmp;



	/**
	 * 删除白板光栅图
	 */
	private void delAllSnapBmp() {

		if (mBmpDeleteList != null && mBmpDeleteList.size() > 0) {
			mBmpDeleteList.clear();
		}
		try {
			List<IDoodleItem> mIDoodleAllitem = mDoodleView.getAllItem();
			// Walks backward so that if removeItem shrinks this list, indices not yet visited do
			// not shift.
			for (int i = mIDoodleAllitem.size() - 1; i >= 0; i--) {
				IDoodleItem item = mIDoodleAllitem.get(i);
				if (item.getPen() == DoodlePen.BITMAP) {
					// Only the teacher deletes the stored snapshot. Other users just drop the item
					// locally.
					if (isTeacher) {
						SnapShotHelper.deleteBoardSnapByid(mettingId,
								item.getUUID());
					}

					mDoodleView.removeItem(item);
					mDoodleView.refresh();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 初始化 白板
	 */
	private void doGetSnapPageNos() {
		SnapShotHelper.getBoardSnapByAll(mettingId, "552bdff4-1895-4150-a62f-0abd3508a82e",
				new MsgCallBack<List<String>>() {
					@Override
					public void success(List<String> oBoardOfSnapResp) {
						for (int i = 0; i < oBoardOfSnapResp.size(); i++) {
							int temp = Integer.parseInt(oBoardOfSnapResp.get(i));
							// The current page is skipped here. Other pages are fetched with flag
							// 1, so they never mark the board as loaded.
							if (temp != mSnapPageNo) {
								// 获取非当前页的画笔信息
								doSetSnapPen(temp, 1);
							}
						}
					}
				});
	}

	private boolean isHasItem(String uuid) {
		List<IDoodleItem> mIDoodleAllitem = mDoodleView.getAllItem();
		// Locks the item list itself while iterating, so other code that locks the same list
		// cannot change it mid-scan.
		synchronized (mIDoodleAllitem) {
			Iterator<IDoodleItem> it = mIDoodleAllitem.iterator();
			while (it.hasNext()) {
				IDoodleItem dodooleitem = it.next();
				if (dodooleitem.getUUID().equals(uuid))
					return true;
			}
			return false;
		}
	}

	/**
	 * 获取指定页的笔
	 */
	private void doSetSnapPen(final int pageNo, int flag) {
		SnapShotHelper.getBoardSnapByPageZip(mettingId, "552bdff4-1895-4150-a62f-0abd3508a82e", pageNo,
				new MsgCallBack<List<BoardPenDataResp>>() {
					@Override
					public void success(List<BoardPenDataResp> result) {

						// For the current page only, the messageid of the last record becomes the
						// last UUID. An empty result sets Configer.FIRSTNULL instead.
						if (pageNo == mSnapPageNo) {
							int count = result.size();
							if (result != null && count > 0) {
								BoardSnapBean bb = JSON.parseObject(
										result.get(count - 1).getBrushstr(),
										BoardSnapBean.class);
								String messageid = bb.getMessageid();
								if (EmptyUtil.isNotEmpty(messageid)) {
									doSetLastUUID(messageid);
								}
							} else {
								doSetLastUUID(Configer.FIRSTNULL);
							}
						}
						doDrawSnap(result);
						// Only flag 0 marks the board loaded and runs the load-complete check.
						if (flag == 0) {
							bLoadBd = true;
							doCheckLoadOK();
						}
					}

				});
	}
	private void doSetLastUUID(String uuid) {
		mProBufHelper.setLastId(uuid, new IViewLastListener() {

			@Override
			public void lastSnapByUUID(String suuid, String uuidlist) {
				doGetSnapLastUuid(suuid, uuidlist);
			}

			@Override
			public void sendDeleteItem(String id) {
				Wxboard.DeleteData.Builder deleteData = Wxboard.DeleteData.newBuilder();
				deleteData.setUuid(id);
				mProBufHelper
						.setToSVDeleteData(deleteData, "552bdff4-1895-4150-a62f-0abd3508a82e", 0L);
			}
		});
	}


	private ChildClickableLinearLayout mllOfficeTitle;
	private List<OfficeTitleBean> mOfficeTitleList;
	private OfficeViewListener officeViewListener;
	private OTitleListener oTitleListener;
	private boolean isFirstOpenOffice;
	private boolean isAuth;
	public int mRoomStatus;

	private void setView2Top(OfficeView officeView) {
		// Only the first mOfficeTitleList.size() title children are checked. Exactly the matching
		// inId is marked selected.
		for (int i = 0; i < mOfficeTitleList.size(); i++) {
			OTitleView childAt = (OTitleView) mllOfficeTitle.getChildAt(i);
			if (childAt != null) {
				if (officeView.inId.equals(childAt.getInID())) {
					childAt.setCheck(true);
				} else {
					childAt.setCheck(false);
				}
			}
		}
	}


	private Map<String,OfficeView> mOfficeViewMap;
	private ImageView mPenDraw;

	/**
	 * 更新文档画笔参数
	 */
	private void upOfViewDraw() {
		if (mOfficeTitleList.size() > 0) {
			for (OfficeTitleBean em : mOfficeTitleList) {
				OfficeView officeView = mOfficeViewMap.get(em.getInId());
				if (officeView != null) {
					officeView.updatePenParams();
				}
			}
		}
	}

	/**
	 * 取消文档画笔
	 */
	private void upOfViewUnDraw() {
		if (mOfficeTitleList.size() > 0) {
			for (OfficeTitleBean em : mOfficeTitleList) {
				OfficeView officeView = mOfficeViewMap.get(em.getInId());
				if (officeView != null) {
					officeView.updateUnPen();
				}
			}
		}
	}

	/**
	 * 插入协同图片
	 */
	private void doInsertPic(String url, String uuid, float x, float y,
			final int pWidth, final int flag, final String title, final int iwidth, final int iheight) {

		if (!isPremission()) {
			ToastUtils.showToast(mContext, "请先打开本地存储权限");
			return;
		}

		if (EmptyUtil.isEmpty(url)) {
			return;
		}
		final float xScale;

		final float oFinalWidth;
		final float oFinalHeight;

		// Scale from the sender's board width to ours. pWidth must be nonzero. Example: sender
		// 1000 px, local 1500 px gives 1.5, so a point at x=200 lands at 300.
		xScale = boardWidth / (float) pWidth;	// 中间参数

		oFinalWidth = x * xScale;
		oFinalHeight = y * xScale;

		
		String uStr = url;
		// A relative resource name is resolved against NetConfig.URL_BASE under
		// "/gateway/resDir/".
		if (!uStr.contains("http://") && !uStr.contains("https://")) {
			uStr = NetConfig.URL_BASE + "/gateway/resDir/" + uStr;
		}
		final String urlPath = uStr;

		if (EmptyUtil.isEmpty(urlPath)) {
			ToastUtils.showToast(mContext, "打开协同图片url失败！");
			return;
		}
		mDoodle.setPen(DoodlePen.BITMAP);

		// The sleep blocks the calling thread. openReceivedOffice calls this method on a new
		// thread, so the UI thread does not wait here.
		if (!PackageUtil.isNetWork(mContext)) { // 无网络时延迟350毫秒
			try {
				Thread.sleep(350);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		runOnUiThread(() ->{
			showLoadCancleDialog(this, getString(R.string.loading));
			// One-element array so the anonymous callback can change the flag. Only the first
			// success gets past it.
			final boolean[] displayFlag = {false};
			try {
				// The first callback only closes the loading dialog. The second adds the bitmap,
				// posted to mDoodleView so the item is added from the view's message queue.
				UploadFileUtil.getBmpFile(urlPath, new UploadBack<Bitmap>() {

					@Override
					public void success(final Bitmap result) {
						closeLoadingDialog(DoodleActivity.this);
						if (displayFlag[0]) {
							return;
						}
						displayFlag[0] = true;
					}

					@Override
					public void failed(int errCode) {
						closeLoadingDialog(DoodleActivity.this);
					}
				}, new UploadBack<Bitmap>() {

					@Override
					public void success(final Bitmap result) {
						mDoodleView.post( new Runnable() {

							@Override
							public void run() {
								BitmapDrawable mBitmapDrawable = null;
								// Flag 2 (received pictures) sizes the drawable from the sender's
								// size. Example: 400x300 at scale 1.5 becomes 600x450.
								if (flag == 2) {
									mBitmapDrawable = new BitmapDrawable(result);
									// 按发送方传来的尺寸显示
									mBitmapDrawable.setBounds(0, 0, (int) (iwidth * xScale),
											(int) (iheight * xScale));
									mDoodle.addItem(new BitmapItem(mDoodle,
											mBitmapDrawable, oFinalWidth,
											oFinalHeight, xScale, xScale, uuid),
											false);
									mDoodle.refresh();
								} else {
									mBitmapDrawable = new BitmapDrawable(result);
									mDoodle.addItem(new BitmapItem(mDoodle,
											mBitmapDrawable, oFinalWidth,
											oFinalHeight, xScale, xScale, uuid),
											false);

									mDoodle.refresh();
								}

							}
						});
					}

					@Override
					public void failed(int errCode) {
					}
				});
			} catch (Exception e) {
				closeLoadingDialog(DoodleActivity.this);
			}
		});

	}

	public String saveBitmap(Bitmap bitmap){

		// Always writes the same image.png, replacing the previous file. Returns an empty string
		// if writing fails.
		File fileFlies = new File(mContext.getExternalFilesDir(null).getPath(), "");
		if (!fileFlies.exists()) {
			fileFlies.mkdir();
		}
		File savefile = new File(fileFlies, "image.png");
		try {
			FileOutputStream fos = new FileOutputStream(savefile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			return savefile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * mRoomStatus 1 offsets the top by mVideoLayoutSize. mRoomStatus 3 offsets the left. Other
	 * statuses leave the start position unchanged.
	 */
	private void setOpenTopLeft() {
		if (mRoomStatus == 1) {
			if (mVideoLayoutSize > 0) {
				iaddtop =  mVideoLayoutSize;
				iaddleft = 40;
			} else {
				iaddtop =  40;
				iaddleft = 40;
			}
		} else if (mRoomStatus == 3) {
			if (mVideoLayoutSize > 0) {
				iaddtop =  40;
				iaddleft = mVideoLayoutSize;
			} else {
				iaddtop =  40;
				iaddleft = 40;
			}
		}
	}
		private void openCloudOffice(String url, String title, String inId, int flag,
			OfficeAction oa, String tag) {
		// Drops the role query parameters so every user opens the same URL.
		url = url.replace("&role=1", "").replace("&role=2", "");
		float dx = 0.0f;

		// The container layout is created and added once, on the first open. The title list is
		// reset at that point.
		if (isFirstOpenOffice) {
			if (flag == 0) {
				setOpenTopLeft();
			} else {
				// Received opens place the view at the sender's position scaled to this board.
				// Example: x=100 from a 1000 px board on a 1500 px board gives 150.
				dx = (float) boardWidth / oa.getpWidth();
				iaddtop =(int)(oa.getY()* dx);
				iaddleft =(int)(oa.getX()* dx);
			}
			iTmp = iaddleft;
			officeViewRL = new OfficeViewRelativeLayout(mContext,mWidgetH,boardWidth,boardHeight);
			officeViewRL.setOfficeViewListener(officeViewListener);
			rlDoc.addView(officeViewRL);
			
			isFirstOpenOffice = false;
			mOfficeTitleList.clear();
		}

		if (flag == 1) {
			dx = (float)boardWidth / oa.getpWidth();
			iaddtop = (int)(oa.getY()* dx);
			iaddleft =(int)(oa.getX()* dx);
		}

		// More than two open documents means three are already shown, so a fourth is refused. Only
		// the teacher sees the toast.
		if (mOfficeViewMap.size() > 2) {
			if (isTeacher) {
				ToastUtils.showToast(mContext, "最多同时打开三个文件");
			}
			return;
		}
		
		// Local opens cascade 40 px down and right from the previous position, e.g. 40 becomes 80.
		if (flag == 0 ) {	
			iaddtop += 40;
			iaddleft += 40;
			
			if (mRoomStatus == 1) {
				// With mRoomStatus 1 the offset is kept below mVideoLayoutSize. Once it passes a
				// third of the board height it restarts at mVideoLayoutSize + 40.
				if (mVideoLayoutSize > 0 && iaddtop <= mVideoLayoutSize) {
					iaddtop = mVideoLayoutSize;
					iaddtop += 40;
				}
				// 超过白板三分一
				if (iaddtop >(int)(boardHeight/3)) {
					iaddtop = mVideoLayoutSize;
					iaddtop += 40;
				}
			} else if (mRoomStatus == 3) {
				// The same rule along the left edge for mRoomStatus 3, using a third of the board
				// width.
				if (mVideoLayoutSize > 0 && iaddleft <= mVideoLayoutSize) {
					iaddleft = mVideoLayoutSize;
					iaddleft += 40;
				}
				// 超过白板三分的之一
				if (iaddleft >(int)(boardWidth/3)) {
					iaddleft = mVideoLayoutSize;
					iaddleft += 40;
				}
			}
		}

		final OfficeView officeView = new OfficeView(DoodleActivity.this, inId,
				title, url, mDoodleView, mettingId, mWidgetH,iaddleft,iaddtop, isTeacher, tag);

		officeView.mRoomStatus = mRoomStatus;
		officeView.mVideoLayoutSize = mVideoLayoutSize;

		officeView.setAuth(isAuth, isTeacher);
		mllOfficeTitle.setVisibility(View.VISIBLE);

		mOfficeViewMap.put(inId, officeView);
		mOfficeTitleList.add(new OfficeTitleBean(inId, title));

		OTitleView oTView = new OTitleView(mContext,title,inId,oTitleListener);
		if (mRoomStatus == 1) {
			oTView.setChangeBottom(false);
		} else {
			oTView.setChangeBottom(true);
		}
		mllOfficeTitle.addView(oTView);

		if (flag == 1) {
			// Received size is scaled by dx. mWidgetH is added on top for the title bar, and 832
			// is scaled the same way.
			officeViewRL.addOfficeView(officeView,(int)( oa.getWidth() * dx),(int)( oa.getHeight() * dx)+ mWidgetH);
			officeView.setZoomWidth((int)(832 * dx));
		} else {
			officeViewRL.addOfficeView(officeView,0,0);
			officeView.setZoomWidth(832);
		}

		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) officeView.getLayoutParams();
		if (l != null) {
			l.leftMargin = iaddleft;
			l.topMargin = iaddtop;
			officeView.setLayoutParams(l);
			// Only a teacher's local PDF open is broadcast, as message type 15. The height sent
			// excludes mWidgetH, and this board's width goes as pWidth so receivers can rescale.
			if (mProBufHelper != null && isTeacher && flag == 0  && url.toLowerCase().endsWith(".pdf")) {
				OfficeAction mOfficeAction = new OfficeAction(0 , title, url,inId,
						l.width, l.height - mWidgetH,
						iaddleft, iaddtop,boardWidth, boardHeight,WXClient.getInstance().status, tag);
				WxSDKManager.getMsgManager().sendGroupRpcMsg(mettingId, 15, JSON.toJSONBytes( mOfficeAction), EGSaveType.GSaveT_UnSave, null);
				doSendRpCAdd(inId);
			} else if (flag == 1 ) {
				RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams) officeView.getLayoutParams();
				if (l1 != null) {
					 l1.width = (int)( oa.getWidth() * dx);
					 l1.height = (int)( oa.getHeight() * dx) + mWidgetH;
					 officeView.setLayoutParams(l1);
					 officeViewRL.updateViewLayout(officeView,  l);
					 officeView.changeViewSize(l1.width,  l1.height);

				}
			}
		}
		setView2Top(officeView);
	}

	private void doAddOffice(OfficeAction oa) {
		if (EmptyUtil.isEmpty(oa.getUrl())) {
			return;
		}
		openCloudOffice(oa.getUrl(), oa.getName(), oa.getUuid(), 1, oa, oa.getMd5());
	}

	private OfficeViewRelativeLayout officeViewRL;

	public void openReceivedOffice(final OfficeAction officeAction) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (officeAction.getType() == 0) {
					doAddOffice(officeAction);
				} else if (officeAction.getType() == 1) {  // 打开协同图片
					new Thread(()->doInsertPic(officeAction.getUrl(), officeAction.getUuid(), officeAction.getX(), officeAction.getY(),
							officeAction.getpWidth(), 2, officeAction.getName(), officeAction.getWidth(), officeAction.getHeight())).start();
				}

			}
		});
	}

	/**
	 * 处理收到的文档按钮同步消息
	 */
	public void officeReceiveBtnRPC(OfficeBtnClick officeBtnClick) {
		if (mOfficeTitleList.size() > 0) {
			OfficeView officeView = mOfficeViewMap.get(officeBtnClick
					.getBoardId());

			if (officeView != null) {
				// Type 6 shows the document and raises it. All other types are handed to the view.
				if (officeBtnClick.getType() == 6) {
					officeView.setVisibility(View.VISIBLE);
					officeView.bringToFront();
					setView2Top(officeView);
				} else {
					officeView.setReceivedBtnPRC(officeBtnClick);
				}
			}
		}
	}

	/**
	 * 处理收到的文档移动消息
	 */
	public void officeReceiveMove(OfficeMoveBean movebean) {

		if (mOfficeTitleList.size() > 0) {
			OfficeView ofView = mOfficeViewMap.get(movebean.getBoardId());

			if (ofView != null) {
				RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) ofView
						.getLayoutParams();
				if (l != null) {
					// Move messages carry sender coordinates. They are scaled by local width over
					// sender width, the same ratio as on open.
					float dx = (float) boardWidth / movebean.getpWidth();
					l.leftMargin =(int)(movebean.getX()* dx);
					l.topMargin = (int)(movebean.getY()* dx);

					ofView.setLayoutParams(l);
					officeViewRL.updateViewLayout(ofView,l);
				}
			}
		}
	}

	/**
	 * 处理收到的文档缩放消息
	 */
	public void officeReceiveScale(OfficeScaleBean scalebean) {
		if (mOfficeTitleList.size() > 0) {
			OfficeView ofView = mOfficeViewMap.get(scalebean.getBoardId());
			if (ofView != null) {
				RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) ofView
						.getLayoutParams();
				if (l != null) {
					// Width and height are scaled by dx. mWidgetH is added back because senders
					// report the height without the title bar.
					float dx = (float) boardWidth / scalebean.getpWidth();
					l.width = (int)(scalebean.getWidth()* dx);
					l.height = (int)(scalebean.getHeight()* dx) + mWidgetH;
					ofView.setLayoutParams(l);
					
					officeViewRL.updateViewLayout(ofView,l);
					ofView.changeViewSize(l.width, l.height);

				}
			}
		}
	}

	/**
	 * 获取文档画笔的参数
	 * 
	 * @return
	 */
	public DoodleView getOfficeDrawParam() {
		return mDoodleView;
	}
	private ImageView btnWxErase;
	private ImageView btnWxSelect;
	private ImageView btnWxSetting;
	private ImageView btnWxChat;
	private ImageView btnWxUserMembers;
	int mToolsSelect;
	public void setNoTeacherTools() {


		tvNoTeacher.setVisibility(View.VISIBLE);

		btnWxChat.setImageResource(R.drawable.room_tools_chat_unable);
		btnWxUserMembers.setImageResource(R.drawable.room_tools_user_unable);
		btnWxHand.setImageResource(R.drawable.room_tools_hand_unable);
		
		btnWxChat.setEnabled(false);
		btnWxUserMembers.setEnabled(false);
		btnWxHand.setEnabled(false);

	}

	public void setToolsSelected(View v) {

		// A null view restores the default, enabled chat, member and hand buttons.
		if (v == null) {
			tvNoTeacher.setVisibility(View.GONE);
			
			btnWxSetting.setImageResource(R.drawable.room_tools_setting_default);
			btnWxChat.setImageResource(R.drawable.room_tools_chat_default);
			btnWxUserMembers.setImageResource(R.drawable.room_tools_user_default);
			btnWxHand.setImageResource(R.drawable.room_tools_hand_default);
			btnWxChat.setEnabled(true);
			btnWxUserMembers.setEnabled(true);
			btnWxHand.setEnabled(true);
			
		} else {

			// mToolsSelect records the tool: 1 eraser, 2 pen, 3 select.
			if (v.getId() == R.id.btn_wx_erase) {// 橡皮
				btnWxErase.setImageResource(R.drawable.room_tools_eraser);
				mPenDraw.setImageResource(R.drawable.room_tools_pen_default);
				btnWxSelect.setImageResource(R.drawable.room_tools_slect_default);
				mToolsSelect = 1;
			} else if (v.getId() == R.id.btn_wx_pen) {
				
				btnWxErase.setImageResource(R.drawable.room_tools_eraser_default);
				mPenDraw.setImageResource(R.drawable.room_tools_pen);
				btnWxSelect.setImageResource(R.drawable.room_tools_slect_default);
				mToolsSelect = 2;
				
			} else if (v.getId() == R.id.btn_wx_select) {// 选择
				mDoodleView.setEditMode(true);
				btnWxErase.setImageResource(R.drawable.room_tools_eraser_default);
				mPenDraw.setImageResource(R.drawable.room_tools_pen_default);
				btnWxSelect.setImageResource(R.drawable.room_tools_slect);
				mToolsSelect = 3; 

			} else if (v.getId() == R.id.btn_wx_user_members) {

			}
		}
	}

}
