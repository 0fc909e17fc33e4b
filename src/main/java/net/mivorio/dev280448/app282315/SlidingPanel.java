/*
 * A bottom-docked panel that setPanelOpen shows or hides, either at once or with an animation
 * lasting the styled animationDuration. Opening sets visibility before sliding up from one panel
 * height below. Closing while visible slides down with the loaded fade and attaches
 * animationListener instead of setting GONE itself.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

	private int animationDuration=300;
	private boolean isOpen=false;
	
	private Animation fadeAnimation = null;
	
	Animation.AnimationListener animationListener = new HideAfterAnimation(this);
	
	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a=context.obtainStyledAttributes(attrs,
                R.styleable.SlidingPanel,
                0, 0);

		// Without the attribute the duration is 300 ms.
		animationDuration=a.getInt(R.styleable.SlidingPanel_animationDuration, 300);

		a.recycle();
		
		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);		
	}
	
	public final void setPanelOpen(boolean bOpen, boolean bAnimate) {
		
		// Asking for the current state returns at once, so no animation replays.
		if (bOpen==isOpen) { return; }
		
		Rect r = new Rect();
		// getLocalVisibleRect is false when no part of the panel is on screen; such a panel is
		// hidden without animating.
		boolean bVisible = getLocalVisibleRect(r);
		
		Animation display = null;
		AnimationSet animationSet = new AnimationSet(true);
		
		isOpen = bOpen;
		
		if (isOpen) {

            // Opening re-docks the panel to its parent's bottom at full width and content height,
            // so the parent must be a RelativeLayout.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(lp);
				
		    setVisibility(View.VISIBLE);		
		   
			if (bAnimate) {			
				// Starts one panel height lower and ends in place; a 120 px panel moves up 120 px.
				display = new TranslateAnimation(0.0f, 0.0f, getHeight(), 0f);
		    }			
		} else {
			if (bAnimate && bVisible) {		
				display = new TranslateAnimation(0.0f, 0.0f, 0.0f, getHeight());

				display.setAnimationListener(animationListener);						
				    
				animationSet.addAnimation(fadeAnimation);
			} else {
			    setVisibility(View.GONE);		
			}
		}
		
		if (bAnimate && null != display) {			
			animationSet.addAnimation(display);
			// The set's duration overrides its children's, so the slide and the fade share one
			// length.
			animationSet.setDuration(animationDuration);
			animationSet.setInterpolator(new AccelerateInterpolator(1));
			startAnimation(animationSet);
		}
	}

	/**
	 * Parcelable state holding one int; the constructor reads it after the base state, matching
	 * the order used in writeToParcel.
	 */
	static class SavedState extends View.BaseSavedState {
		int savedValue;

		private SavedState(Parcel in) {
		     super(in);
		     savedValue = in.readInt();
		}

		// Lets SavedStateCreator reach the private constructor
		SavedState(Parcel in, byte marker) {
		     this(in);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
		     super.writeToParcel(out, flags);
		     out.writeInt(savedValue);
		}

		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
	}
}
