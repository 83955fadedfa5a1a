/*
 * Draws an 88-key piano keyboard scaled to the view: 52 white keys across the width and 36 black
 * keys straddling white-key boundaries. Chosen keys are overlaid with coloured images, and the 中央C
 * label is drawn under white key 23. onAttachedToWindow builds the paints and the list of gaps
 * that have no black key. onLayout relies on that list to compute the key rectangles and scaled
 * bitmaps once, and onDraw then paints them. setKeyColor supplies highlighted keys as indexes into
 * listALlKey, whose entries run in keyboard order: each white key is followed by the black key to
 * its right, when there is one.
 */
package com.zalsafen.aipiano.unkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalsafen.aipiano.bean.PianoKeyColorBean;
import com.zalsafen.aipiano.pxl.R;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PianoKeyborad extends View {
    public static final int MAX_FINGERS = 5;
    public static final int BLACK_KEYS_COUNT = 5;
    public static final int WHITE_KEYS_COUNT = 52;
    public static final float BLACK_TO_WHITE_WIDTH_RATIO = 0.7f;
    public static final float BLACK_TO_WHITE_HEIGHT_RATIO = 0.72f;

    private Paint mWhiteKeyPaint;
    private Paint mBlackKeyPaint;
    private Paint mCSharpKeyPaint;
    private Paint mCKeyPaint;
    private Paint mBlackKeyHitPaint;
    private Paint mWhiteKeyHitPaint;

    private Point[] mFingerPoints = new Point[MAX_FINGERS];
    private int[] mFingerTones = new int[MAX_FINGERS];
    private int mIndex = -1;
    private int mColor = Color.RED;
    /**
     * White key rectangles from left to right, 52 entries after layout.
     */
    private ArrayList<RectF> listRect = new ArrayList<>();
    /**
     * Black key rectangles in the same left-to-right order, 36 entries after layout. Entry 0 also
     * gives the bottom edge used to place the label text.
     */
    private ArrayList<RectF> listCSharpKey = new ArrayList<>();
    /**
     * All 88 rectangles in keyboard order; keyPos values index this list. A rectangle's height
     * tells its kind: the full view height for white keys, blackKeyHeight for black keys.
     */
    private ArrayList<RectF> listALlKey = new ArrayList<>();
    private String[] texts = {"中", "央", "C"};
    private String[] leftText = {"左", "手"};
    private String[] rightText = {"右", "手"};
    private Context mContext;
    private List<PianoKeyColorBean> listKeyColor;
    private Bitmap bitmapWhite;
    private Bitmap bitmapPianoKeyBlack;
    private Bitmap bitmapRed;
    private Bitmap bitmapBlue;
    private Bitmap bitmapCenterC;
    private Bitmap bitmapTipRed;
    private Bitmap bitmapTipBlue;
    private float textX;
    private float textY;

    private final String TAG = this.getClass().getSimpleName();


    public PianoKeyborad(Context context) {
        super(context);
        mContext = context;
    }

    public PianoKeyborad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PianoKeyborad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Writes the characters of 左手 (type 1) or 右手 (type 2) one above the other on key i; any other
     * type draws nothing. Every character is centred using the width of the first one.
     */
    private void drawLeftRightText(Canvas canvas, int type, int i) {
        String[] textStr;
        if (type == 1) {
            textStr = leftText;
        } else if (type == 2) {
            textStr = rightText;
        } else {
            return;
        }

        mBlackKeyHitPaint.setTextSize(ScreenUtil.sp2px( 8));
        mBlackKeyHitPaint.setColor(Color.BLACK);
        float textWidth = mBlackKeyHitPaint.measureText(textStr[0]);
        textX = listALlKey.get(i).left + (listALlKey.get(i).right - listALlKey.get(i).left - textWidth) / 2;

        for (int k = 0; k < textStr.length; k++) {
            if (listALlKey.get(i).height() == blackKeyHeight - ScreenUtil.dip2px(10)) //黑键位置
                textY = (listALlKey.get(i).bottom / 2) + ScreenUtil.sp2px(8) * (0.9f + k*1.2f);
            else //白键位置
                textY = (listRect.get(23).bottom / 2) + ScreenUtil.sp2px(8) * (2.9f + k*1.2f);
            canvas.drawText(textStr[k], textX, textY, mBlackKeyHitPaint);

        }
    }

    /**
     * Type 1 maps to the blue tip image; every other type maps to the red one.
     */
    private Bitmap getBlackTipBitmap(int type) {
        Bitmap bitmap;
        if (type == 1)
            bitmap = bitmapTipBlue;
        else
            bitmap = bitmapTipRed;
        return bitmap;
    }

    /**
     * Types 1 and 2 pick the blue and red images and 6 picks the yellow image. Anything else gets
     * the plain white key image, so the key looks unhighlighted.
     */
    private Bitmap getWhiteTipBitmap(int type) {
        Bitmap bitmap;
        switch (type) {
            case 1: // 左手
                bitmap = bitmapBlue;
                break;
            case 2: // 右手
                bitmap = bitmapRed;
                break;
            case 6:
                bitmap = bitmapCenterC;
                break;
            default:
                bitmap = bitmapWhite;
                break;
        }
        return bitmap;
    }

    /**
     * Returns a new bitmap stretched independently on each axis to dst_w by dst_h. For example, a
     * 100×400 source with targets 20 and 200 gets scales 0.2 and 0.5.
     */
    private Bitmap imageScale(Bitmap bitmap, float dst_w, float dst_h) {
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        //预定义缩放比
        float scale_w = dst_w / src_w;
        float scale_h = dst_h / src_h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);//进行缩放
        return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);//根据需求将原图部分、或全部绘入到里面
    }


    private void setupPaints() {
        mWhiteKeyPaint = new Paint();
        mWhiteKeyPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mWhiteKeyPaint.setColor(Color.parseColor("#DADADA"));
        mWhiteKeyPaint.setAntiAlias(true);

        // mCKeyPaint is the same object as mWhiteKeyPaint, not a copy, so a change to one shows in
        // the other. The hit paint is a separate copy recoloured with mColor.
        mCKeyPaint = mWhiteKeyPaint;
        mWhiteKeyHitPaint = new Paint(mCKeyPaint);
        mWhiteKeyHitPaint.setColor(mColor);
        mWhiteKeyHitPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mBlackKeyPaint = new Paint();
        mBlackKeyPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBlackKeyPaint.setColor(Color.BLACK);
        mBlackKeyPaint.setAntiAlias(true);

        // Same aliasing as the white paints. mBlackKeyHitPaint also serves as the text paint in
        // onDraw.
        mCSharpKeyPaint = mBlackKeyPaint;
        mBlackKeyHitPaint = new Paint(mCSharpKeyPaint);
        mBlackKeyHitPaint.setColor(mColor);

        // One-based white-key positions after which no black key sits; onLayout checks i + 1
        // against them. The 16 gaps leave 52 - 16 = 36 black keys. Each call appends the numbers
        // again, which contains() tolerates.
        int[] emptyTemp = {2, 5, 9, 12, 16, 19, 23, 26, 30, 33, 37, 40, 44, 47, 51, 52};

        for (int i = 0; i < emptyTemp.length; i++) {
            emptyKey.add(emptyTemp[i]);
        }

    }

    private ArrayList<Integer> emptyKey = new ArrayList<>();
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs before the first layout, which matters because onLayout reads emptyKey built by
        // setupPaints.
        Arrays.fill(mFingerPoints, null);
        Arrays.fill(mFingerTones, -1);
        setupPaints();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    boolean hasDrawn;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Assumes onLayout has filled the lists and loaded bitmapWhite. The white image is
        // stretched into each key rectangle.
        for (int i = 0; i < listRect.size(); i++) {

            canvas.drawBitmap(bitmapWhite, null, listRect.get(i), mCKeyPaint);
        }

        //高亮白键
        if (listKeyColor != null && listKeyColor.size() > 0) {
            for (int i = 0; i < listKeyColor.size(); i++) {
                PianoKeyColorBean item = listKeyColor.get(i);
                // Only positions 0 to 87 are used, matching the 88 entries of listALlKey.
                if (item.getKeyPos() != -1 && item.getKeyPos() >= 0 && item.getKeyPos() < 88) {
                    if (listALlKey.get(item.getKeyPos()).height() == getHeight()) { //白键
                        RectF rect = listALlKey.get(item.getKeyPos());
                        // The highlight image is drawn at its own size, which onLayout scaled to
                        // match the white key image.
                        canvas.drawBitmap(getWhiteTipBitmap(item.getType()), rect.left, rect.top, mWhiteKeyHitPaint);
                    }
                }
            }
        }

        for (RectF i : listCSharpKey) {
            // Drawn at the bitmap's scaled size, one pixel above the rectangle's top.
            canvas.drawBitmap(bitmapPianoKeyBlack, i.left, i.top - 1, mCSharpKeyPaint);
        }


        //高亮黑键
        if (listKeyColor != null && listKeyColor.size() > 0) {
            for (int i = 0; i < listKeyColor.size(); i++) {
                PianoKeyColorBean item = listKeyColor.get(i);
                if (item.getKeyPos() != -1 && item.getKeyPos() >= 0 && item.getKeyPos() < 88) {
                    // Black keys are recognised by their exact height, blackKeyHeight.
                    if (listALlKey.get(item.getKeyPos()).height() == blackKeyHeight) { //黑键
                        RectF rect = listALlKey.get(item.getKeyPos());
                        canvas.drawBitmap(getBlackTipBitmap(item.getType()), rect.left, rect.top, mWhiteKeyHitPaint);
                    }
                }
            }
        }
        hasDrawn = true;
        // The text paint's size, colour and bold flag are set on every draw, because setupPaints
        // recreates this paint.
        mBlackKeyHitPaint.setTextSize(ScreenUtil.sp2px( 7));
        mBlackKeyHitPaint.setColor(Color.BLACK);
        mBlackKeyHitPaint.setFakeBoldText(true);
        for (int i = 0; i < texts.length; i++) {
            float textWidth = mBlackKeyHitPaint.measureText(texts[i]);
            // Each character sits one 7sp line lower than the last, starting 7sp below the black
            // keys' bottom edge, so the three characters stack under white key 23.
            float textY = (listCSharpKey.get(0).bottom) + ScreenUtil.sp2px(7) + (ScreenUtil.sp2px(7) * (i + 0));
            canvas.drawText(texts[i], listRect.get(23).left + (listRect.get(23).right - listRect.get(23).left - textWidth) / 2, textY, mBlackKeyHitPaint);
        }


    }

    int blackKeyHeight;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //只在按键尚未算出时计算一次
        if (listRect.size() == 0 || listCSharpKey.size() == 0) {
            float width = getWidth();
            int height = getHeight();
            // Example: for a 200 px height, with 10dp = 20 px and 1dp = 2 px, (int)(180 × 0.72) −
            // 2 = 129 − 2 = 127.
            blackKeyHeight = (int) ((getHeight() - ScreenUtil.dip2px(10)) * BLACK_TO_WHITE_HEIGHT_RATIO) - ScreenUtil.dip2px(1);
            float x;
            // Example: a width of 1040 gives white keys 20 px wide and black keys 14 px wide.
            float whiteKeyWidth = width / WHITE_KEYS_COUNT;
            float blackKeyWidth = BLACK_TO_WHITE_WIDTH_RATIO * whiteKeyWidth;
            LogUtil.e(TAG, "onLayout 白健=" + listRect.size() + " 黑键=" + listCSharpKey.size() + "  width=" + width + " height=" + height + " blackKeyHeight=" + blackKeyHeight + " whiteKeyWidth=" + whiteKeyWidth);
            for (int i = 0; i < WHITE_KEYS_COUNT; i++) {
                RectF whiteKey = new RectF();
                whiteKey.set(whiteKeyWidth * i, 0, whiteKeyWidth * (i + 1), height);
                // Scaled once from the first key's size and reused for every white key.
                if (bitmapWhite == null)
                    bitmapWhite = imageScale(BitmapFactory.decodeResource(getResources(), R.mipmap.img_paino_key_white), whiteKey.right - whiteKey.left, whiteKey.bottom - whiteKey.top);
                listRect.add(whiteKey);
                listALlKey.add(whiteKey);

                //画黑色键
                x = whiteKeyWidth * (i + 1);
                //代表钢琴白键有空缺的位置
                if (emptyKey.contains((i + 1)))
                    continue;

                // The black key is centred on boundary x. With 20 px keys, the one after white key
                // 0 spans 13 to 27 and reaches down to blackKeyHeight.
                RectF blackKey = new RectF();
                float delta = blackKeyWidth / 2.0f;

                blackKey.set(x - delta, 0, x + delta, blackKeyHeight);
                if (bitmapPianoKeyBlack == null)
                    bitmapPianoKeyBlack = imageScale(BitmapFactory.decodeResource(getResources(), R.mipmap.img_paino_key_black), blackKey.right - blackKey.left, blackKey.bottom - blackKey.top);
                listCSharpKey.add(blackKey);
                // Added right after its white neighbour, so listALlKey stays in keyboard order.
                listALlKey.add(blackKey);
            }
            // Highlight images are sized like the scaled key images, so onDraw can place them at a
            // key's top-left corner without a destination rectangle.
            if (bitmapRed == null)
                bitmapRed = imageScale(BitmapFactory.decodeResource(getResources(), R.mipmap.img_paino_key_red), bitmapWhite.getWidth(), bitmapWhite.getHeight());
            if (bitmapBlue == null)
                bitmapBlue = imageScale(BitmapFactory.decodeResource(getResources(), R.mipmap.img_paino_key_blue), bitmapWhite.getWidth(), bitmapWhite.getHeight());
            if (bitmapCenterC == null)
                bitmapCenterC = imageScale(BitmapFactory.decodeResource(getResources(), R.mipmap.img_paino_key_yellow), bitmapWhite.getWidth(), bitmapWhite.getHeight());

            if (bitmapTipBlue == null)
                bitmapTipBlue = imageScale(BitmapFactory.decodeResource(getResources(), R.mipmap.img_paino_key_blue_tip), bitmapPianoKeyBlack.getWidth(), bitmapPianoKeyBlack.getHeight());
            if (bitmapTipRed == null)
                bitmapTipRed = imageScale(BitmapFactory.decodeResource(getResources(), R.mipmap.img_paino_key_red_tip), bitmapPianoKeyBlack.getWidth(), bitmapPianoKeyBlack.getHeight());
        } else
            LogUtil.e(TAG, "onLayout 已绘制过 白健=" + listRect.size() + " 黑键=" + listCSharpKey.size());
    }

    /**
     * Replaces the highlighted keys with the items of listBean, held in this view's own list, then
     * rebuilds the paints and asks for a redraw. An empty list clears all highlights.
     */
    public void setKeyColor(List<PianoKeyColorBean> listBean) {

        if (listKeyColor == null)
            listKeyColor = new ArrayList<>();
        else
            listKeyColor.clear();
        listKeyColor.addAll(listBean);
        setupPaints();
        this.invalidate();
    }

}
