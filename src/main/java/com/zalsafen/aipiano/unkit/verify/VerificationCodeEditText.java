/*
 * Draws a numeric code entry as FIGURES separate cells, each with a short underline, in place of
 * ordinary text, and reports edits to a VerificationAction listener. On each edit, onTextChanged
 * forwards the change, signals completion when the text is full, and invalidates the view so
 * onDraw repaints the cells from the current text.
 */
package com.zalsafen.aipiano.unkit.verify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for an SMS code of {@link #FIGURES} digits, drawn as one cell per digit with a line under
 * each cell (the current cell's line is highlighted).
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction, TextWatcher {
    public static final int FIGURES = 6;

    private OnVerificationCodeChangedListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The keyboard offers digits only, and the LengthFilter stops input at FIGURES characters,
        // so the text length stays within 0..FIGURES, which onDraw relies on; with the cursor
        // hidden and the default background removed, only the drawn cells show.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
        setCursorVisible(false);
        setBackground(null);
        linePaint.setStrokeWidth(3f);
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cells replace the normal text drawing.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cell = width / (float) FIGURES;
        // The line is raised by the stroke width so it is not clipped at the bottom edge. With a
        // content width of 600 px each cell is 100 px, and its line runs from 15 to 85 px inside
        // the cell.
        float bottom = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        CharSequence text = getText() == null ? "" : getText();
        for (int i = 0; i < FIGURES; i++) {
            float left = getPaddingLeft() + i * cell;
            // The line under the next empty cell takes the text colour: with 2 digits entered,
            // cell 2 is highlighted, and with all FIGURES entered none is.
            linePaint.setColor(i == text.length() ? getCurrentTextColor() : Color.LTGRAY);
            canvas.drawLine(left + cell * 0.15f, bottom, left + cell * 0.85f, bottom, linePaint);
            if (i < text.length()) {
                // Centres the glyph vertically: ascent is negative, so subtracting half the sum of
                // descent and ascent moves the baseline below the middle.
                float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
                canvas.drawText(String.valueOf(text.charAt(i)), left + cell / 2f, baseline, textPaint);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * This overrides TextView's own onTextChanged, so it runs on every edit without being
     * registered as a watcher.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onVerCodeChanged(s, start, before, count);
            // Fires on each change that leaves exactly FIGURES characters, so it can fire again if
            // a full code is edited and filled once more.
            if (s.length() == FIGURES) listener.onInputCompleted(s);
        }
        invalidate();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
