/*
 * Builds a lock-screen scene on a GSurfaceView and drives it each frame. The constructor loads and
 * positions the background, date/time panel, top bar, character sprite, and a group holding the
 * clouds, tree and land. doDraw visits these from back to front. Touches go first to the guide
 * overlay while the guide has not been shown, then to the top bar, then to the character, and the
 * first one that handles the touch stops the chain. release frees each sprite and sets isRelease,
 * so onTouch returns false from then on.
 */
package com.fennelin.ls.theme.onepiece;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.fennelin.ls.theme.onepiece.nodes.DateTimeSprite;
import com.fennelin.ls.theme.onepiece.nodes.GuideSprite;
import com.fennelin.ls.theme.onepiece.nodes.OnePieceSprite;
import com.fennelin.ls.theme.onepiece.nodes.TopBarBuilder;
import com.fennelin.plugin.theme.container.service.impl.LockMissedMsg;
import com.fennelin.plugin.theme.container.service.impl.Weather;
import com.fennelin.theme.graphic.engine.nodes.CCNode;
import com.fennelin.theme.graphic.engine.nodes.CCSprite;
import com.fennelin.theme.graphic.engine.nodes.impl.CCBitmapSprite;
import com.fennelin.theme.graphic.engine.nodes.impl.CloudSprite;
import com.fennelin.theme.graphic.engine.nodes.impl.TopBarSprite;
import com.fennelin.theme.graphic.gl.GDirector;
import com.fennelin.theme.graphic.gl.GSurfaceView;
import com.fennelin.theme.graphic.util.ImageUtil;
import com.fennelin.theme.graphic.util.debug.DebugHelper;

import java.util.List;

public class OnePieceDirector extends GDirector {

	/**
	 * Holds the clouds, tree and land as children, so the whole group can be shifted vertically by
	 * offsetY with one setPosition call.
	 */
	private CCNode cloudGroupSprite;// 云
	private OnePieceSprite onePieceSprite;
	/**
	 * Makes the body of onPause run only once until onResume clears the flag.
	 */
	private boolean isPause;
	/**
	 * True only while super.unlock() runs, so an onPause during that call skips changeMan.
	 */
	private boolean startUnlock;
	private DateTimeSprite dateTimeSprite; //时间日期布景
	private CCSprite bgSprite;
	private TopBarSprite topBarSprite;
	private GuideSprite guideNode;
	/**
	 * Set by release; once set, onTouch ignores all events.
	 */
	private boolean isRelease;

