/*
 * Text view that applies one of three song-lyrics typefaces held by the application singleton,
 * chosen by an integer attribute read during construction; the shorter constructors delegate to
 * the three-argument one, which stores the context, reads the attribute and then sets the
 * typeface.
 */
package com.zalsafen.aipiano.unkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalsafen.aipiano.PianoApplication;
import com.zalsafen.aipiano.pxl.R;

@SuppressLint("AppCompatCustomView")
public class SongWordsTextView extends TextView {
    private Context mContext;
    private int wordsType;
    public SongWordsTextView(Context context) {
        this(context, null);
    }

    /**
     * Reads the first styleable entry and falls back to 1, so a view without the attribute gets
     * the bold face; mContext must already be set, which the constructor does first.
     */
    private void initAttribute(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SongWordsTextView);
        wordsType=typedArray.getInt(0,1);
        typedArray.recycle();
    }

    public SongWordsTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongWordsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttribute(attrs);
        // Values other than 1, 2 or 3 keep the typeface inherited from TextView.
        if (wordsType==1) {
            this.setTypeface(PianoApplication.getInstance().getSongWordsTypefaceBold());
        } else if (wordsType == 2) {
            this.setTypeface(PianoApplication.getInstance().getSongWordsTypefaceLight());
        } else if (wordsType == 3) {
            this.setTypeface(PianoApplication.getInstance().getSongWordsTypefaceMedium());
        }
    }


}
