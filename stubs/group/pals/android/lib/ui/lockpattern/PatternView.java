/*
 * Stand-in for the lock-pattern library's 3x3 pattern view, on which LockPatternController
 * and LockPatternActivity draw: the user drags a finger over the dots, the touched dots (numbered
 * 0..8, row by row) are joined, and the finished drawing is handed to the listener. Wrong drawings
 * are shown in red, correct or running ones in the path colour; in stealth mode neither dots nor
 * path are shown.
 */
package group.pals.android.lib.ui.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalvabex.common.ColorResourceIds;

import java.util.ArrayList;
import java.util.List;

public class PatternView extends View {

    public interface Listener {
        void onPatternStart();

        void onPatternDetected(List<Integer> cells);
    }

    private final List<Integer> cells = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Listener listener;
    private boolean wrong;
    private boolean stealth;
    private boolean inputEnabled = true;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setStealthMode(boolean stealth) {
        this.stealth = stealth;
        invalidate();
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void setWrong(boolean wrong) {
        this.wrong = wrong;
        invalidate();
    }

    public boolean isWrong() {
        return wrong;
    }

    public void clearPattern() {
        cells.clear();
        wrong = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w
                : MeasureSpec.getSize(heightMeasureSpec);
        int side = Math.min(w, h);
        setMeasuredDimension(side, side);
    }

    private float cellSize() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float centerX(int cell) {
        return getPaddingLeft() + (cell % 3 + 0.5f) * cellSize();
    }

    private float centerY(int cell) {
        return getPaddingTop() + (cell / 3 + 0.5f) * cellSize();
    }

    private void hit(float x, float y) {
        float radius = cellSize() * 0.4f;
        for (int cell = 0; cell < 9; cell++) {
            if (!cells.contains(cell) && Math.hypot(x - centerX(cell), y - centerY(cell)) < radius) {
                cells.add(cell);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (listener != null) {
                    listener.onPatternStart();
                }
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    hit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                hit(event.getX(), event.getY());
                if (!cells.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<Integer>(cells));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        for (int cell = 0; cell < 9; cell++) {
            canvas.drawCircle(centerX(cell), centerY(cell), size * 0.1f, paint);
        }
        if (stealth) {
            return;
        }
        paint.setColor(wrong ? Color.RED : getResources().getColor(ColorResourceIds.alp_pattern_path_light));
        paint.setStrokeWidth(size * 0.08f);
        for (int i = 0; i < cells.size(); i++) {
            int cell = cells.get(i);
            canvas.drawCircle(centerX(cell), centerY(cell), size * 0.2f, paint);
            if (i > 0) {
                int prev = cells.get(i - 1);
                canvas.drawLine(centerX(prev), centerY(prev), centerX(cell), centerY(cell), paint);
            }
        }
    }
}
