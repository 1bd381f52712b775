package com.eldero.pertool.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.pertool.android.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView whose first row (adapter position 0) is a pull-to-refresh header. Pulling the top of
 * the list down past the header's height and letting go shows the refreshing state and calls the
 * RefreshListener; the screen ends that state with finishRefresh() once its request is done.
 */
public class PushRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * DONE is the start state and keeps the header hidden.
	 */
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	/** The header follows a third of the finger's travel. */
	private static final int RATIO = 3;

	private View headView;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView tipsView;
	private TextView lastUpdatedView;
	private RotateAnimation upAnimation;
	private RotateAnimation downAnimation;
	private int headHeight;
	private int state = DONE;
	/** True while a touch that began at the top of the list is being followed. */
	private boolean recording;
	private int startY;
	private int firstVisible;
	private RefreshListener refreshListener;

	public PushRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(R.layout.pull_refresh_header, this, false);
		arrowView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// The header is measured before layout so headHeight is known both for the hiding padding
		// and for the pull threshold.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		// A negative top padding as tall as the header keeps it out of sight until pulled.
		headView.setPadding(0, -headHeight, 0, 0);
		// It is added in the constructor, before any adapter is set, and cannot be selected.
		addHeaderView(headView, null, false);
		setOnScrollListener(this);

		upAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		upAnimation.setDuration(250);
		upAnimation.setFillAfter(true);
		downAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		downAnimation.setDuration(250);
		downAnimation.setFillAfter(true);
	}

	public void setonRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Shows the refreshing header without calling the listener: the caller sends its own request.
	 */
	public void showLoading() {
		// setSelection(0) scrolls the header row into view.
		setState(REFRESHING);
		setSelection(0);
	}

	/**
	 * Hides the header again and records the time of this update.
	 */
	public void finishRefresh() {
		setState(DONE);
		// The time uses the device's default locale and time zone.
		lastUpdatedView.setText(getContext().getString(R.string.info_last_update,
				new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
	}

	/** The first visible adapter position (the header counts as 0). */
	public int getcurrentposition() {
		return firstVisible;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		firstVisible = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a touch that starts with the header row at the top may pull.
			recording = firstVisible == 0;
			startY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A touch that began lower starts recording once the list reaches the top, and the
			// pull is counted from there.
			if (!recording && firstVisible == 0) {
				recording = true;
				startY = y;
			}
			if (recording && state != REFRESHING) {
				// Example: with headHeight 60, a 180 px drag gives a pull of 60, which is
				// release-to-refresh; 90 px gives 30, which is pull-to-refresh.
				int pull = (y - startY) / RATIO;
				if (pull >= headHeight) {
					setState(RELEASE_TO_REFRESH);
				} else if (pull > 0) {
					setState(PULL_TO_REFRESH);
				} else {
					setState(DONE);
				}
				if (pull > 0) {
					// The padding grows from -headHeight toward 0 and beyond it, uncovering the
					// header. setSelection keeps the header as the first row.
					headView.setPadding(0, pull - headHeight, 0, 0);
					setSelection(0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL or a missing listener never starts a refresh. While REFRESHING, the header
			// stays open until finishRefresh.
			if (state == RELEASE_TO_REFRESH && event.getAction() == MotionEvent.ACTION_UP
					&& refreshListener != null) {
				setState(REFRESHING);
				refreshListener.onRefresh();
			} else if (state != REFRESHING) {
				setState(DONE);
			}
			recording = false;
			break;
		}
		return super.onTouchEvent(event);
	}

	private void setState(int newState) {
		// Repeating a state returns early, so a MOVE does not restart the arrow animation.
		if (newState == state) {
			return;
		}
		int oldState = state;
		state = newState;
		arrowView.clearAnimation();
		arrowView.setVisibility(newState == REFRESHING ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(newState == REFRESHING ? View.VISIBLE : View.GONE);
		switch (newState) {
		case RELEASE_TO_REFRESH:
			arrowView.startAnimation(upAnimation);
			tipsView.setText(R.string.info_release_to_refresh);
			break;
		case PULL_TO_REFRESH:
			// The arrow turns back down only when coming from release-to-refresh, where it was
			// turned up.
			if (oldState == RELEASE_TO_REFRESH) {
				arrowView.startAnimation(downAnimation);
			}
			tipsView.setText(R.string.info_pull_to_refresh);
			break;
		case REFRESHING:
			// Zero padding shows the whole header while the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			tipsView.setText(R.string.info_refreshing);
			break;
		default:
			headView.setPadding(0, -headHeight, 0, 0);
			tipsView.setText(R.string.info_pull_to_refresh);
			break;
		}
	}
}
