/*
 * Plays a GIF from a raw resource by redrawing itself over and over. setAnimatedGif decodes the
 * Movie and clears the start time. Each onDraw picks the frame from the time elapsed since the
 * first draw, centres it, and asks for the next draw. With no movie it draws as a plain ImageView.
 */
package Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that plays a GIF from a raw resource, frame after frame, while it is shown.
 */
public class AnimatedGifImageView extends ImageView {

    public enum TYPE {
        AS_IS
    }

    /**
     * Null until setAnimatedGif runs; while null, onDraw defers to ImageView.
     */
    private Movie movie;
    /**
     * Uptime of the first drawn frame; 0 means not started, so the next onDraw stamps it.
     */
    private long movieStart;

    public AnimatedGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimatedGif(int rawResourceId, TYPE type) {
        movie = Movie.decodeStream(getResources().openRawResource(rawResourceId));
        // Clearing the start makes the new GIF begin at its first frame on the next draw.
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) movieStart = now;
        int duration = movie.duration();
        // Picks the frame within one loop: with duration 1000 ms and 2500 ms elapsed,
        // setTime(500). A zero duration shows frame 0, since "% 0" would throw
        // ArithmeticException.
        movie.setTime(duration == 0 ? 0 : (int) ((now - movieStart) % duration));
        // Centres the movie: in a 300-wide view a 100-wide movie is drawn at x = 100.
        movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        // Asking for another draw keeps the loop going; a zero-duration movie is drawn once.
        if (duration > 0) invalidate();
    }
}
