/*
 * Shows a ball that answers a fling: the fling stores this fragment in the static pendingCaller
 * and posts a DeferredSendTask carrying the nextpage argument to the main thread's queue, so the
 * task runs only after the current touch event has been handled. The title, set each time the page
 * becomes visible, includes the next page's name.
 */
package com.branelor.modules.scgames;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.branelor.BaseFragment;

/**
 * The throw game: a fling on the ball sends the player on to the page named by "nextpage".
 */
public class ThrowGameFragment extends BaseFragment {

	/** The fragment whose throw is waiting to open the next page. */
	static Fragment pendingCaller;

	private String nextPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required; without them this line throws, and a missing key leaves nextPage
		// null.
		nextPage = getArguments().getString("nextpage");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scgames_fragment, container, false);
		final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on the down event keeps the ball receiving the later touch
				// events, without which no fling is ever reported.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Any fling counts, whatever its speed or direction; the velocities are not read.
				pendingCaller = ThrowGameFragment.this;
				new Handler(Looper.getMainLooper()).post(new DeferredSendTask(nextPage));
				return true;
			}
		});
		view.findViewById(R.id.scgames_ball).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector's result is the touch result, so the ball takes the whole gesture
				// only when the detector reports it as handled.
				return detector.onTouchEvent(event);
			}
		});
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the visible case sets the title; hiding the page leaves the title as it was.
		if (isVisibleToUser) {
			setTitle(getString(R.string.scgames_title, nextPage));
		}
	}
}
