/*
 * Draws a scrolling two-series line chart of percentage values into an off-screen bitmap and
 * copies that bitmap to the screen on each draw. A SignalUpdateHandler message every 500 ms pushes
 * new values onto the front of availableHistory and actualHistory and invalidates the view, and
 * onDraw redraws both series from them. onSizeChanged computes the plot geometry and starts the
 * loop once the view has a size, resume restarts it, and stop cancels the pending message. The
 * geometry lives in static fields, so every instance shares the last layout computed.
 */
package com.system.tool.increase.wireless.strength;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

class DiagramView extends View {
	private static String logTag;
	private static int footerHeight;
	/**
	 * Pixels per percentage point, plotHeight / 100; a value v is drawn at originY + (100 - v) *
	 * scale, so 100 sits on the top edge and 0 on the bottom edge.
	 */
	private static float scale;
	/**
	 * Horizontal pixels between chart columns; the plot spans 80 steps to the right of originX.
	 */
	private static int stepX;
	private static int originX;
	private static int originY;
	/**
	 * Padding around the plot frame; initialize sets it to 2 on displays at most 480 pixels wide,
	 * and because it is static it then stays 2 for every instance.
	 */
	private static int margin;
	private static int plotHeight;
	/**
	 * 1x1 bitmap that createBuffer attaches to the canvas before the old buffer is recycled.
	 */
	public static final Bitmap blankBitmap;

	private Paint gridPaint;
	private Paint graphPaint;
	private Paint antiAliasPaint;
	private int viewWidth;
	private int viewHeight;
	private Bitmap buffer;
	private Canvas bufferCanvas;
	private int textWidth;
	private int textHeight;
	private Bitmap grayIndicator;
	private Bitmap blueIndicator;
	private Bitmap blackIndicator;
	private int bottomOffset;
	private int labelWidth;
	/**
	 * Flipped on every frame in actualMode to alternate the blue and black indicator.
	 */
	private boolean blinkState;
	private String availableLabel;
	private String actualLabel;
	private SignalUpdateHandler updateHandler;

	boolean running;
	Context context;
	Random random;

	int maxSignal;
	int baseSignal;
	boolean actualMode;
	/**
	 * Newest value is at index 0; the update handler trims both lists to 80 entries.
	 */
	ArrayList actualHistory;
	ArrayList availableHistory;
	/**
	 * False until the first frame after start, stop or resume has drawn the percent labels, legend
	 * and indicator caption. Those lie outside the area repainted each frame, so they stay in the
	 * buffer and are drawn only once.
	 */
	private boolean drawn;
	int idleCount;
	int idleLimit;
	/**
	 * Ticks left before the update handler picks a new currentSignal; the starting -1 forces a
	 * pick on the first tick.
	 */
	int countdown;
	int currentSignal;

	static {
		logTag = "DiagramView";
		footerHeight = 440;
		scale = 1.0f;
		margin = 4;
		blankBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
	}

	/**
	 * All three constructors set the same defaults and then call initialize, which replaces the
	 * null context with the given one.
	 */
	public DiagramView(Context context) {
		super(context);
		this.running = false;
		this.blinkState = false;
		this.context = null;
		this.random = new Random();
		this.maxSignal = 0;
		this.baseSignal = 0;
		this.actualMode = false;
		this.actualHistory = new ArrayList();
		this.availableHistory = new ArrayList();
		this.drawn = false;
		this.idleCount = 0;
		this.idleLimit = 0;
		this.countdown = -1;
		this.currentSignal = 0;
		this.initialize(context);
	}

