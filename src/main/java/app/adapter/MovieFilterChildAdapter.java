/*
 * Lists the selectable children of one filter option, drawing selected children with the selected
 * background and text color and the others with the unselected pair. setChildren replaces the list
 * and rebinds every row; a tap reports the child's layout position to an OnChildClickListener. The
 * Context used for drawables and colors is captured in onCreateViewHolder, which RecyclerView runs
 * before binding a holder.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.MovieFilterItemOptionItemChild;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class MovieFilterChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnChildClickListener{
        void onChildClick(View view, int childPosition);
    }

    private List<MovieFilterItemOptionItemChild> children;

    private Context context;

    /**
     * Each holder receives this when it is created, so it must be set before the list first lays
     * out; existing holders keep the listener they were built with.
     */
    private OnChildClickListener listener;

    /**
     * Notifies the whole data set, so every visible child rebinds and shows its new selection
     * state.
     */
    public void setChildren(List<MovieFilterItemOptionItemChild> children) {
        this.children = children;
        this.notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return children != null && children.size() > 0
                ? children.size()
                : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MovieFilterItemOptionItemChild child = children.get(position);
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        childViewHolder.setChild(child);
        // Background and text color are both chosen from isSelect, which keeps the two in step.
        childViewHolder.layout.setBackground(ContextCompat.getDrawable(context, child.isSelect() ? R.drawable.a_bg_movies_head_tag_shape : R.drawable.a_bg_movies_head_tag_shape_unselect));
        childViewHolder.nameText.setText(child.getName());
        childViewHolder.nameText.setTextColor(ContextCompat.getColor(context, child.isSelect() ? R.color.movie_filter_selected_text_color : R.color.main_title_text_normal_color));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.move_filter_option_list_child_adapter_item, parent, false);
        return new ChildViewHolder(view, listener);
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layout;

        private TextView nameText;

        private OnChildClickListener listener;

        private MovieFilterItemOptionItemChild child;

        public ChildViewHolder(@NonNull View itemView, OnChildClickListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(View itemView){
            layout = itemView.findViewById(R.id.layout);
            nameText = itemView.findViewById(R.id.name);


            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // Sends the layout position at tap time rather than the position the
                        // holder was bound at.
                        listener.onChildClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setChild(MovieFilterItemOptionItemChild child) {
            this.child = child;
        }
    }
}
