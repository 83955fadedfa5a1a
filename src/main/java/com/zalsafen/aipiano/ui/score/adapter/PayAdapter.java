/*
 * Binds a list of PayBean.RecordsBean purchase options into RecyclerView rows inflated from
 * adapter_pay_item, showing the product name, the current price and a struck-through original
 * price. Both prices are divided by 100 and formatted with one shared NumberFormat that has
 * grouping turned off. The discount views appear only when the two prices differ, and the
 * sale-rule view only when display is 1. Taps on the pay and rule views look up the row's item at
 * tap time and forward it to the single OnItemClickListener, which must be set before any tap.
 */
package com.zalsafen.aipiano.ui.score.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.bean.PayBean;
import com.zalsafen.aipiano.pxl.R;

import java.text.NumberFormat;
import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.ViewHolder> {
    private Context context;
    private List<PayBean.RecordsBean> list;
    /**
     * Receives the tapped row's record: onPayClick comes from tvPay and onRuleClick from
     * tvSaleRule.
     */
    public interface OnItemClickListener{
        public void onPayClick(PayBean.RecordsBean money);
        public void onRuleClick(PayBean.RecordsBean money);
    }
    public void setOnItemClickListener(OnItemClickListener itemOnClickLintener) {
        this.itemClickListener = itemOnClickLintener;
    }
    OnItemClickListener itemClickListener;
    /**
     * Created once in the constructor and reused for every bound row, so its no-grouping setting
     * applies to both price texts.
     */
    private NumberFormat nf;
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName,tvPrice,tvPriceHint,tvPay,tvSaleRule,ivDiscount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvPriceHint = (TextView) itemView.findViewById(R.id.tv_price_hint);
            tvPay = (TextView) itemView.findViewById(R.id.tvPay);
            tvSaleRule = (TextView) itemView.findViewById(R.id.tvSaleRule);
            ivDiscount = (TextView) itemView.findViewById(R.id.ivDiscount);

        }
    }
    private int selectPos;
    public PayAdapter(Context context, List<PayBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
        selectPos=-1;
        nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false); //去掉千位分组符，例如：1,234.50
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public PayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_pay_item,parent,false);

        final PayAdapter.ViewHolder holder = new PayAdapter.ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(@NonNull final PayAdapter.ViewHolder holder, int position) {

        // OR-ing the strike-through flag into the existing paint flags keeps the other flags, so
        // repeated binds of a recycled holder do no harm.
        holder.tvPriceHint.setPaintFlags(holder.tvPriceHint.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        final PayBean.RecordsBean payBena = list.get(position);
        // prices are stored in fen; shown in yuan
        String str=String.valueOf(payBena.getCurPrice());
        // For a curPrice of 1999, the string "1999" parses to 1999.0 and divides to 19.99, which
        // nf prints as "19.99"; 123456 becomes "1234.56" with no separator.
        float fb=Float.parseFloat(str)/(float)100;
        holder.tvPrice.setText(nf.format(fb));

        String strOri=String.valueOf(payBena.getOriginPrice());
        float fbOri=Float.parseFloat(strOri)/(float)100;
        // Only the original price gets the 元 suffix; the current price is shown bare.
        holder.tvPriceHint.setText(nf.format(fbOri)+"元");
        holder.tvProductName.setText(payBena.getProductName());

        // Both branches set visibility because holders are recycled, so a row without a discount
        // must hide views that an earlier discounted row made visible. INVISIBLE keeps their space
        // in the layout.
        if(payBena.getCurPrice()==payBena.getOriginPrice()){
            holder.tvPriceHint.setVisibility(View.INVISIBLE);
            holder.ivDiscount.setVisibility(View.INVISIBLE);
        }else {
            holder.tvPriceHint.setVisibility(View.VISIBLE);
            holder.ivDiscount.setVisibility(View.VISIBLE);
        }
        // Unlike the price views, GONE removes the rule view from the layout whenever display is
        // anything but 1.
        if(payBena.getDisplay()==1){
            holder.tvSaleRule.setVisibility(View.VISIBLE);
        }else {
            holder.tvSaleRule.setVisibility(View.GONE);
        }
        holder.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLayoutPosition is read at tap time rather than using the bound position, so
                // the record matches the row as it is currently laid out.
                PayBean.RecordsBean messageBean = list.get(holder.getLayoutPosition());
                itemClickListener.onPayClick(messageBean);
            }
        });
        holder.tvSaleRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayBean.RecordsBean messageBean = list.get(holder.getLayoutPosition());
                itemClickListener.onRuleClick(messageBean);
            }
        });
    }

}