	public OnePieceDirector(Context ctx) {
		super(ctx);
		try {
			surfaceView = new GSurfaceView(ctx, true);
			attachInView(surfaceView);
			int bgId = R.drawable.onepiece_bg;
			// ImageUtil.SCALE is static and is read by the getDimenSize override below. It must be
			// set before any dimension in this constructor is computed.
			ImageUtil.SCALE = ImageUtil.getScale(bgId, getResource());
			bgSprite = new CCBitmapSprite(ctx, ImageUtil.scaleBitMap(bgId, ctx.getResources()));
			// offsetY is how much taller the scaled background is than the screen. For example, a
			// 1000 px background on a 900 px screen gives 100, and because 900 > 800 it is halved
			// to 50.
			float offsetY = bgSprite.getContentSizeRef().height - dm.heightPixels;
			
			if (dm.heightPixels > 800) {
				offsetY = offsetY / 2;
			}
			dateTimeSprite = new DateTimeSprite(ctx);
			TopBarBuilder topBarBuilder = new TopBarBuilder(ctx, this);
			topBarSprite = topBarBuilder.build();
			topBarBuilder.release();
			onePieceSprite = new OnePieceSprite(ctx, this);
			float x = (dm.widthPixels - onePieceSprite.getContentSizeRef().width) / 2;
			// Places the character's bottom edge 210 scaled units above the bottom of the screen,
			// before any shift is applied.
			float y = dm.heightPixels - getDimenSize(210) - onePieceSprite.getContentSizeRef().height;
			float newY = y + offsetY;
			// If the shifted position would overlap the date panel plus a 20-unit gap, offsetY is
			// recomputed to match. For example, with y=500, offsetY=50 and minY=600, newY becomes
			// 600 and offsetY becomes 100, so the cloud group moves the same distance as the
			// character.
			float minY = dateTimeSprite.getPositionRef().y + dateTimeSprite.getContentSizeRef().height + getDimenSize(20); //为了防止海贼寻找团跟时间重叠
			if (newY < minY) {
				offsetY = minY - y;
				newY = minY;
			}
			onePieceSprite.setPosition(x, newY);
			cloudGroupSprite = new CCNode(ctx);

			CloudSprite cloud1Sprite = new CloudSprite(ctx, R.drawable.onepiece_cloud1, 8);
			// Cloud y values use the unshifted y; the group's offsetY is applied to all of them
			// together through cloudGroupSprite.setPosition.
			cloud1Sprite.setPosition(dm.widthPixels - getDimenSize(44) - cloud1Sprite.getContentSizeRef().width, getDimenSize(47) + y);
			cloud1Sprite.setOrientation(1);
			cloud1Sprite.startAnim();
			CloudSprite cloud2Sprite = new CloudSprite(ctx, R.drawable.onepiece_cloud2, 6);
			cloud2Sprite.setPosition(getDimenSize(77), getDimenSize(92) + y);
			cloud2Sprite.setOrientation(1);
			cloud2Sprite.startAnim();
			CloudSprite cloud3Sprite = new CloudSprite(ctx, R.drawable.onepiece_cloud3, 7);
			cloud3Sprite.setPosition(dm.widthPixels/2, getDimenSize(310) + y);
			cloud3Sprite.setOrientation(1);
			cloud3Sprite.startAnim();
			CCSprite treeSprite = new CCBitmapSprite(ctx, ImageUtil.scaleEQScreenWidth(R.drawable.onepiece_tree, ctx.getResources()));
			treeSprite.setPosition(0, dm.heightPixels - treeSprite.getContentSizeRef().height);
			CCSprite landSprite = new CCBitmapSprite(ctx, ImageUtil.scaleEQScreenWidth(R.drawable.onepiece_land, ctx.getResources()));
			landSprite.setPosition(0, dm.heightPixels - landSprite.getContentSizeRef().height);
			cloudGroupSprite.addChild(cloud1Sprite);
			cloudGroupSprite.addChild(cloud2Sprite);
			cloudGroupSprite.addChild(cloud3Sprite);
			cloudGroupSprite.addChild(treeSprite);
			cloudGroupSprite.addChild(landSprite);
			cloudGroupSprite.setPosition(0, offsetY);
			// The guide exists only when it has not been shown; otherwise guideNode stays null,
			// and both doDraw and onTouch check for that.
			if (!hasShowGuide()) {
				guideNode = new GuideSprite(ctx, onePieceSprite.getPositionRef().y);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected float getDimenSize(float d) {
		// Multiplies every layout dimension by the background's scale factor, so positions follow
		// the scaled artwork.
		return super.getDimenSize(d) * ImageUtil.SCALE;
	}

	@Override
	public void onResume() {
		super.onResume();
		isPause = false;
	}

	@Override
	public void onPause() {
		// When the pause is not caused by unlocking, the character frame is switched with
		// changeMan and the thread sleeps 20 ms before the base pause runs.
		if (!isPause) {
			isPause = true;
			if (!startUnlock) { //是否开始解锁
				onePieceSprite.changeMan();
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			super.onPause();
		}
	}

	@Override
	public void unlock() {
		// Because the flag is reset after super.unlock() returns, only onPause calls made during
		// the unlock see it as true.
		startUnlock = true;
		super.unlock();
		startUnlock = false;
		onePieceSprite.changeMan();
	}

	@Override
	public void onSurfaceCreated(SurfaceView view) {

	}
	

	boolean hasShowGuide() {
		// Returns the hasShowGuide flag inherited from GDirector.
		return hasShowGuide;
	}

	@Override
	public void doDraw(Canvas canvas) {
		try {
			canvas = DebugHelper.getCanvas(canvas);
			// Drawing order sets the layering: later sprites cover earlier ones, so the guide
			// overlay is drawn last, on top of everything.
			bgSprite.visit(canvas);
			dateTimeSprite.visit(canvas);
			cloudGroupSprite.visit(canvas);
			onePieceSprite.visit(canvas);
			topBarSprite.visit(canvas);
			if (!hasShowGuide() && guideNode != null) {
				guideNode.visit(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onBatteryChange(String batteryLevel, boolean isCharging) {
		// These forwarders check for null because release sets the sprites to null.
		if (topBarSprite != null) topBarSprite.onBatteryChange(batteryLevel, isCharging);
	}

	public void missedCall(int num) {
		if (topBarSprite != null) topBarSprite.missedCall(num);
	}

	public void missedMsg(List<LockMissedMsg.MsgBean> msgBeans) {
		if (topBarSprite != null) topBarSprite.missedMsg(msgBeans);
	}

	public void onTimeChange() {
		if (dateTimeSprite != null) {
			dateTimeSprite.setDate();
		}
	}

	public void onWeatherChange(Weather weather) {
		//不使用天气
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returns true as soon as one handler consumes the event; once released, it always returns
		// false.
		boolean isClick = false;
		if (!isRelease) {
			if (!hasShowGuide() && guideNode != null && guideNode.onTouch(event))
				isClick = true;
			else if (topBarSprite.onTouch(event)) 
				isClick = true;
			else if (onePieceSprite.onTouch(event))
				isClick = true;
		}
		return isClick;
	}

	@Override
	public void release() {
		try {
			// Set first, so touch handling stops even if a release call below throws.
			isRelease = true;
			bgSprite.release();
			dateTimeSprite.release();
			topBarSprite.release();
			onePieceSprite.release();
			cloudGroupSprite.release();
			if (guideNode != null) {
				guideNode.release();
			}
		} catch (Exception e) {
		} finally {
			// The finally block nulls every reference even when a release call fails partway.
			bgSprite = null;
			cloudGroupSprite = null;
			onePieceSprite = null;
			dateTimeSprite = null;
			guideNode = null;
			topBarSprite = null;
			ctx = null;
			System.gc();
		}
	}

	@Override
	public void restoreUnlockBar() {
		// Delegates to the character sprite, which must not have been released yet.
		onePieceSprite.restoreUnlockBar();
	}

}
