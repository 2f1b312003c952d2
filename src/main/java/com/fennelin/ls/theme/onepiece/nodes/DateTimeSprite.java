/*
 * A node that draws the clock panel: a background image, a large hour:minute text, and date and
 * weekday texts each laid on a green rounded bar, formatted with English-locale patterns. The
 * constructor lays everything out relative to the node's own position and width. It then calls
 * setDate, which OnePieceDirector also calls on each time change. The director reads this node's
 * position and final height to keep the character below it.
 */
package com.fennelin.ls.theme.onepiece.nodes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.fennelin.ls.theme.onepiece.R;
import com.fennelin.theme.graphic.engine.nodes.CCNode;
import com.fennelin.theme.graphic.engine.nodes.CCSprite;
import com.fennelin.theme.graphic.engine.nodes.impl.CCBitmapSprite;
import com.fennelin.theme.graphic.engine.nodes.impl.RoundRectSprite;
import com.fennelin.theme.graphic.engine.nodes.impl.TimeSprite;
import com.fennelin.theme.graphic.util.StandardUI;
import com.fennelin.theme.graphic.util.TimeHelper;
import com.fennelin.theme.graphic.util.TimeHelperImpl;
import com.fennelin.theme.graphic.util.debug.DebugHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTimeSprite extends CCNode {
	private TimeSprite hourMinSprite;
	private TimeSprite dateSprite;
	private TimeSprite weekSprite;
	private TimeHelper timeHelper;

	public DateTimeSprite(Context ctx) {
		super(ctx);
		drawBoundingRect(DebugHelper.DEBUG);
		// Formats a 24-hour "HH:mm" time, a date made of year, full English month name and day,
		// and the full weekday name in parentheses.
		this.timeHelper = new TimeHelperImpl.Builder().hourMinStr("HH:mm")
				.dateFormat(new SimpleDateFormat("yyyy·MMMM·dd",Locale.ENGLISH))
				.weekFormat(new SimpleDateFormat("(EEEE)",Locale.ENGLISH))
				.build();

		CCSprite timeBgSprite = new CCBitmapSprite(ctx, R.drawable.onepiece_time_bg);

		// 在不同屏幕尺寸下面, 获取合适的y轴移动偏移值
		float factor = (StandardUI.heightPixels - 480) > 0 ? ((dm.heightPixels - 480)
				/ (float) (StandardUI.heightPixels - 480)) : 0;
		// factor scales the panel's downward offset for screens between 480 px and
		// StandardUI.heightPixels tall, clamped to the range 0 to 1. For example, a reference
		// height of 1280 and a screen height of 880 give 400/800 = 0.5, so y = 50 + 50 scaled
		// units. Screens at or below 480 px, or a reference height at or below 480, give 0.
		factor = Math.max(Math.min(factor, 1.0f), 0.0f);

		this.setPosition((dm.widthPixels-timeBgSprite.getContentSizeRef().width)/2, getDimenSize(50) + (getDimenSize(100) * factor));

		// Temporary height that reaches to the bottom of the screen; it is replaced once the bars
		// are laid out.
		this.setContentSize(timeBgSprite.getContentSizeRef().width, dm.heightPixels-getPositionRef().y);
		Typeface typeface = createFont("gulim");
		hourMinSprite = new TimeSprite(ctx);
		hourMinSprite.setTypeFace(typeface);
		hourMinSprite.setTextSize(getDimenSize(128));
		int color = Color.WHITE;
		hourMinSprite.getPaintRef().setColor(color);
		hourMinSprite.setText(timeHelper.getHourMin());
		// Centers the time text horizontally, using the width of the text set at construction.
		hourMinSprite.setPosition((getContentSizeRef().width-hourMinSprite.getContentSizeRef().width)/2, getDimenSize(32) + hourMinSprite.getContentSizeRef().height);

		int bgColor = Color.parseColor("#40a078");
		RoundRectSprite dateRoundRectSprite = new RoundRectSprite(ctx, getDimenSize(30), bgColor);
		float paddingX = getDimenSize(33);
		// Both bars are inset paddingX on each side and are 60 units tall. The date bar starts 24
		// units below the background image, and the weekday bar starts 26 units below the date
		// bar.
		dateRoundRectSprite.setContentSize(contentSize_.width - 2*paddingX, getDimenSize(60));
		dateRoundRectSprite.setPosition(paddingX, timeBgSprite.getContentSizeRef().height + getDimenSize(24));
		RoundRectSprite weekRoundRectSprite = new RoundRectSprite(ctx, getDimenSize(30), bgColor);
		weekRoundRectSprite.setContentSize(contentSize_.width - 2*paddingX, getDimenSize(60));
		weekRoundRectSprite.setPosition(paddingX, dateRoundRectSprite.getPositionRef().y + dateRoundRectSprite.getContentSizeRef().height + getDimenSize(26));
		dateSprite = new TimeSprite(ctx);
		dateSprite.setTypeFace(typeface);
		dateSprite.setTextSize(getDimenSize(32));
		dateSprite.getPaintRef().setColor(color);
		dateSprite.setText(timeHelper.getDate());
		// Vertically centers the date text in its bar. For example, bar y=400, bar height 60 and
		// text height 30 give 400 + 15 + 30 = 445.
		dateSprite.setPosition(0, dateRoundRectSprite.getPositionRef().y + (dateRoundRectSprite.getContentSizeRef().height - dateSprite.getContentSizeRef().height)/2 + dateSprite.getContentSizeRef().height);
		weekSprite = new TimeSprite(ctx);
		weekSprite.setTypeFace(typeface);
		weekSprite.setTextSize(getDimenSize(40));
		weekSprite.getPaintRef().setColor(color);
		weekSprite.setText(timeHelper.getWeek());
		// Unlike the date text, the weekday text is not centered: its y is the bar top plus the
		// text height.
		weekSprite.setPosition(0, weekRoundRectSprite.getPositionRef().y + weekSprite.getContentSizeRef().height);
		// The final height ends at the bottom of the weekday bar; OnePieceDirector adds this
		// height to the node's y to compute minY.
		setContentSize(contentSize_.width, weekRoundRectSprite.getPositionRef().y + weekRoundRectSprite.getContentSizeRef().height);
		addChild(timeBgSprite);  //背景图片
		addChild(hourMinSprite); //小时分钟字体
		addChild(dateRoundRectSprite);
		addChild(dateSprite);  //日期字体
		addChild(weekRoundRectSprite);
		addChild(weekSprite);  //星期字体
		// Replaces the initial texts with the uppercased versions that setDate produces.
		setDate();
	}
	
	public void setDate() {
		// The helper must refresh its time before any of the three strings is read.
		timeHelper.updateDate();
		hourMinSprite.setText(timeHelper.getHourMin());
		dateSprite.setText(timeHelper.getDate().toUpperCase(Locale.ENGLISH));
		weekSprite.setText(timeHelper.getWeek().toUpperCase(Locale.ENGLISH));
	}

}
