/*
 * Plays a video from an asset file descriptor on a TextureView and can center-crop it to the view.
 * The surface and the MediaPlayer can arrive in either order: setDataSource attaches the surface
 * if it already exists, and onSurfaceTextureAvailable attaches it to a player that already exists.
 * The listener is called from the player's callbacks, so it must be set before setDataSource, and
 * setLooping, start and pause need setDataSource to have run first.
 */
package app.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * A video played behind the login screen on a TextureView. It tells its listener when the video
 * is ready to start, or when it can't be played (then the header image stands in for it).
 */
public class VideoBackground extends TextureView implements TextureView.SurfaceTextureListener {

    public enum VideoScaleType {
        /** Fills the view, cutting off what sticks out. */
        CENTER_CROP
    }

    /** Hears whether the background video can start. */
    public interface VideoBackgroundListener {
        void startBackgroundVideo();

        void onBackgroundLoadFailed(int headerRes);
    }

    /**
     * Null until setDataSource runs, and null again after the view leaves the window.
     */
    MediaPlayer mediaPlayer;
    private Surface surface;
    private VideoScaleType scaleType;
    private VideoBackgroundListener listener;

    public VideoBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setScaleType(VideoScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setListener(VideoBackgroundListener listener) {
        this.listener = listener;
    }

    /** Prepares the video; the listener hears when it is ready or has failed. */
    public void setDataSource(AssetFileDescriptor afd) throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(player -> listener.startBackgroundVideo());
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            listener.onBackgroundLoadFailed(R.drawable.login_header);
            // Returning true marks the error as handled, so MediaPlayer does not also call a
            // completion listener.
            return true;
        });
        // The video size is known only once the data source has been read, so cropping waits for
        // this callback.
        mediaPlayer.setOnVideoSizeChangedListener((player, width, height) -> scale(width, height));
        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.prepareAsync();
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    private void scale(int videoWidth, int videoHeight) {
        // Leaves the transform alone for other scale types, or while either size is zero, which
        // avoids dividing by zero below.
        if (scaleType != VideoScaleType.CENTER_CROP || videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // For a 1920x1080 video in a 1080x1920 view, scale = max(0.5625, 1.778) = 1.778, so the
        // video's height fills the view and its width overflows.
        final float scale = Math.max((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        final Matrix matrix = new Matrix();
        // TextureView first stretches the frame to the view, so the matrix scales by the scaled
        // video's size over the view's size, about the centre: here x = 1920*1.778/1080 ≈ 3.16 and
        // y = 1.0.
        matrix.setScale(videoWidth * scale / getWidth(), videoHeight * scale / getHeight(), getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field keeps a later surface callback from using the released player.
            mediaPlayer = null;
        }
    }
}
