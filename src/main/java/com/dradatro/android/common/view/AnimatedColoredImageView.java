/*
 * Pulses an image's tint between two colors. An animator moves a float from 0 to 1 and back, and
 * each value picks an entry from a precomputed color table, which is applied to the drawable as a
 * SRC_ATOP color filter and stored in the inherited color field.
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;

public class AnimatedColoredImageView extends ColoredImageView {

	private ObjectAnimator colorAnimator;
	private int[] tweenColors;

	public AnimatedColoredImageView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		setupAnimator();
	}

	public AnimatedColoredImageView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		setupAnimator();
	}

	public AnimatedColoredImageView( Context context ) {
		super( context );
		setupAnimator();
	}

	private void setupAnimator() {
		// ofFloat targets the "tweenColor" property, so each frame calls setTweenColor; REVERSE
		// with INFINITE runs 0→1→0 until the animation is cancelled.
		this.colorAnimator = ObjectAnimator.ofFloat( this, "tweenColor", 0f, 1f );
		this.colorAnimator.setInterpolator( new AccelerateDecelerateInterpolator() );
		this.colorAnimator.setRepeatMode( ObjectAnimator.REVERSE );
		this.colorAnimator.setRepeatCount( ObjectAnimator.INFINITE );
	}

	public void startColorTweenAnimation( int colorFrom, int colorTo, int durationMs ) {
		// Turns on the fill behaviour inherited from ColoredImageView before tinting starts.
		if ( !doColorFill ) {
			setDoColorFill( true );
		}
		// Cancels any running pass before the color table is replaced.
		stopColorTweenAnimation();
		// one precomputed color per 16 ms of duration
		this.tweenColors = new int[durationMs / 16];
		// The fraction runs from 0 up to (n-1)/n, so the last entry falls just short of colorTo.
		// Color.rgb makes every entry opaque, dropping both colors' alpha.
		for ( int i = 0; i < this.tweenColors.length; i++ ) {
			float fraction = (float) i / this.tweenColors.length;
			float remaining = 1f - fraction;
			this.tweenColors[i] = Color.rgb(
					(int) ( ( ( Color.red( colorFrom ) * remaining ) + ( Color.red( colorTo ) * fraction ) ) ),
					(int) ( ( ( Color.green( colorFrom ) * remaining ) + ( Color.green( colorTo ) * fraction ) ) ),
					(int) ( ( ( Color.blue( colorFrom ) * remaining ) + ( Color.blue( colorTo ) * fraction ) ) ) );
		}

		// durationMs is the duration of one pass, for example 800 ms gives 50 colors.
		this.colorAnimator.setDuration( durationMs );
		this.colorAnimator.start();
	}

	public void stopColorTweenAnimation() {
		if ( this.colorAnimator != null && this.colorAnimator.isRunning() ) {
			// Cancelling leaves the last applied tint on the drawable.
			this.colorAnimator.cancel();
		}
	}

	public void setTweenColor( float tweenColor ) {
		// The fraction scales to the last index, so with 50 entries 0.5 gives index 24 and 1.0
		// gives index 49.
		this.color = this.tweenColors[(int) ( ( this.tweenColors.length - 1 ) * tweenColor )];
		if ( getDrawable() != null ) {
			getDrawable().setColorFilter( this.color, PorterDuff.Mode.SRC_ATOP );
			invalidate();
		}
	}

	/**
	 * Returns the current color int rather than the animated fraction.
	 */
	public int getTweenColor() {
		return this.color;
	}
}
