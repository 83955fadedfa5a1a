/*
 * A title bar that inflates its child views into itself and, in its only constructor, sets them up
 * from the KplCommonTitleView styled attributes: background, title text and color, optional right
 * text and back icon. By default the back area finishes the hosting Activity. The public setters
 * change the same child views later and can replace the back and right-text click handlers.
 */
package com.lanvavel.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerio.common.R;

public class KplCommonTitleView extends RelativeLayout {
    private Context mContext;
    private RelativeLayout titleLayout;
    private ImageView titleBack;
    private TextView titleText;
    private TextView titleRightText;
    private RelativeLayout  rlTitleBack;

    public KplCommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater inflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the children here and returns this, so
        // rootView.findViewById and findViewById find the same views.
        View rootView = inflater.inflate(R.layout.kpl_common_title, this);
        // Every read from this TypedArray must happen before a.recycle() at the end of the
        // constructor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KplCommonTitleView);
        titleLayout = rootView.findViewById(R.id.title_layout);

        // Uses a fallback background resource when the attribute is absent.
        titleLayout.setBackgroundResource(a.getResourceId(R.styleable.KplCommonTitleView_title_background,R.color.transparent));
        rlTitleBack=rootView.findViewById(R.id.title_left_rl);
        rlTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the context is not an Activity itself, for example when it is
                // a wrapper around one.
                if(mContext instanceof  Activity)
                ((Activity)mContext).finish();
            }
        });
        titleText = rootView.findViewById(R.id.title_text);
        titleText.setText(a.getString(R.styleable.KplCommonTitleView_kpl_title_text));

        titleRightText = rootView.findViewById(R.id.title_right_text);
        // Without this attribute the right text keeps the visibility set in the layout.
        if (a.getString(R.styleable.KplCommonTitleView_title_right_text) != null){
            titleRightText.setVisibility(View.VISIBLE);
            titleRightText.setText(a.getString(R.styleable.KplCommonTitleView_title_right_text));
        }

        // Falls back to a color resource when the attribute is absent.
        titleText.setTextColor(a.getColor(R.styleable.KplCommonTitleView_title_text_color, getResources().getColor(R.color.white)));

        titleBack = findViewById(R.id.title_left_image);
        titleBack.setImageResource(a.getResourceId(R.styleable.KplCommonTitleView_title_back,R.drawable.title_back));
        a.recycle();
    }
    /**
     * 设置顶部背景颜色
     */
    public void setBGColor(int color){
        titleLayout.setBackgroundColor(color);
    }
    /**
     * 设置返回按钮是否隐藏，默认显示
     */
    public void setBackGone(boolean gone){
        // Uses INVISIBLE rather than GONE, so the back area keeps its space and the title does not
        // move.
        rlTitleBack.setVisibility(gone?View.INVISIBLE:View.VISIBLE);
    }
    public void setLeftIcon(int icon){
        titleBack.setImageResource(icon);
    }
    public void setOnBackClick(View.OnClickListener listener){
        // Replaces the default finish() handler set in the constructor.
        rlTitleBack.setOnClickListener(listener);
    }
    public void setOnRightClick(View.OnClickListener listener){
        titleRightText.setOnClickListener(listener);
    }
    public void setTitleBG(int res){
        titleLayout.setBackgroundResource(res);
    }

    public void setTitleRightText(String text){
        // Makes the view visible even when text is empty.
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(text);
    }
    /**
     * 设置标题
     */
    public void setTitleText(String title){
        titleText.setText(title);
    }


}
