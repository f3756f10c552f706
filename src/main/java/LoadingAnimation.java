/*
 * The TimerTask that LoadingCanvas schedules with itself: each run repaints the canvas, and each
 * paint brings the "Press Any Key" prompt closer.
 */
import java.util.TimerTask;

public class LoadingAnimation extends TimerTask {

    private LoadingCanvas canvas;

    public LoadingAnimation(LoadingCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        canvas.myPaint();
    }
}
