package com.meltevel.gallerylock.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 grid of dots. Dragging a finger through the dots builds a pattern; the listener
 * gets the chosen cells when the finger is lifted.
 */
public class LockPatternView extends View {
	private static final int COLOR_DOT = 0xFFBBBBBB;
	private static final int COLOR_CORRECT = 0xFF33B5E5;
	private static final int COLOR_WRONG = 0xFFFF4444;
	/** Part of a cell's size, around its centre, that picks the cell. */
	private static final float HIT_FACTOR = 0.6f;

	private OnPatternListener listener;
	private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);
	private final boolean[][] chosen = new boolean[3][3];

	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean inStealthMode = false;
	private boolean tactileFeedbackEnabled = true;
	private boolean patternInProgress = false;

	/** Finger position while drawing, for the line to the last cell. */
	private float inProgressX = -1;
	private float inProgressY = -1;

	private float cellWidth;
	private float cellHeight;

	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		dotPaint.setStyle(Paint.Style.FILL);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedbackEnabled = enabled;
	}

	/**
	 * Stops drawing the path while it is entered; a Wrong pattern is still shown.
	 */
	public void hidePattern() {
		inStealthMode = true;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		resetPattern();
	}

	private void resetPattern() {
		pattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				chosen[i][j] = false;
			}
		}
		displayMode = DisplayMode.Correct;
		patternInProgress = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int min = (int) (240 * getResources().getDisplayMetrics().density);
		int w = measureSide(widthMeasureSpec, min);
		int h = measureSide(heightMeasureSpec, min);
		// keep the grid square
		int size = Math.min(w, h);
		setMeasuredDimension(size, size);
	}

	private static int measureSide(int spec, int wanted) {
		int size = MeasureSpec.getSize(spec);
		switch (MeasureSpec.getMode(spec)) {
		case MeasureSpec.UNSPECIFIED:
			return wanted;
		default:
			return size;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		cellWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0f;
		cellHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * cellWidth + cellWidth / 2f;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight + cellHeight / 2f;
	}

	/** Row or column hit by a coordinate, or -1. */
	private int hitIndex(float pos, float start, float cell) {
		float band = cell * HIT_FACTOR;
		for (int i = 0; i < 3; i++) {
			float low = start + i * cell + (cell - band) / 2f;
			if (pos >= low && pos <= low + band) return i;
		}
		return -1;
	}

	/**
	 * Adds the cell under the point, if any and not yet chosen. A cell skipped over on a
	 * straight line between two chosen cells is added first. Returns the new cell or null.
	 */
	private PatternCell detectAndAddHit(float x, float y) {
		int row = hitIndex(y, getPaddingTop(), cellHeight);
		int column = hitIndex(x, getPaddingLeft(), cellWidth);
		if (row < 0 || column < 0 || chosen[row][column]) return null;
		if (!pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			int dRow = row - last.getRow();
			int dColumn = column - last.getColumn();
			if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
				int midRow = last.getRow() + dRow / 2;
				int midColumn = last.getColumn() + dColumn / 2;
				if (!chosen[midRow][midColumn]) addCell(PatternCell.of(midRow, midColumn));
			}
		}
		PatternCell cell = PatternCell.of(row, column);
		addCell(cell);
		if (tactileFeedbackEnabled) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
					| HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
		return cell;
	}

	private void addCell(PatternCell cell) {
		chosen[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) return false;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			resetPattern();
			if (detectAndAddHit(event.getX(), event.getY()) != null) startPattern();
			inProgressX = event.getX();
			inProgressY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			int n = event.getHistorySize();
			for (int i = 0; i <= n; i++) {
				float x = i < n ? event.getHistoricalX(i) : event.getX();
				float y = i < n ? event.getHistoricalY(i) : event.getY();
				boolean wasEmpty = pattern.isEmpty();
				if (detectAndAddHit(x, y) != null && wasEmpty) startPattern();
			}
			inProgressX = event.getX();
			inProgressY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			boolean wasEmpty = pattern.isEmpty();
			if (detectAndAddHit(event.getX(), event.getY()) != null && wasEmpty) startPattern();
			if (!pattern.isEmpty()) {
				patternInProgress = false;
				if (listener != null) listener.onPatternComplete(new ArrayList<PatternCell>(pattern));
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			boolean started = patternInProgress;
			resetPattern();
			if (started && listener != null) listener.onPatternAbort();
			return true;
		default:
			return false;
		}
	}

	private void startPattern() {
		patternInProgress = true;
		displayMode = DisplayMode.Correct;
		if (listener != null) listener.onPatternStart();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean drawPath = !inStealthMode || displayMode == DisplayMode.Wrong;
		int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		float radius = Math.min(cellWidth, cellHeight) / 10f;

		if (drawPath && !pattern.isEmpty()) {
			pathPaint.setColor(color);
			pathPaint.setAlpha(128);
			pathPaint.setStrokeWidth(radius);
			path.rewind();
			List<PatternCell> cells = pattern;
			for (int i = 0; i < cells.size(); i++) {
				PatternCell cell = cells.get(i);
				float x = centerX(cell.getColumn());
				float y = centerY(cell.getRow());
				if (i == 0) path.moveTo(x, y);
				else path.lineTo(x, y);
			}
			if (patternInProgress) path.lineTo(inProgressX, inProgressY);
			canvas.drawPath(path, pathPaint);
		}

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				boolean on = drawPath && chosen[i][j];
				dotPaint.setColor(on ? color : COLOR_DOT);
				canvas.drawCircle(centerX(j), centerY(i), on ? radius * 1.5f : radius, dotPaint);
			}
		}
	}
}