	public DiagramView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.running = false;
		this.blinkState = false;
		this.context = null;
		this.random = new Random();
		this.maxSignal = 0;
		this.baseSignal = 0;
		this.actualMode = false;
		this.actualHistory = new ArrayList();
		this.availableHistory = new ArrayList();
		this.drawn = false;
		this.idleCount = 0;
		this.idleLimit = 0;
		this.countdown = -1;
		this.currentSignal = 0;
		this.initialize(context);
	}

	public DiagramView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet);
		this.running = false;
		this.blinkState = false;
		this.context = null;
		this.random = new Random();
		this.maxSignal = 0;
		this.baseSignal = 0;
		this.actualMode = false;
		this.actualHistory = new ArrayList();
		this.availableHistory = new ArrayList();
		this.drawn = false;
		this.idleCount = 0;
		this.idleLimit = 0;
		this.countdown = -1;
		this.currentSignal = 0;
		this.initialize(context);
	}

	/**
	 * Removes any pending update before posting, so at most one update message is ever queued for
	 * this view.
	 */
	void scheduleUpdate(int delayMillis) {
		this.updateHandler.removeMessages(1);
		this.updateHandler.sendMessageDelayed(this.updateHandler.obtainMessage(1), delayMillis);
	}

	private void initialize(Context context) {
		this.context = context;
		this.drawn = false;
		this.blueIndicator = BitmapFactory.decodeResource(context.getResources(), R.drawable.working_blue);
		this.blackIndicator = BitmapFactory.decodeResource(context.getResources(), R.drawable.working_black);
		this.grayIndicator = BitmapFactory.decodeResource(context.getResources(), R.drawable.working_gray);
		// Starting level for the generated signal, 20 to 59 inclusive.
		this.baseSignal = 20 + this.random.nextInt(40);
		this.updateHandler = new SignalUpdateHandler(this);
		this.graphPaint = new Paint();
		this.graphPaint.setColor(0xFFF34D08);
		this.graphPaint.setAntiAlias(true);
		this.graphPaint.setAlpha(255);
		this.graphPaint.setTextSize(25.0f);
		this.graphPaint.setStrokeWidth(5.0f);
		this.graphPaint.setStrokeCap(Paint.Cap.ROUND);
		this.gridPaint = new Paint();
		this.gridPaint.setAntiAlias(true);
		this.gridPaint.setAlpha(255);
		this.gridPaint.setStrokeWidth(3.0f);
		this.availableLabel = this.getResources().getString(R.string.available);
		this.actualLabel = this.getResources().getString(R.string.actual);
		// Text size and stroke widths depend on display width: at most 320 pixels gets 8-point
		// text, and at most 480 pixels gets thinner lines and a margin of 2.
		int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
		int textSize = 16;
		if (widthPixels <= 320) {
			textSize = 8;
		}
		this.gridPaint.setTextSize(textSize);
		Log.v(DiagramView.logTag, "ttttttttttt = " + textSize);
		Rect bounds = new Rect();
		// Measures the first three characters of the sample; textWidth is how far left of originX
		// the percent labels start.
		this.gridPaint.getTextBounds("109%", 0, 3, bounds);
		if (widthPixels <= 320) {
			this.textHeight = bounds.height() + 4;
			this.textWidth = 10 + bounds.width();
			// Places the legend below the plot, two text heights down, plus 10 pixels on wider
			// displays.
			this.bottomOffset = 2 * this.textHeight;
		} else {
			this.textHeight = 10 + bounds.height();
			this.textWidth = 15 + bounds.width();
			this.bottomOffset = 2 * this.textHeight + 10;
		}
		if (widthPixels <= 480) {
			this.gridPaint.setStrokeWidth(1.0f);
			this.graphPaint.setStrokeWidth(2.0f);
			DiagramView.margin = 2;
		} else {
			this.gridPaint.setStrokeWidth(3.0f);
			this.graphPaint.setStrokeWidth(5.0f);
		}
		this.gridPaint.getTextBounds(this.availableLabel, 0, this.availableLabel.length(), bounds);
		// Legend text width plus 20 pixels for the colour marker; onDraw subtracts it from the
		// right edge to right-align both legend lines.
		this.labelWidth = 20 + bounds.width();
		this.antiAliasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Draws the text in the grid paint and a 10x10 square in the series paint, ending 10 pixels
	 * left of the text, with its bottom on the baseline.
	 */
	private void drawLabel(String text, int left, int top, Paint paint) {
		this.bufferCanvas.drawText(text, left, top, this.gridPaint);
		Rect markerRect = new Rect(left - 20, top - 10, left - 10, top);
		this.bufferCanvas.drawRect(markerRect, paint);
	}

	/**
	 * Entry k is plotted at column 81 - k, so index 1 lands on the right edge and older entries
	 * move left; index 0's column 81 is clamped to 80, so its segment is vertical on that edge.
	 * Pairs with a null on either side are skipped. Example: with scale 2.96, value 60 maps to y =
	 * originY + 118.
	 */
	private void drawSeries(ArrayList historyValues) {
		for (int index = 0; index < historyValues.size() - 1; ++index) {
			if (historyValues.get(index) != null && historyValues.get(index + 1) != null) {
				int firstValue = DiagramView.clampPercent((int) historyValues.get(index));
				int secondValue = DiagramView.clampPercent((int) historyValues.get(index + 1));
				int secondColumn = 80 - index;
				int firstColumn = secondColumn + 1;
				int[] firstPoint = new int[]{originX + firstColumn * stepX, (int) ((100 - firstValue) * scale + originY)};
				int[] segmentEnd = new int[]{originX + secondColumn * stepX, (int) ((100 - secondValue) * scale + originY)};
				DiagramView.clampPoint(firstPoint);
				DiagramView.clampPoint(segmentEnd);
				this.bufferCanvas.drawLine(firstPoint[0], firstPoint[1], segmentEnd[0], segmentEnd[1], this.graphPaint);
			}
		}
	}

	/**
	 * Pins a point into the plot rectangle: originX to originX + 80 steps across, originY to
	 * originY + plotHeight down.
	 */
	private static void clampPoint(int[] point) {
		point[0] = point[0] > originX + stepX * 80 ? originX + stepX * 80 : point[0];
		point[0] = point[0] < originX ? originX : point[0];
		point[1] = point[1] > originY + plotHeight ? originY + plotHeight : point[1];
		point[1] = point[1] < originY ? originY : point[1];
	}

	private static int clampPercent(int n) {
		if (n < 0) {
			n = 0;
		}
		if (n > 100) {
			n = 100;
		}
		return n;
	}

	/**
	 * Does nothing until onSizeChanged has recorded a nonzero size, because the buffer cannot be
	 * sized before then; otherwise builds the buffer and posts an immediate update.
	 */
	private void start() {
		if (this.viewWidth == 0 || this.viewHeight == 0) {
			return;
		}
		this.createBuffer();
		this.running = true;
		this.maxSignal = 0;
		this.scheduleUpdate(0);
	}

	private void createBuffer() {
		// Switching to blankBitmap detaches the canvas from the old buffer before that bitmap is
		// recycled below.
		if (this.bufferCanvas == null) {
			this.bufferCanvas = new Canvas();
		} else {
			this.bufferCanvas.setBitmap(DiagramView.blankBitmap);
		}
		if (this.buffer != null) {
			this.buffer.recycle();
		}
		this.buffer = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
		this.bufferCanvas.setBitmap(this.buffer);
	}

	/**
	 * Removing the pending message ends the update loop, and the handler stops rescheduling once
	 * running is false. Clearing drawn makes the next frame redraw the static text.
	 */
	public final void stop() {
		this.running = false;
		this.updateHandler.removeMessages(1);
		this.drawn = false;
	}

	public final void setActualMode(boolean actualMode) {
		this.actualMode = actualMode;
	}

	/**
	 * Restarts only if stopped; if the view has no size yet, start does nothing and onSizeChanged
	 * starts the loop later.
	 */
	public final void resume() {
		if (!this.running) {
			this.start();
		}
		this.drawn = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draw the background.
		this.gridPaint.setColor(0xFF1A1C1B);
		// Repainting the plot area each frame erases the previous lines; it begins at originX -
		// margin, so the percent labels further left survive.
		this.bufferCanvas.drawRect(
				new Rect(originX - margin, originY - margin, originX + stepX * 80 + 3, originY + plotHeight + margin),
				this.gridPaint);
		this.gridPaint.setColor(0xFF24E43D);
		this.bufferCanvas.drawRect(
				new Rect(originX - margin, originY - margin, originX, originY + plotHeight + margin), this.gridPaint);
		this.gridPaint.setColor(0xFF097D27);
		this.bufferCanvas.drawRect(
				new Rect(originX + stepX * 80, originY - 1, originX + stepX * 80 + 1, originY + plotHeight + 1),
				this.gridPaint);
		this.gridPaint.setColor(0xFF24E43D);
		this.bufferCanvas.drawRect(new Rect(originX - margin, originY + plotHeight, originX + stepX * 80,
				originY + plotHeight + margin), this.gridPaint);
		this.gridPaint.setColor(0xFF097D27);
		this.bufferCanvas.drawRect(new Rect(originX - 1, originY, originX + stepX * 80, originY - 1), this.gridPaint);
		this.gridPaint.setColor(0xFF097D27);
		// Horizontal grid lines every 20%
		for (int gridLevel = 80; gridLevel > 0; gridLevel -= 20) {
			// Lines at 80, 60, 40 and 20 scale units below originY, matching the 20% to 80%
			// labels.
			Rect rect = new Rect(originX, (int) (gridLevel * scale + originY), originX + stepX * 80,
					(int) (gridLevel * scale + originY + 1.0f));
			this.bufferCanvas.drawRect(rect, this.gridPaint);
		}
		this.gridPaint.setColor(0xFF097D27);
		// Labels 100% down to 0% in steps of 20; drawn is tested in the loop condition, so they
		// are drawn once per start.
		for (int percent = 100; percent >= 0 && !this.drawn; percent -= 20) {
			this.bufferCanvas.drawText(percent + "% ",
					originX - this.textWidth, (int) ((100 - percent) * scale) + originY,
					this.gridPaint);
		}
		this.graphPaint.setColor(0xFF00FF43);
		this.drawSeries(this.availableHistory);
		if (!this.drawn) {
			this.drawLabel(this.availableLabel, originX + stepX * 80 + 1 - this.labelWidth,
					originY + plotHeight + this.bottomOffset, this.graphPaint);
		}
		this.graphPaint.setColor(0xFFF34D08);
		this.drawSeries(this.actualHistory);
		if (!this.drawn) {
			this.drawLabel(this.actualLabel, originX + stepX * 80 + 1 - this.labelWidth,
					originY + plotHeight + this.bottomOffset + this.textHeight, this.graphPaint);
		}
		int indicatorX;
		int indicatorY;
		// In actualMode the indicator alternates blue and black on each frame, one change per 500
		// ms update; otherwise it is gray.
		if (this.actualMode) {
			if (this.blinkState) {
				indicatorX = originX - margin;
				indicatorY = originY + plotHeight + this.bottomOffset - 10;
				this.bufferCanvas.drawBitmap(this.blueIndicator, indicatorX, indicatorY, this.gridPaint);
			} else {
				indicatorX = originX - margin;
				indicatorY = originY + plotHeight + this.bottomOffset - 10;
				this.bufferCanvas.drawBitmap(this.blackIndicator, indicatorX, indicatorY, this.gridPaint);
			}
			this.blinkState = !this.blinkState;
		} else {
			indicatorX = originX - margin;
			indicatorY = originY + plotHeight + this.bottomOffset - 10;
			this.bufferCanvas.drawBitmap(this.grayIndicator, indicatorX, indicatorY, this.gridPaint);
		}
		if (!this.drawn) {
			// The caption starts one indicator height right of the indicator and is vertically
			// centred against it.
			indicatorX = originX - margin + this.blueIndicator.getHeight();
			indicatorY = originY + plotHeight + this.bottomOffset - 10 + this.blueIndicator.getHeight() / 2
					+ this.textHeight / 2;
			this.bufferCanvas.drawText("INDICATOR LIGHT", indicatorX, indicatorY, this.gridPaint);
		}
		if (!this.drawn) {
			this.drawn = true;
		}
		// Everything is drawn into the buffer, so the finished frame reaches the view canvas in
		// one copy.
		canvas.drawBitmap(this.buffer, 0.0f, 0.0f, null);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		// Example: 480x800 gives originY 24, originX 48, footerHeight 480 (60% of height, 62% when
		// width is at most 320), plotHeight 296, scale 2.96 and stepX ceil(384 / 80) = 5.
		DiagramView.originY = (int) (w * 0.05f);
		DiagramView.originX = (int) (w * 0.1f);
		if (w <= 320) {
			DiagramView.footerHeight = (int) (h * 0.62f);
		} else {
			DiagramView.footerHeight = (int) (h * 0.6f);
		}
		DiagramView.plotHeight = this.viewHeight - originY - DiagramView.footerHeight;
		DiagramView.scale = DiagramView.plotHeight / 100.0f;
		DiagramView.stepX = (int) Math.ceil((w - originX * 2) / 80.0f);
		// Builds a buffer for the new size, then starts the update loop if it is not already
		// running.
		this.createBuffer();
		if (!this.running) {
			this.start();
		}
	}
}
