// Stand-in for the unserved StoriesProgressView library (jp.shts.android.storiesprogressview).
// A View that runs a story's progress bar on a real timer: startStories() fills the bar over
// the story's duration and then tells the StoriesListener (the hosting screen, when it is one)
// that the stories are complete; destroy() stops the timer. The app sets no story count, so
// there is one story.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class StoriesProgressView extends View {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private static final long STORY_MILLIS = 4000;
    private static final long FRAME_MILLIS = 50;

    private final Paint track = new Paint();
    private final Paint bar = new Paint();
    private long startedAt = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (SystemClock.uptimeMillis() - startedAt < STORY_MILLIS) {
                postDelayed(this, FRAME_MILLIS);
            } else {
                startedAt = -1;
                if (getContext() instanceof StoriesListener) {
                    ((StoriesListener) getContext()).onComplete();
                }
            }
        }
    };

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.parseColor("#8AFFFFFF"));
        bar.setColor(Color.WHITE);
    }

    public void startStories() {
        removeCallbacks(tick);
        startedAt = SystemClock.uptimeMillis();
        postDelayed(tick, FRAME_MILLIS);
    }

    public void destroy() {
        removeCallbacks(tick);
        startedAt = -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(2 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        if (startedAt >= 0) {
            float done = Math.min(1f, (SystemClock.uptimeMillis() - startedAt) / (float) STORY_MILLIS);
            canvas.drawRect(0, 0, getWidth() * done, getHeight(), bar);
        }
    }
}
