/*
 * Header for a pull-to-refresh list, holding a label, a direction arrow and a progress spinner.
 * Four state methods each set the label text. showPullState shows the arrow and hides the spinner,
 * showReleaseState flips the arrow up, showRefreshing swaps the arrow for the spinner, and
 * resetToPull flips the arrow back down. The constructor builds both flip animations and stores
 * the three label strings, which the setters can later replace.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {

	private final TextView labelText;
	private final ProgressBar progressBar;
	private final ImageView arrowImage;

	private final Animation flipUpAnimation, flipDownAnimation;

	private String pullLabel;
	private String refreshingLabel;
	private String releaseLabel;

	public PullToRefreshHeader(Context context, int listMode, String releaseText, String pullText, String refreshingText) {
		super(context);
		// With this as root, inflate attaches the layout's children here and returns this, so the
		// lookups that follow search those children.
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
		labelText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

		LinearInterpolator interpolator = new LinearInterpolator();
		// Rotates about the arrow's centre from 0 to -180 degrees in 150 ms; fillAfter holds the
		// final angle until clearAnimation is called.
		flipUpAnimation = new RotateAnimation(0f, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(interpolator);
		flipUpAnimation.setDuration(150L);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(interpolator);
		flipDownAnimation.setDuration(150L);
		flipDownAnimation.setFillAfter(true);
		this.releaseLabel = releaseText;
		this.pullLabel = pullText;
		this.refreshingLabel = refreshingText;

		// Mode 2 gets the up arrow; every other value gets the down arrow.
		switch (listMode) {
		case 2: // pull up to refresh
			arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		default:
			arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
			break;
		}
	}

	public final void showPullState() {
		labelText.setText(pullLabel);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public final void showReleaseState() {
		labelText.setText(releaseLabel);
		// Clearing first stops a running flip, so the new one starts from its own starting angle.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipUpAnimation);
	}

	public final void showRefreshing() {
		labelText.setText(refreshingLabel);
		arrowImage.clearAnimation();
		// INVISIBLE rather than GONE keeps the arrow's space in the layout.
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public final void resetToPull() {
		labelText.setText(pullLabel);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipDownAnimation);
	}

	/**
	 * The setters change only the stored text; the label shows it at the next state call.
	 */
	public final void setPullLabel(String pullText) {
		this.pullLabel = pullText;
	}

	public final void setRefreshingLabel(String refreshingText) {
		this.refreshingLabel = refreshingText;
	}

	public final void setReleaseLabel(String releaseText) {
		this.releaseLabel = releaseText;
	}

	public final void setTextColor(int color) {
		labelText.setTextColor(color);
	}

}
