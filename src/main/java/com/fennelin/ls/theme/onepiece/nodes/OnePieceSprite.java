/*
 * Draws a tappable character bitmap and an explosion frame animation, and turns a downward drag on
 * the character into an unlock gesture. onTouch records the press and squashes the sprite
 * vertically as the finger moves down. On release it either springs back, starts the explosion,
 * or, once the drag passed the unlock threshold, runs a short pulse that itself starts the
 * explosion. doDraw advances the explosion on each draw. The bombing and unlock flags it shares
 * with onTouch decide whether the character is drawn or swapped, and whether gDirector.unlock() is
 * called when the animation wraps.
 */
package com.fennelin.ls.theme.onepiece.nodes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.fennelin.ls.theme.onepiece.R;
import com.fennelin.plugin.theme.sound.SoundPlayer;
import com.fennelin.theme.graphic.engine.actions.instant.CCCallFunc;
import com.fennelin.theme.graphic.engine.actions.interval.CCScaleTo;
import com.fennelin.theme.graphic.engine.actions.interval.CCSequence;
import com.fennelin.theme.graphic.engine.nodes.CCNode;
import com.fennelin.theme.graphic.gl.GDirector;
import com.fennelin.theme.graphic.node.impl.FrameNode;
import com.fennelin.theme.graphic.util.LogUtil;
import com.fennelin.theme.graphic.util.SoundPoolPlayerImpl;

import java.util.Random;

/**
 * 人物精灵
 */
public class OnePieceSprite extends CCNode {

    /**
     * Current character image, replaced and recycled by changeMan; it must be loaded before the
     * constructor reads its size.
     */
    protected Bitmap bitmap;

    /**
     * Rebuilt on every transform call and used by doDraw to place the bitmap.
     */
    protected Matrix matrix = new Matrix();
    /**
     * Pivot for scale, skew and rotation: the horizontal middle and the bottom edge of the sprite,
     * so a vertical squash keeps the bottom in place.
     */
    protected float centerY;
    protected float centerX;
    /**
     * Starts at -1 so the first random pick can never count as a repeat.
     */
    private int currentIdx = -1;
    //爆炸动画
    private FrameNode bombNode;
    /**
     * True from startBomb until doDraw sees the explosion frame wrap back; while it is set,
     * onTouch consumes every event.
     */
    private boolean bombing;
    private static final int MAX_FRAME_IDX = 7;

    private float downX;
    private float downY;
    /**
     * Vertical drag distance, positive when the finger moves down.
     */
    private float diffY;
    /**
     * Threshold in pixels beyond which a press counts as a drag instead of a tap.
     */
    private float touchDis;
    private boolean isMove;

    private boolean isTouch;
    /**
     * Recomputed on every move while touching; otherwise it is reset only by restoreUnlockBar.
     */
    private boolean unlock;
    /**
     * Counts scaleAnimation steps; four scale actions run before it goes back to 0.
     */
    private int times;//放大缩小的次数
    private GDirector gDirector;//用来解锁
    private SoundPlayer soundPlayer;

    public OnePieceSprite(Context ctx, GDirector gDirector) {
        super(ctx);
        this.gDirector = gDirector;
        bombNode = new FrameNode(ctx, R.drawable.onepiece_bomb1, R.drawable.onepiece_bomb8, 100);

        // changeMan must run before setContentSize because it loads the first bitmap.
        changeMan();
        setContentSize(bitmap.getWidth(), bitmap.getHeight());
        soundPlayer = new SoundPoolPlayerImpl(ctx, R.raw.onepiece_scream);

        //大约10像素的触摸范围
        touchDis = getDimenSize(10);
    }

    @Override
    public void setPosition(float x, float y) {
        // The explosion ignores x: it is centred on the screen width and placed 45 dp above the
        // sprite's y.
        super.setPosition(x, y);
        //爆炸效果设置最新位置
        bombNode.setPosition((dm.widthPixels - bombNode.getFirstFrame().getWidth()) / 2, y - getDimenSize(45));
    }

