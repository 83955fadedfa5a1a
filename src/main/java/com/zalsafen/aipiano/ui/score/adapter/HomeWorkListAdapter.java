/*
 * Shows homework entries in a RecyclerView, one row per HomeWorkItemBean, each with three practice
 * sections (slow, promote, challenge) giving done and required counts, required minutes and a
 * finished or unfinished mark. onBindViewHolder fills a row from the bean at its position and
 * attaches two click handlers that look the bean up again when tapped. One handler opens
 * ScoreRoomActivity for that score, or, when the stored STATUS and the item's pay status block it,
 * shows a DialogTrain or opens PayActivity. The other handler opens a DialogScoreItem. The list is
 * held by reference, so addData and setData change what getItemCount and binding read, then call
 * notifyDataSetChanged.
 */
package com.zalsafen.aipiano.ui.score.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.dialog.DialogScoreItem;
import com.zalsafen.aipiano.dialog.DialogTrain;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.PayActivity;
import com.zalsafen.aipiano.ui.pianoRoom.ScoreRoomActivity;
import com.zalsafen.aipiano.ui.score.bean.HomeworkListBean;
import com.lanvavel.util.storage.Prefs;

import java.util.List;

public class HomeWorkListAdapter extends RecyclerView.Adapter<HomeWorkListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied: addData appends into this same list object, so a caller that
     * kept the list passed to the constructor sees the added items too.
     */
    private List<HomeworkListBean.HomeWorkItemBean> list;
    private OnitemClick onitemClick;

    public HomeWorkListAdapter(Context context, List<HomeworkListBean.HomeWorkItemBean> list){
        this.context=context;
        this.list=list;
    }

    public void addData(List<HomeworkListBean.HomeWorkItemBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Empties a different previously held list before switching to the new one, so anything else
     * holding the old list sees it cleared.
     */
    public void setData(List<HomeworkListBean.HomeWorkItemBean> list){
        // The clear is skipped when the caller passes back the list already held, since clearing
        // it would also empty the data being set.
        if (this.list != list) this.list.clear();
        this.list=list;
        notifyDataSetChanged();
    }
    public void setOnitemClickLintener(OnitemClick onitemClick){
        this.onitemClick=onitemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Any exception thrown while binding is caught at the end and ignored, so the row keeps
        // whatever views were set before the throw.
        try {
            final HomeworkListBean.HomeWorkItemBean bean=list.get(position);
            // A null entry returns before any view is touched, so the holder keeps the content
            // from its previous binding.
            if (bean==null){
                return;
            }
            holder.tv_book_name.setText(bean.getScoreName());
            // Required counts get a leading slash and done counts are shown plain, so 3 done of 5
            // required appears as "3" next to "/5".
            holder.read_need.setText("/"+bean.getSlowRequireNum());
            holder.read_real.setText(""+bean.getSlowNum());
            holder.change_need.setText("/"+bean.getPromoteRequireNum());
            holder.change_real.setText(""+bean.getPromoteNum());
            holder.test_need.setText("/"+bean.getChallengeRequireNum());
            holder.test_real.setText(""+bean.getChallengeNum());

            // Both marks are loaded on every bind and given explicit bounds, because
            // setCompoundDrawables draws nothing for a drawable without bounds.
            final Drawable drawable_finished=context.getResources().getDrawable(R.mipmap.homework_finish);
            final Drawable drawable_unfished=context.getResources().getDrawable(R.mipmap.homework_unfinish);
            drawable_finished.setBounds(0, 0, drawable_finished.getMinimumWidth(), drawable_finished.getMinimumHeight());
            drawable_unfished.setBounds(0, 0, drawable_unfished.getMinimumWidth(), drawable_unfished.getMinimumHeight());

            // A type of 0 marks the section unfinished: count and state share one color and get
            // the unfinished icon. Any other value uses two different colors and the finished
            // icon; the same pattern repeats for promote and challenge below.
            if (bean.getSlowType()==0){
                holder.read_real.setTextColor(Color.parseColor("#1AB2FF"));
                holder.read_state.setTextColor(Color.parseColor("#1AB2FF"));
                holder.read_state.setCompoundDrawables(drawable_unfished,null,null,null);
            }else{
                holder.read_real.setTextColor(Color.parseColor("#353536"));
                holder.read_state.setTextColor(Color.parseColor("#9B9B9D"));
                holder.read_state.setCompoundDrawables(drawable_finished,null,null,null);
            }

            if (bean.getPromoteType()==0){
                holder.change_real.setTextColor(Color.parseColor("#1AB2FF"));
                holder.change_state.setTextColor(Color.parseColor("#1AB2FF"));
                holder.change_state.setCompoundDrawables(drawable_unfished,null,null,null);
            }else{
                holder.change_real.setTextColor(Color.parseColor("#353536"));
                holder.change_state.setTextColor(Color.parseColor("#9B9B9D"));
                holder.change_state.setCompoundDrawables(drawable_finished,null,null,null);
            }

            if (bean.getChallengeType()==0){
                holder.test_real.setTextColor(Color.parseColor("#1AB2FF"));
                holder.test_state.setTextColor(Color.parseColor("#1AB2FF"));
                holder.test_state.setCompoundDrawables(drawable_unfished,null,null,null);
            }else{
                holder.test_real.setTextColor(Color.parseColor("#353536"));
                holder.test_state.setTextColor(Color.parseColor("#9B9B9D"));
                holder.test_state.setCompoundDrawables(drawable_finished,null,null,null);
            }

            // Each requirement is shown as padded minutes, so a required value of 15 reads "
            // 15(min)".
            holder.read_time.setText("   "+bean.getSlowRequireDate()+"(min)");
            holder.promote_time.setText("   "+bean.getPromoteRequireDate()+"(min)");
            holder.test_time.setText("   "+bean.getChallengeRequireDate()+"(min)");

            // An expiry type of 1 shows the expired message and hides the date. Any other value
            // shows the label plus the expiry date.
            if (bean.getExpiryType()==1){
                holder.tv_homework_state.setText("该作业已过期");
                holder.tv_time_delay.setVisibility(View.GONE);
            }else{
                holder.tv_homework_state.setText("截止有效期：");
                holder.tv_time_delay.setVisibility(View.VISIBLE);
                holder.tv_time_delay.setText(bean.getExpiryDate());
            }

            holder.tv_work_name.setText(""+bean.getOrganizationName());

            // A perform type of 0 gives the unfinished score and go buttons; any other value
            // switches both images.
            if (bean.getPerformType()==0){
                holder.iv_state.setBackgroundResource(R.mipmap.qvpu_unfinish);
                holder.gohome.setBackgroundResource(R.mipmap.gohome_unfinish);
            }else{
                holder.iv_state.setBackgroundResource(R.mipmap.ic_practice);
                // This writes the expiry date again even when the expiry branch above has hidden
                // the view, so it only shows for unexpired items.
                holder.tv_time_delay.setText(bean.getExpiryDate());
                holder.gohome.setBackgroundResource(R.mipmap.gohome_finish);
            }

            holder.gohome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is read again by the holder's current layout position at tap time
                    // rather than from the bean captured during binding.
                    HomeworkListBean.HomeWorkItemBean bean = list.get(holder.getLayoutPosition());
                    int status= Prefs.getInt("STATUS",0);
                    // Entry is blocked only when the stored STATUS is neither 1 nor 2 and the
                    // item's pay status is 0. With STATUS 0 and pay status 0 the user is stopped;
                    // with STATUS 1 the score opens whatever the pay status.
                    if (status!=1&&status!=2&&bean.getPayStatus()==0){
                        // When blocked, a msgShow of 1 shows the item's message text in a
                        // DialogTrain; any other value opens PayActivity directly. Either way the
                        // score room is not opened.
                        if (bean.getScoreInfo().getMsgShow()==1){//需要弹窗提示
                            new DialogTrain(context, bean.getScoreInfo().getMsgBoxText()).show();
                        }else{
                            context.startActivity(new Intent(context, PayActivity.class));
                        }
                        return;
                    }
                    Intent intent=new Intent(context, ScoreRoomActivity.class);
                    // ScoreRoomActivity must read these same extra keys. The homework id and score
                    // name are sent as strings.
                    intent.putExtra("scooreid",bean.getScoreId());
                    intent.putExtra("homeworkid",""+bean.getId());
                    intent.putExtra("scoreName",""+bean.getScoreName());
                    context.startActivity(intent);
                }
            });
            holder.iv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeworkListBean.HomeWorkItemBean bean = list.get(holder.getLayoutPosition());

                    // The dialog receives the item's image, pay status, ids and message settings,
                    // so the same pay and message checks are available there.
                    DialogScoreItem dialogScoreItem = new DialogScoreItem(context, bean.getScoreImageUrl(),
                            bean.getPayStatus(), bean.getScoreId(), bean.getScoreName(), bean.getId() + "",
                            bean.getScoreInfo().getMsgShow(), bean.getScoreInfo().getMsgBoxText());
                    dialogScoreItem.show();
                }
            });
            // Sections with a required count of 0 are made INVISIBLE rather than GONE, so they
            // keep their space and the other sections stay in place.
            if (bean.getSlowRequireNum()==0){
                holder.ll_read.setVisibility(View.INVISIBLE);
            }else{
                holder.ll_read.setVisibility(View.VISIBLE);
            }
            if (bean.getPromoteRequireNum()==0){
                holder.ll_promte.setVisibility(View.INVISIBLE);
            }else{
                holder.ll_promte.setVisibility(View.VISIBLE);
            }
            if (bean.getChallengeRequireNum()==0){
                holder.ll_test.setVisibility(View.INVISIBLE);
            }else{
                holder.ll_test.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params from the XML apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_homework_list, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_book_name;
        public TextView read_real; 
        public TextView read_need; 
        public TextView read_state; 
        public TextView change_real;  
        public TextView change_need;  
        public TextView change_state; 
        public TextView test_real; 
        public TextView test_need; 
        public TextView test_state; 
        public ImageView iv_state; 
        public TextView gohome; 
        public TextView tv_homework_state; 
        public TextView tv_time_delay; 
        public TextView tv_work_name; 

        public LinearLayout ll_read; 
        public LinearLayout ll_promte; 
        public LinearLayout ll_test; 
        public TextView read_time; 
        public TextView promote_time; 
        public TextView test_time; 

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Some fields bind to ids with different names: iv_state uses R.id.iv and tv_book_name
            // uses R.id.tv_score_name.
            iv_state=itemView.findViewById(R.id.iv);
            gohome=itemView.findViewById(R.id.gohome);
            read_real=itemView.findViewById(R.id.read_real);
            read_need=itemView.findViewById(R.id.read_need);
            read_state=itemView.findViewById(R.id.read_state);
            change_real=itemView.findViewById(R.id.change_real);
            change_need=itemView.findViewById(R.id.change_need);
            change_state=itemView.findViewById(R.id.change_state);
            test_real=itemView.findViewById(R.id.test_real);
            test_need=itemView.findViewById(R.id.test_need);
            test_state=itemView.findViewById(R.id.test_state);
            tv_book_name=itemView.findViewById(R.id.tv_score_name);
            tv_homework_state=itemView.findViewById(R.id.tv_homework_state);
            tv_time_delay=itemView.findViewById(R.id.tv_time_delay);
            ll_read=itemView.findViewById(R.id.ll_read); 
            ll_promte=itemView.findViewById(R.id.ll_promte); 
            ll_test=itemView.findViewById(R.id.ll_test); 
            read_time=itemView.findViewById(R.id.read_time); 
            promote_time=itemView.findViewById(R.id.promote_time); 
            test_time=itemView.findViewById(R.id.test_time); 
            tv_work_name=itemView.findViewById(R.id.tv_work_name); 

        }
    }
    public interface OnitemClick{
        void onItemClick(int position,HomeworkListBean.HomeWorkItemBean mHomeworkListBean);
    }


}
