/*
 * Draws a draggable floating button with a pop-up menu as a window of the hosting Activity, added
 * through that Activity's WindowManager at the left edge, halfway down the screen. Touches move
 * the window, and on release it snaps to the nearer screen edge and mirrors the menu margins for
 * that side. Releasing also schedules a TimerTask that posts to mTimerHandler, which on the
 * handler's thread swaps the logo for an edge image, drops alpha to 0.7 and hides the menu. The
 * handler acts only while mCanHide is true and clears it, so later timer ticks change nothing
 * until timerForHide runs again. Menu entries clear AppConfig flags, swap their backgrounds and
 * open YyUserinfoActivity, start a share or call FloatManager.destroyFloat; the context must be an
 * Activity because it is cast throughout.
 */
package com.lorlator.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlator.activity.YyNoticePicActivity;
import com.lorlator.activity.YyUserinfoActivity;
import com.lorlator.common.ApiListenerInfo;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.model.Msg;
import com.lorlator.utils.FloatManager;
import com.lorlator.utils.Seference;
import com.lorlator.utils.ToastUtil;
import com.lorlator.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The class is registered as the touch listener of the inflated root view, so onTouch sees every
 * touch on the button and menu before the view's own click handling.
 */
public class YYFloatView extends FrameLayout implements View.OnTouchListener {
	private Context mContext;
	/**
	 * The only message code mTimerHandler handles; the timer task, sendData and hide all send it.
	 */
	private final int HANDLER_TYPE_HIDE_LOGO = 100;

	private WindowManager mWindowManager;
	/**
	 * x and y are pixels from the screen's top-left (gravity LEFT|TOP), rewritten by dragging,
	 * snapping and orientation changes.
	 */
	private WindowManager.LayoutParams mWmParams;// 窗体的布局样式

	/**
	 * Edge the button last snapped to, set only on ACTION_UP or ACTION_CANCEL; read for
	 * orientation changes, the faded logo image and the menu margins.
	 */
	private boolean mIsRight;
	/**
	 * Set once a move passes the 3-pixel threshold and reset on ACTION_DOWN, so the click that
	 * follows a drag does not toggle the menu.
	 */
	private boolean mDraging;
	private ImageView mIvFloatLogo;
	private FrameLayout mFlFloatLogo;

	private LinearLayout mLlFloatMenu;
	private TextView mTvAccount;
	private TextView mTvKefu;
	private TextView mTvLibao;
	private TextView mTvTuijian;
	private TextView mTvFudian;
	private TextView mTvShare;
	private TextView mTvActivity;

	/**
	 * Touch point inside the view at ACTION_DOWN, subtracted from raw screen coordinates so the
	 * window keeps the same finger offset while dragged.
	 */
	private float mTouchStartX;
	private float mTouchStartY;
	private int mScreenWidth;
	private int mScreenHeight;
	/**
	 * True from timerForHide until the handler first fades the button; gates every fade, whichever
	 * path sent the message.
	 */
	private boolean mCanHide;

	/**
	 * One Timer thread for the view's lifetime; only its task is replaced between fades.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Lets show() reset the logo and restart the fade timer only the first time it makes the view
	 * visible.
	 */
	private boolean mShowLoader = true;
	private Seference mSeference;

	public YYFloatView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Reads the screen size, builds the window parameters, then inflates the content and attaches
	 * this view to the window manager.
	 */
	private void init(Context context) {
		mContext = context;
		mSeference = new Seference(context);
		// Throws ClassCastException when the context is not an Activity.
		this.mWindowManager = ((Activity) context).getWindowManager(); // 通过窗口管理器来采用窗体布局样式
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);

		this.mScreenWidth = dm.widthPixels;
		this.mScreenHeight = dm.heightPixels;

		mWmParams = new WindowManager.LayoutParams();
		mWmParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
		mWmParams.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_FOCUSABLE keeps key input and focus with the Activity window underneath.
		mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mWmParams.gravity = Gravity.LEFT | Gravity.TOP;

		// Height is read again from the display; y starts at half of it, so a 1920-pixel-high
		// screen places the button at y = 960 on the left edge.
		mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();
		mWmParams.x = 0;
		mWmParams.y = mScreenHeight / 2;