    @Override
    public void transform(Canvas canvas) {
        super.transform(canvas);
        centerX = transformer.position_.x + this.contentSize_.width / 2;
        centerY = transformer.position_.y + this.contentSize_.height;

        matrix.reset();
        matrix.setTranslate(transformer.position_.x, transformer.position_.y);

        // With the bottom-centre pivot, scaleY 0.7 shrinks a 400-pixel-tall figure to 280 pixels
        // while its bottom edge stays fixed.
        if (1 != transformer.scaleX_ || 1 != transformer.scaleY_) {
            matrix.postScale(transformer.scaleX_, transformer.scaleY_, centerX, centerY);
        }

        if (0 != transformer.skewX_ || 0 != transformer.skewY_) {
            matrix.postSkew(transformer.skewX_, transformer.skewY_, centerX, centerY);
        }

        if (0 != transformer.rotation_) {
            matrix.postRotate(transformer.rotation_, centerX, centerY);
        }
    }

    @Override
    public void doDraw(Canvas canvas) {
        super.doDraw(canvas);

        // A newFrame lower than lastFrame means the frame counter wrapped past the last frame, so
        // the explosion has finished.
        int lastFrame = 0;
        int newFrame = 0;
        boolean restartFrame = false;
        if (bombing) {
            lastFrame = bombNode.getFrame();
            newFrame = bombNode.logic();
            restartFrame = newFrame < lastFrame;
            LogUtil.d("lastFrame " + lastFrame + " newFrame " + newFrame);
        }
        // The figure is hidden only during an unlocking explosion, from frame 4 on or on the draw
        // where it wraps; a tap explosion never hides it.
        if (!(unlock && (bombing && newFrame >= 4 || restartFrame))) {
            //未解锁或爆炸未到第4帧时显示人物
            LogUtil.d("人物出现");
            canvas.drawBitmap(bitmap, matrix, paint);
        } else {
            //人物消失
            LogUtil.d("人物消失 ");
        }

        if (bombing) {
            // On the wrap the explosion is not drawn, and an unlocking explosion hands over to
            // gDirector.unlock().
            if (newFrame < lastFrame) {
                //播动画已从最后一帧跳回第一帧,动画播完
                bombing = false;
                if (unlock) {
                    gDirector.unlock();
                }
            } else {
                bombNode.drawFrame(canvas);
                // Runs on exactly one draw per explosion, when frame 3 turns into frame 4.
                if (newFrame == 4 && lastFrame == 3) {
                    soundPlayer.startPlay();
                    //爆炸到第5帧时播放声音并更换人物
                    if (!unlock) {
                        // A tap explosion swaps in a new figure while the blast covers it; an
                        // unlocking one skips this because the figure is already hidden.
                        changeMan();
                    }
                }
            }
        }
    }

