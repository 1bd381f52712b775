package com.eldero.pertool.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eldero.pertool.android.activity.R;

/**
 * A ListView whose rows are reordered by dragging their handle (R.id.drag_list_item_image). A copy
 * of the row follows the finger and the list scrolls near its edges. On release the row's item is
 * moved inside an ArrayAdapter, and the DropListener is told the old and new positions.
 */
public class DragListView extends ListView {

	private static final int SCROLL_STEP = 8;

	private DropListener dropListener;
	/** Floating copy of the dragged row; null when no drag is under way. */
	private Bitmap dragBitmap;
	private final Paint dragPaint = new Paint();
	private int dragFrom;
	private int dragTo;
	/** Where the finger sits inside the grabbed row, so the copy does not jump. */
	private int dragOffset;
	private int dragY;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragPaint.setAlpha(180);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taking the DOWN here sends the rest of the gesture to onTouchEvent, so the list does not
		// scroll while a row is dragged. Touches away from a handle pass on.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** Starts a drag when the touch falls on a row's handle. */
	private boolean startDrag(int x, int y) {
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) {
			return false;
		}
		// pointToPosition gives an adapter position, while child views are counted from the first
		// visible row.
		View row = getChildAt(position - getFirstVisiblePosition());
		View handle = row.findViewById(R.id.drag_list_item_image);
		if (handle == null) {
			return false;
		}
		Rect bounds = new Rect(0, 0, handle.getWidth(), handle.getHeight());
		// This moves the handle's bounds into list coordinates so they can be compared with the
		// touch point.
		offsetDescendantRectToMyCoords(handle, bounds);
		// A row that is not laid out yet has zero size, and createBitmap throws for a zero width
		// or height.
		if (!bounds.contains(x, y) || row.getWidth() == 0 || row.getHeight() == 0) {
			return false;
		}
		dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(dragBitmap));
		dragFrom = position;
		dragTo = position;
		dragOffset = y - row.getTop();
		dragY = y;
		invalidate();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragBitmap == null) {
			return super.onTouchEvent(ev);
		}
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragY = y;
			// The list's horizontal middle always lies over a row. Over a divider or below the
			// last row, the previous target is kept.
			int position = pointToPosition(getWidth() / 2, y);
			if (position != INVALID_POSITION) {
				dragTo = position;
			}
			scrollNearEdges(y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cancel also hides the copy, but only UP moves the item.
			dragBitmap = null;
			invalidate();
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				drop(dragFrom, dragTo);
			}
			break;
		}
		return true;
	}

	/** Near the top or bottom quarter the list moves by a step, unless that end is reached. */
	private void scrollNearEdges(int y) {
		int edge = getHeight() / 4;
		// Example: height 800 gives edge 200. Above y 200 the rows move down by 8 px, showing
		// earlier ones; below y 600 they move up by 8 px.
		int step = y < edge ? SCROLL_STEP : (y > getHeight() - edge ? -SCROLL_STEP : 0);
		View first = getChildAt(0);
		if (step == 0 || first == null) {
			return;
		}
		if (step > 0 && getFirstVisiblePosition() == 0 && first.getTop() >= getPaddingTop()) {
			return;
		}
		if (step < 0 && getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom()) {
			return;
		}
		setSelectionFromTop(getFirstVisiblePosition(), first.getTop() + step);
	}

	@SuppressWarnings("unchecked")
	private void drop(int from, int to) {
		ListAdapter adapter = getAdapter();
		// Letting go over the row's own place changes nothing.
		if (adapter == null || from == to || to >= adapter.getCount()) {
			return;
		}
		// The rows show the adapter's own list, so the item moves there as well.
		if (adapter instanceof ArrayAdapter) {
			ArrayAdapter<Object> items = (ArrayAdapter<Object>) adapter;
			Object item = items.getItem(from);
			// With remove and then insert, the item ends at index to whichever way it was dragged.
			items.remove(item);
			items.insert(item, to);
		}
		if (dropListener != null) {
			dropListener.onDrop(from, to);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			// It is drawn after the children so the copy lies on top, and dragOffset keeps the
			// grabbed point under the finger.
			canvas.drawBitmap(dragBitmap, 0, dragY - dragOffset, dragPaint);
		}
	}
}