		mWmParams.width = LayoutParams.WRAP_CONTENT;
		mWmParams.height = LayoutParams.WRAP_CONTENT;

		// A failure while inflating or attaching is swallowed, leaving this view out of the window
		// manager.
		try {
			this.addView(this.createView(context));
			this.mWindowManager.addView(this, this.mWmParams);
		} catch (Exception e) {
		}
		// The Timer is created even when attaching failed above.
		mTimer = new Timer();

	}

	/**
	 * Re-reads the display size after rotation; both orientation branches do the same thing: a
	 * right-docked button moves to the new screen width, otherwise x and y are kept.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);

		this.mScreenWidth = dm.widthPixels;
		this.mScreenHeight = dm.heightPixels;

		int mWx = mWmParams.x;
		int mWy = mWmParams.y;

		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT: // 切换为竖切屏
			if (mIsRight) {
				mWmParams.x = this.mScreenWidth;
				mWmParams.y = mWy;
			} else {
				mWmParams.x = mWx;
				mWmParams.y = mWy;
			}
			break;
		case Configuration.ORIENTATION_LANDSCAPE: // 切换为横屏
			if (mIsRight) {
				mWmParams.x = this.mScreenWidth;
				mWmParams.y = mWy;
			} else {
				mWmParams.x = mWx;
				mWmParams.y = mWy;
			}
			break;
		}
		// Pushes the recomputed position to the window.
		mWindowManager.updateViewLayout(this, mWmParams);
	}

	/**
	 * Inflates the layout by resource name through AppConfig.resourceId, wires each menu entry,
	 * hides entries whose AppConfig switch is not "1" and picks each background from its AppConfig
	 * "NEW" flag.
	 */
	private View createView(final Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootFloatView = inflater.inflate(
				AppConfig.resourceId(context, "lorlator_float_view", "layout"),
				null);
		mFlFloatLogo = (FrameLayout) rootFloatView.findViewById(AppConfig
				.resourceId(context, "float_view", "id"));
		mIvFloatLogo = (ImageView) rootFloatView.findViewById(AppConfig
				.resourceId(context, "float_view_icon_imageView", "id"));
		mLlFloatMenu = (LinearLayout) rootFloatView.findViewById(AppConfig
				.resourceId(context, "ll_menu", "id"));

		mTvAccount = (TextView) rootFloatView.findViewById(AppConfig
				.resourceId(context, "tv_account", "id"));
		// Clears CASHNEW, restores the plain background, closes the menu and opens USERURL with an
		// empty type.
		mTvAccount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				AppConfig.CASHNEW = "0";
				mTvAccount.setBackgroundResource(AppConfig.resourceId(mContext,
						"lorlator_user", "drawable"));
				mLlFloatMenu.setVisibility(View.GONE);
				turnToIntent(AppConfig.USERURL , "");
			}
		});
		mTvKefu = (TextView) rootFloatView.findViewById(AppConfig.resourceId(
				context, "tv_kefu", "id"));
		mTvKefu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				AppConfig.SERVICENEW = "0";
				mTvKefu.setBackgroundResource(AppConfig.resourceId(mContext,
						"lorlator_kefut", "drawable"));
				turnToIntent(AppConfig.SERVICEURL , "");
				mLlFloatMenu.setVisibility(View.GONE);
			}
		});
		// Touch and click listeners share the same root, so every click also passes through
		// onTouch first.
		rootFloatView.setOnTouchListener(this);
		rootFloatView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggles the menu only for a tap, not at the end of a drag.
				if (!mDraging) {
					int visable = mLlFloatMenu.getVisibility();
					if (visable == View.VISIBLE) {
						mLlFloatMenu.setVisibility(View.GONE);
					} else {
						mLlFloatMenu.setVisibility(View.VISIBLE);
						// Called each time the menu opens; its result is not used here.
						Utils.getSeferencegameuser(mContext) ;
					}
				}
				// Runs on every click, drags included: CASHNEW "1" selects lorlator_userr,
				// anything else lorlator_user.
				if (AppConfig.CASHNEW.equals("1")) {
					mTvAccount.setBackgroundResource(AppConfig.resourceId(mContext, "lorlator_userr",
							"drawable"));
				} else {
					mTvAccount.setBackgroundResource(AppConfig.resourceId(mContext, "lorlator_user",
							"drawable"));
				}
			}
		});
		mTvLibao = (TextView) rootFloatView.findViewById(AppConfig.resourceId(
				context, "tv_libao", "id"));
		mTvLibao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				AppConfig.LIBAONEW = "0";
				mTvLibao.setBackgroundResource(AppConfig.resourceId(mContext,
						"lorlator_libaot", "drawable"));
				turnToIntent(AppConfig.LIBAOURL , "");
				mLlFloatMenu.setVisibility(View.GONE);
			}
		});

		// Measures the root at its natural size with no size limits.
		rootFloatView.measure(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));
		mTvTuijian = (TextView) rootFloatView.findViewById(AppConfig
				.resourceId(context, "tv_tuijian", "id"));
		// Unlike the other entries it clears no AppConfig flag before opening TUIJIANURL.
		mTvTuijian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mTvTuijian.setBackgroundResource(AppConfig.resourceId(mContext,
						"lorlator_tuijian", "drawable"));
				turnToIntent(AppConfig.TUIJIANURL , "");
				mLlFloatMenu.setVisibility(View.GONE);
			}
		});

		mTvShare = (TextView) rootFloatView.findViewById(AppConfig.resourceId(
				context, "tv_share", "id"));
		// Clears SHARENEW, starts a share with the id stored under "yyuid_1", closes the menu and
		// fades the button at once through sendData.
		mTvShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				AppConfig.SHARENEW = "0";
				mTvShare.setBackgroundResource(AppConfig.resourceId(mContext,
						"lorlator_sharet", "drawable"));
				// Recreates the Seference lazily in case the field is null.
				if (mSeference == null) {
					mSeference = new Seference(mContext);
				}
				YyApi.shareToWX(mContext,
						mSeference.getPreferenceData("yyaccount_file_name"
								, "yyuid_1"), "", "1", "", new ApiListenerInfo() {
							@Override
							public void onSuccess(Object obj) {
								super.onSuccess(obj);
								if (obj != null){
									// The success result must be a Msg or this cast throws.
									Msg msg = (Msg) obj;
									new ToastUtil(mContext).showToast(msg.getMsg());
								}
							}
						});
				mLlFloatMenu.setVisibility(View.GONE);
				// Sends the fade message now instead of waiting for the timer; it only acts if
				// mCanHide is still true.
				sendData();
			}
		});

		mTvActivity = (TextView) rootFloatView.findViewById(AppConfig
				.resourceId(context, "tv_activity", "id"));
		mTvActivity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				AppConfig.ANNOUNCEMENTNEW = "0";
				mTvActivity.setBackgroundResource(AppConfig.resourceId(mContext,
						"lorlator_noticet", "drawable"));
				// The only entry that passes a non-empty type, "ANNOUNCEMENTURL", to the opened
				// page.
				turnToIntent(AppConfig.ANNOUNCEMENTURL , "ANNOUNCEMENTURL");
				mLlFloatMenu.setVisibility(View.GONE);
			}
		});

		mTvFudian = (TextView) rootFloatView.findViewById(AppConfig.resourceId(
				context, "tv_fudian", "id"));
		mTvFudian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				FloatManager.destroyFloat();
			}
		});

		// Each entry is shown only when its AppConfig switch is exactly "1".
		if (!AppConfig.USERFLOAT.equals("1")) {
			mTvAccount.setVisibility(View.GONE);
		}

		if (!AppConfig.LIBAOFLOAT.equals("1")) {
			mTvLibao.setVisibility(View.GONE);
		}

		if (!AppConfig.SERVICEFLOAT.equals("1")) {
			mTvKefu.setVisibility(View.GONE);
		}

		if (!AppConfig.TUIJIANFLOAT.equals("1")) {
			mTvTuijian.setVisibility(View.GONE);
		}

		// Share also needs a non-empty WXSHARE_ID from Utils.getWxShareAppid.
		if (!AppConfig.SHAREFLOAT.equals("1") || TextUtils.isEmpty(Utils.getWxShareAppid(context, "WXSHARE_ID"))) {
			mTvShare.setVisibility(View.GONE);
		}

		if (!AppConfig.ANNOUNCEMENTFLOAT.equals("1")) {
			mTvActivity.setVisibility(View.GONE);
		}

		// A "1" flag selects the ...r drawable, anything else the ...t drawable, matching what the
		// click handlers set when they clear a flag.
		if(AppConfig.LIBAONEW.equals("1")){
			mTvLibao.setBackgroundResource(AppConfig.resourceId(mContext, "lorlator_libaor", "drawable"));
		} else {
			mTvLibao.setBackgroundResource(AppConfig.resourceId(mContext, "lorlator_libaot", "drawable"));
		}

		if(AppConfig.SERVICENEW.equals("1")){
			mTvKefu.setBackgroundResource(AppConfig.resourceId(mContext, "lorlator_kefur", "drawable"));
		} else {
			mTvKefu.setBackgroundResource(AppConfig.resourceId(mContext, "lorlator_kefut", "drawable"));
		}
		
		if(AppConfig.ANNOUNCEMENTNEW.equals("1")){
			mTvActivity.setBackgroundResource(AppConfig.resourceId(mContext, "lorlator_noticer", "drawable"));
		} else {
			mTvActivity.setBackgroundResource(AppConfig.resourceId(mContext, "lorlator_noticet", "drawable"));
		}
		
		if(AppConfig.SHARENEW.equals("1")){
			mTvShare.setBackgroundResource(AppConfig.resourceId(mContext, "lorlator_sharer", "drawable"));
		} else {
			mTvShare.setBackgroundResource(AppConfig.resourceId(mContext, "lorlator_sharet", "drawable"));
		}

		return rootFloatView;
	}

	/**
	 * 触摸浮动按钮
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Cancels any pending fade so the button cannot dim while it is being touched; a new timer
		// starts on release.
		removeTimerTask();
		int mx = (int) event.getRawX();
		int my = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 焦点
			// View-local coordinates, unlike the raw screen values read above.
			mTouchStartX = event.getX();
			mTouchStartY = event.getY();

			mIvFloatLogo.setImageResource(AppConfig.resourceId(mContext,
					"lorlator_floatlogo", "drawable"));
			// Restores full opacity in case a fade had dimmed the button.
			mWmParams.alpha = 1.0f;
			mWindowManager.updateViewLayout(this, mWmParams);
			mDraging = false;
			break;

		case MotionEvent.ACTION_MOVE:
			float mMoveStartX = event.getX();
			float mMoveStartY = event.getY();
			// 如果移动量大于3才移动
			if (Math.abs(mTouchStartX - mMoveStartX) > 3
					|| Math.abs(mTouchStartY - mMoveStartY) > 3) {
				// Example: pressed at view point (20, 30) and moved to raw (400, 700), the window
				// goes to x = 380, y = 670, keeping the finger on the same spot of the button.
				mDraging = true;
				// 更新浮动窗口位置参数
				mWmParams.x = (int) (mx - mTouchStartX);
				mWmParams.y = (int) (my - mTouchStartY);
				mWindowManager.updateViewLayout(this, mWmParams); // 刷新
				mLlFloatMenu.setVisibility(View.GONE);
			}
			break;

		// Snaps to whichever half holds x: on a 1080-pixel-wide screen, x = 600 becomes 1080 with
		// mIsRight true, and x = 300 becomes 0 with mIsRight false.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 靠左或靠右贴边
			if (mWmParams.x >= mScreenWidth / 2) {
				mWmParams.x = mScreenWidth;
				mIsRight = true;
			} else if (mWmParams.x < mScreenWidth / 2) {
				mIsRight = false;
				mWmParams.x = 0;
			}
			mIvFloatLogo.setImageResource(AppConfig.resourceId(mContext,
					"lorlator_floatlogo", "drawable"));
			// Mirrors the logo gravity and menu margins to match the new edge before the window is
			// updated.
			refreshFloatMenu(mIsRight);
			timerForHide();
			mWindowManager.updateViewLayout(this, mWmParams); // 刷新
			// Clears the start point so the next gesture begins from its own ACTION_DOWN.
			mTouchStartX = mTouchStartY = 0;
			break;
		}

		// Returning false lets the view's own touch handling run, so the click listener still
		// fires after ACTION_UP.
		return false;
	}

	/**
	 * Cancels only the current task; the Timer thread keeps running for later tasks.
	 */
	private void removeTimerTask() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	/**
	 * Errors, such as the view not being attached, are printed and otherwise ignored.
	 */
	private void removeFloatView() {
		try {
			mWindowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On the UI thread hides the view, sends a fade message that acts only if mCanHide is set, and
	 * cancels the pending task. mShowLoader is not reset, so a later show() does not restart the
	 * timer.
	 */
	public void hide() {
		if (mContext != null) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setVisibility(View.GONE);
					Message message = mTimerHandler.obtainMessage();
					message.what = HANDLER_TYPE_HIDE_LOGO;
					mTimerHandler.sendMessage(message);
					removeTimerTask();
				}
			});
		}

	}

	/**
	 * Acts only when the view is not already visible; the logo, alpha and timer reset happens just
	 * on the first such call, and any error is swallowed.
	 */
	public void show() {
		if (mContext != null) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (getVisibility() != VISIBLE) {
							setVisibility(VISIBLE);
							if (mShowLoader) {
								mIvFloatLogo.setImageResource(AppConfig
										.resourceId(mContext, "lorlator_floatlogo",
												"drawable"));
								mWmParams.alpha = 1.0f;
								mWindowManager.updateViewLayout(YYFloatView.this,
										mWmParams);
								timerForHide();
								mShowLoader = false;
							}
						}
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Aligns logo and container to the given side and sets menu margins from 4 dp and 45 dp; at
	 * density 3 these are 12 and 135 pixels. Right side: account left margin 16 dp, fudian right
	 * margin 45 dp. Left side: account left margin 45 dp, fudian right margin 16 dp.
	 */
	private void refreshFloatMenu(boolean isRight) {
		if (isRight) {
			FrameLayout.LayoutParams paramsFloatImage = (FrameLayout.LayoutParams) mIvFloatLogo
					.getLayoutParams();
			paramsFloatImage.gravity = Gravity.RIGHT;
			mIvFloatLogo.setLayoutParams(paramsFloatImage);

			FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) mFlFloatLogo
					.getLayoutParams();
			paramsFlFloat.gravity = Gravity.RIGHT;
			mFlFloatLogo.setLayoutParams(paramsFlFloat);

			int padding_4 = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources()
							.getDisplayMetrics());
			int padding_45 = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 45, mContext.getResources()
							.getDisplayMetrics());

			LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) mTvAccount
					.getLayoutParams();
			paramsMenuAccount.rightMargin = padding_4;
			paramsMenuAccount.leftMargin = padding_4 * 4;
			mTvAccount.setLayoutParams(paramsMenuAccount);
			LinearLayout.LayoutParams paramsMenuKefu = (LinearLayout.LayoutParams) mTvKefu
					.getLayoutParams();
			paramsMenuKefu.rightMargin = padding_4;
			paramsMenuKefu.leftMargin = padding_4;
			mTvKefu.setLayoutParams(paramsMenuKefu);

			LinearLayout.LayoutParams paramsMenuLibao = (LinearLayout.LayoutParams) mTvLibao
					.getLayoutParams();
			paramsMenuLibao.rightMargin = padding_4;
			paramsMenuLibao.leftMargin = padding_4;
			mTvLibao.setLayoutParams(paramsMenuLibao);

			LinearLayout.LayoutParams paramsMenuTuijian = (LinearLayout.LayoutParams) mTvTuijian
					.getLayoutParams();
			paramsMenuTuijian.rightMargin = padding_4;
			paramsMenuTuijian.leftMargin = padding_4;
			mTvTuijian.setLayoutParams(paramsMenuTuijian);

			LinearLayout.LayoutParams paramsMenuFudian = (LinearLayout.LayoutParams) mTvFudian
					.getLayoutParams();
			paramsMenuFudian.rightMargin = padding_45;
			paramsMenuFudian.leftMargin = padding_4;
			mTvFudian.setLayoutParams(paramsMenuFudian);

			LinearLayout.LayoutParams paramsMenuShare = (LinearLayout.LayoutParams) mTvShare
					.getLayoutParams();
			paramsMenuShare.rightMargin = padding_4;
			paramsMenuShare.leftMargin = padding_4;
			mTvShare.setLayoutParams(paramsMenuShare);

			LinearLayout.LayoutParams paramsMenuActivity = (LinearLayout.LayoutParams) mTvActivity
					.getLayoutParams();
			paramsMenuActivity.rightMargin = padding_4;
			paramsMenuActivity.leftMargin = padding_4;
			mTvActivity.setLayoutParams(paramsMenuActivity);

		} else {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvFloatLogo
					.getLayoutParams();
			// Only the left branch resets the logo's own margins to zero.
			params.setMargins(0, 0, 0, 0);
			params.gravity = Gravity.LEFT;
			mIvFloatLogo.setLayoutParams(params);

			FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) mFlFloatLogo
					.getLayoutParams();
			paramsFlFloat.gravity = Gravity.LEFT;
			mFlFloatLogo.setLayoutParams(paramsFlFloat);

			int padding_4 = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources()
							.getDisplayMetrics());
			int padding_45 = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 45, mContext.getResources()
							.getDisplayMetrics());

			LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) mTvAccount
					.getLayoutParams();
			paramsMenuAccount.rightMargin = padding_4;
			paramsMenuAccount.leftMargin = padding_45;
			mTvAccount.setLayoutParams(paramsMenuAccount);
			LinearLayout.LayoutParams paramsMenuKefu = (LinearLayout.LayoutParams) mTvKefu
					.getLayoutParams();
			paramsMenuKefu.rightMargin = padding_4;
			paramsMenuKefu.leftMargin = padding_4;
			mTvKefu.setLayoutParams(paramsMenuKefu);

			LinearLayout.LayoutParams paramsMenuLibao = (LinearLayout.LayoutParams) mTvLibao
					.getLayoutParams();
			paramsMenuLibao.rightMargin = padding_4;
			paramsMenuLibao.leftMargin = padding_4;
			mTvLibao.setLayoutParams(paramsMenuLibao);

			LinearLayout.LayoutParams paramsMenuTuijian = (LinearLayout.LayoutParams) mTvTuijian
					.getLayoutParams();
			paramsMenuTuijian.rightMargin = padding_4;
			paramsMenuTuijian.leftMargin = padding_4;
			mTvTuijian.setLayoutParams(paramsMenuTuijian);

			LinearLayout.LayoutParams paramsMenuFudian = (LinearLayout.LayoutParams) mTvFudian
					.getLayoutParams();
			paramsMenuFudian.rightMargin = padding_4 * 4;
			paramsMenuFudian.leftMargin = padding_4;
			mTvFudian.setLayoutParams(paramsMenuFudian);

			LinearLayout.LayoutParams paramsMenuShare = (LinearLayout.LayoutParams) mTvShare
					.getLayoutParams();
			paramsMenuShare.rightMargin = padding_4;
			paramsMenuShare.leftMargin = padding_4;
			mTvShare.setLayoutParams(paramsMenuShare);

			LinearLayout.LayoutParams paramsMenuActivity = (LinearLayout.LayoutParams) mTvActivity
					.getLayoutParams();
			paramsMenuActivity.rightMargin = padding_4;
			paramsMenuActivity.leftMargin = padding_4;
			mTvActivity.setLayoutParams(paramsMenuActivity);

		}
	}

	/**
	 * 自动隐藏
	 */
	private void timerForHide() {
		// Re-arms the fade, then replaces any pending task so only one task is scheduled at a
		// time.
		mCanHide = true;
		if (mTimerTask != null) {
			try {
				mTimerTask.cancel();
				mTimerTask = null;
			} catch (Exception e) {
			}
		}

		// Runs on the Timer thread, so it only posts a message; all view changes happen in
		// handleMessage.
		mTimerTask = new TimerTask() { // 开启线程半透明
			@Override
			public void run() {
				if (mTimerHandler != null) {
					Message message = mTimerHandler.obtainMessage();
					message.what = HANDLER_TYPE_HIDE_LOGO;
					mTimerHandler.sendMessage(message);
				}
			}
		};
		if (mCanHide) {
			if (mTimer == null) {
				mTimer = new Timer();
			}
			if (mTimer != null) {
				// First tick after 6000 ms, then every 3000 ms until cancelled; only the first
				// tick that finds mCanHide true has any effect.
				mTimer.schedule(mTimerTask, 6 * 1000, 3 * 1000);
			}
		}

	}

	/**
	 * Sends the fade message immediately, without going through the Timer.
	 */
	private void sendData() {
		Message message = mTimerHandler.obtainMessage();
		message.what = HANDLER_TYPE_HIDE_LOGO;
		mTimerHandler.sendMessage(message);
	}

	/**
	 * 处理事务的handler
	 */
	final Handler mTimerHandler = new Handler() {
		// The handler is created with the Looper of the thread that constructs the view, and that
		// thread runs this method.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_TYPE_HIDE_LOGO:
				// Skips the fade when there is no context or the Activity is finishing.
				if (mContext == null || ((Activity) mContext).isFinishing()) {
					break;
				}
				if (mCanHide) {
					mCanHide = false;
					if (mIsRight) {
						// The side picks the left or right image, and a "1" in SERVICENEW or
						// LIBAONEW picks its ...r variant.
						if(AppConfig.SERVICENEW.equals("1") || AppConfig.LIBAONEW.equals("1")){
							mIvFloatLogo.setImageResource(AppConfig.resourceId(mContext, "lorlator_floatrightr", "drawable"));
						} else {
							mIvFloatLogo.setImageResource(AppConfig.resourceId(mContext, "lorlator_floatright", "drawable"));
						}
					} else {
						if(AppConfig.SERVICENEW.equals("1") || AppConfig.LIBAONEW.equals("1")){
							mIvFloatLogo.setImageResource(AppConfig.resourceId(mContext, "lorlator_floatleftr" , "drawable"));
						} else {
							mIvFloatLogo.setImageResource(AppConfig.resourceId(mContext, "lorlator_floatleft" , "drawable"));
						}
					}
					// Dims the button to 70% opacity as part of the fade.
					mWmParams.alpha = 0.7f;
					mWindowManager.updateViewLayout(YYFloatView.this,
							mWmParams);
					refreshFloatMenu(mIsRight);
					mLlFloatMenu.setVisibility(View.GONE);
				}
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Hides the button, detaches it from the window manager, stops the task and Timer, and drops
	 * queued fade messages. From a non-UI thread hide() only posts its work, so that work runs
	 * after this method returns.
	 */
	public void destroy() {
		hide();
		removeFloatView();
		removeTimerTask();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		try {
			mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);
		} catch (Exception e) {
		}

	}

	/**
	 * An empty url only shows a toast. Otherwise it starts YyUserinfoActivity with the url and
	 * type extras; FLAG_ACTIVITY_NEW_TASK allows starting from the stored context.
	 */
	private void turnToIntent(String url , String typeString) {
		if (TextUtils.isEmpty(url)) {
			new ToastUtil(mContext).showToast("此功能暂未开通");
		} else {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("url", url);
			intent.putExtra("type", typeString);
			intent.setClass(mContext, YyUserinfoActivity.class);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Reads AppConfig.ANNOUNCEMENTURL directly, opens YyNoticePicActivity with JumpType "2" and
	 * closes the menu; an empty URL only shows a toast.
	 */
	private void turnToNoticeIntent(String url) {
		if (TextUtils.isEmpty(AppConfig.ANNOUNCEMENTURL)) {
			new ToastUtil(mContext).showToast("此功能暂未开通");
		} else {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("url", AppConfig.ANNOUNCEMENTURL);
			intent.putExtra("JumpType", "2");
			intent.setClass(mContext, YyNoticePicActivity.class);
			mContext.startActivity(intent);
			mLlFloatMenu.setVisibility(View.GONE);
		}
	}

}