    public void changeMan() {
        //换下一个图片
        //随机数
        Random random = new Random();
        // nextInt(7) yields 0 to 6. A repeat of the current index is bumped by one, so 6 can
        // become 7, and the same figure is never picked twice in a row.
        int idx = random.nextInt(MAX_FRAME_IDX);
        if (currentIdx == idx) {
            idx++;
            if (idx > MAX_FRAME_IDX) {
                idx = 0;
            }
        }
        currentIdx = idx;
        // This assumes the person drawables have consecutive resource ids starting at man1.
        Bitmap newBitmap = getBitmap(R.drawable.onepiece_man1 + currentIdx);
        // The replaced bitmap is recycled only when getBitmap returned a different object.
        if (bitmap != null && bitmap != newBitmap) {
            recycleBitmap(bitmap);
        }
        bitmap = newBitmap;

        LogUtil.d("changeMan");
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // While an explosion plays, touches are consumed and ignored.
        if (bombing) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isTouch) {
                    diffY = y - downY;
                    if (!isMove) {
                        // Once a press has moved beyond touchDis on either axis, it stays a drag
                        // until the next press.
                        isMove = Math.abs(diffY) > touchDis;
                        if (!isMove) {
                            //横向滑动超过阈值也算移动
                            isMove = Math.abs(x - downX) > touchDis;
                        }
                    }
                    // Fraction of height left after dragging down. For example, a height of 400
                    // and diffY 120 give 0.7, which sets unlock; diffY 200 gives 0.5, the floor
                    // applied below.
                    float scaleY = (contentSize_.height - diffY) / contentSize_.height;
                    //0.7时候让其消失
                    //假如滑动高度是图片的30%,则解锁
                    unlock = scaleY <= 0.7f;
                    scaleY = Math.max(scaleY, 0.5f);
                    LogUtil.d("diffY " + diffY + " scaleY " + scaleY);
                    // Drags under 10 dp do not squash the sprite; if it is already squashed and
                    // the finger comes back up, the scale follows but is capped at 1.
                    if (diffY > getDimenSize(10)) { //放大缩小,向下滑动X像素开始loadingbar动画
                        setScaleY(scaleY);
                    } else if (getScaleY() < 1.0f) {
                        if (scaleY > 1.0f) {
                            scaleY = 1.0f;
                        }
                        setScaleY(scaleY);
                    }

                }
                break;
            case MotionEvent.ACTION_DOWN:
                //解锁滑动过程中不能点击
                if (!unlock) {
                    // Only presses inside the sprite's bounding box start a gesture; other presses
                    // fall through to super.onTouch.
                    if (getBoundingBox().contains(x, y)) {
                        downY = y;
                        downX = x;
                        isTouch = true;
                        isMove = false;
                        return true;
                    }
                    break;
                }
                // The unlock threshold was already reached, so the press is consumed but starts
                // nothing.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isTouch) {
                    if (unlock) {
                        //解锁图标开始放大缩小,为解锁先触发放大缩小
                        scaleAnimation();
                    } else if (isMove) {
                        //这里需要将界面改回来
                        if (getScaleY() != 1) {
                            // Animates scaleY back to 1 over 0.1 s and keeps scaleX.
                            CCScaleTo scale = CCScaleTo.action(0.1f, getScaleX(), 1f);
                            runAction(scale);
                        }
                    } else {
                        // A press that never moved past touchDis is a tap and triggers the
                        // explosion.
                        startBomb();
                    }
                    isTouch = false;
                    return true;
                }
                break;
        }
        return super.onTouch(event);
    }

    //动画放大缩小
    public void scaleAnimation() {
        // Runs again through its own CCCallFunc after each 0.1 s scale action. Calls 1 to 4 scale
        // to 1.0, 0.99, 1.0 and 1.0; the fifth call resets times to 0 and ends the chain.
        if (times > 3) {
            times = 0;
        } else {
            times++;
            float newScale = 1.0f;
            if (times == 1) {
                //第一次放大缩小播放人物爆炸效果
                startBomb();
            } else if (times == 2) {
                newScale = 0.99f;
            } else if (times == 3) {
                newScale = 1.0f;
            }
            CCScaleTo scale = CCScaleTo.action(0.1f, getScaleX(), newScale);
            runAction(CCSequence.actions(scale, CCCallFunc.action(this, "scaleAnimation")));
        }
    }

    /**
     * Clears the squash and the unlock flag, so the figure is drawn and can be touched again.
     */
    public void restoreUnlockBar() {
        setScaleY(1.0f);
        unlock = false;
    }

    //开始爆炸动画
    private void startBomb() {
        // Calls made during an explosion are ignored instead of restarting it at frame 0.
        if (!bombing) {
            bombing = true;//开始播放爆炸动画
            bombNode.setFrame(0);
        }
    }

    @Override
    public void release() {
        super.release();
        // Frees the current figure, the explosion frames and the sound player.
        recycleBitmap(bitmap);
        bombNode.release();
        soundPlayer.release();
    }
}
