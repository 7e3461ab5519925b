/*
 * Stand-in for the pull-to-refresh library: a header above a refreshable view. A downward drag
 * while the view is at its top, past a threshold, shows the header as refreshing and calls
 * onPullDownToRefresh; onPullDownRefreshComplete returns the header to normal.
 */
package com.qixiaokeji.pulldownrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Child touches still pass through. The refreshing flag stops repeat calls until completion, and
 * the threshold is 60 dp measured from the down point. onPullUpToRefresh is never called here.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private final TextView header;
	private final T refreshableView;
	private final float threshold;
	private OnRefreshListener listener;
	private CharSequence lastUpdated = "";
	private float downY;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = 60 * getResources().getDisplayMetrics().density;
		header = new TextView(context);
		header.setGravity(android.view.Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		refreshableView = createRefreshableView(context);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdated = label;
	}

	public void onPullDownRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (!refreshing && ev.getY() - downY > threshold && isReadyForPullDown()) {
			refreshing = true;
			header.setText("正在刷新...\n最后更新：" + lastUpdated);
			header.setVisibility(VISIBLE);
			if (listener != null) {
				listener.onPullDownToRefresh(this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface OnRefreshListener {
		void onPullDownToRefresh(PullToRefreshBase refreshView);

		void onPullUpToRefresh(PullToRefreshBase refreshView);
	}
}
