/*
 * Overlay that teaches the unlock gesture: a lock icon near the bottom-left, an arrow placed just
 * below the character's y, and a hint text directly above the arrow. Tapping the lock sets
 * showGuide. While it is set, doDraw dims the screen and plays the arrow action, then the text
 * action. A later press after both actions finish clears showGuide and resets them. While the
 * guide is hidden, touches other than on the lock go to CCNode's onTouch.
 */
package com.fennelin.ls.theme.onepiece.nodes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.fennelin.ls.theme.onepiece.R;
import com.fennelin.theme.graphic.engine.nodes.CCNode;
import com.fennelin.theme.graphic.engine.nodes.impl.LockSprite;
import com.fennelin.theme.graphic.engine.nodes.impl.UnlockSprite;
import com.fennelin.theme.graphic.engine.nodes.impl.UnlockTxtSprite;

/**
 * 引导节点
 */
public class GuideSprite extends CCNode {

	public boolean showGuide;
	/**
	 * Translucent black, with alpha 0x99, painted over the whole canvas while the guide is
	 * showing.
	 */
	int bgColor = Color.parseColor("#99000000");
	private UnlockTxtSprite txtSprite;
	private UnlockSprite imgSprite;
	private LockSprite lockSprite; //锁图片

	public GuideSprite(Context ctx, float baseY) {
		super(ctx);
		float fontSize = getDimenSize(30);
		paint.setTextSize(fontSize);

		lockSprite = new LockSprite(ctx, R.drawable.onepiece_guide_lock);
		// Puts the lock 34 units above the bottom of the screen.
		float y = (dm.heightPixels - lockSprite.getContentSize().height - getDimenSize(34));
		lockSprite.setPosition(getDimenSize(140), y);
		lockSprite.startAnim();
		
		imgSprite = new UnlockSprite(ctx, R.drawable.onepiece_guide_up, 0, -getDimenSize(200));
		float imgX = (dm.widthPixels - imgSprite.getContentSizeRef().width) / 2;
		// baseY is the character's y, so the arrow sits 30 units below the character's top.
		float imgY = baseY + getDimenSize(30);
		imgSprite.setPos(imgX, imgY);
		
		txtSprite = new UnlockTxtSprite(ctx, "向下轻微拖动人物解锁", null, fontSize, getDimenSize(50));
		// Places the text so its bottom edge meets the top of the arrow.
		float bottomGuideTxtY = imgY - txtSprite.getContentSize().height;
		txtSprite.setPos((dm.widthPixels - txtSprite.getContentSizeRef().width) / 2, bottomGuideTxtY);
		addChild(lockSprite);
		addChild(imgSprite);
		addChild(txtSprite);
	}
	
	@Override
	public void release() {
		super.release();
		txtSprite = null;
		imgSprite = null;
		lockSprite = null;
	}
	
	@Override
	public synchronized void doDraw(Canvas canvas) {
		try {
			// Only one action runs per frame: the arrow's until its isOver is set, then the
			// text's.
			if(showGuide) {
				canvas.drawColor(bgColor);
				if(!imgSprite.isOver) imgSprite.startAction();
				else if (!txtSprite.isOver) txtSprite.startAction();
			}
			super.doDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized boolean onTouch(MotionEvent event) {
		// Defaults to true, so events are consumed unless the hidden-guide path calls
		// super.onTouch.
		boolean onTouched = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float x = event.getX();
			float y = event.getY();
			if (lockSprite.getBoundingBox().contains(x, y) && !showGuide) {
				showGuide = true;
				break;
			} else if (imgSprite.isOver && txtSprite.isOver && showGuide) {
				showGuide = false;
				imgSprite.reset();
				txtSprite.reset();
				break;
			}
		// An ACTION_DOWN that matches neither branch falls through to here. While the guide is
		// showing this returns true, which blocks touches to everything below.
		default:
			if (!showGuide) onTouched = super.onTouch(event);
			break;
		}
		return onTouched;
	}
	
}
