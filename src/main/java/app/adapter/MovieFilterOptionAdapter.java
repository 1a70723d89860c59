/*
 * Renders a vertical list of filter groups, where each row holds its own horizontal list of
 * choices driven by a nested MovieFilterChildAdapter. setOptions supplies the groups. A full bind
 * hands each group's children to that row's inner adapter. The payload overload lets callers
 * change one row without a full rebind, either by scrolling its inner list or by refreshing one
 * choice. A tap on a choice passes from the inner adapter's listener through the row holder to
 * OptionClickListener as two indexes: the group's layout position and the choice's position within
 * it.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.MovieFilterItemOptionItem;
import com.android.tvremoteime.mode.MovieFilterItemOptionItemChild;
import com.android.tvremoteime.ui.view.widget.HorizontalRecyclerView;
import com.yiqikan.tv.mobile.R;

import java.util.List;


public class MovieFilterOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // context of the parent view group
    private Context context;

    // listener for handling click event
    private OptionClickListener listener;

    // options
    private List<MovieFilterItemOptionItem> options;


    /**
     * Keeps the caller's list itself, not a copy; notifyDataSetChanged rebinds every visible group
     * row.
     */
    public void setOptions(List<MovieFilterItemOptionItem> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    /**
     * Each holder copies the listener when it is created, so rows that already exist keep the
     * value they were given; set this before rows are first laid out.
     */
    public void setListener(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so no row is bound without data.
        return options != null && options.size() > 0 ? options.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MovieFilterItemOptionItem option = options.get(position);

        OptionViewHolder optHolder = (OptionViewHolder) holder;
        optHolder.setOption(option);
        // Replaces the inner adapter's data on every full bind, so a recycled holder shows the
        // choices of the group it now represents.
        optHolder.bindChildren(option.getChildren());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View optionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.move_filter_option_list_adapter_item, parent, false);
        return new OptionViewHolder(optionView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was requested, so this falls back to the
        // two-argument bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                // Every payload is cast to Bundle, so callers must pass only Bundles to
                // notifyItemChanged(position, payload); any other object throws ClassCastException
                // here.
                Bundle bundle = (Bundle) payload;
                MovieFilterItemOptionItem option = this.options.get(position);
                // Each bundle key selects one action, so one bundle may carry both actions;
                // unknown keys are ignored.
                for (String key : bundle.keySet()) {
                    switch (key) {
                        case "key_scroll_option_position": {
                            // The target index comes from "key_scroll_option_child_position" and
                            // is -1 when absent; only a non-negative index scrolls. For example, a
                            // bundle holding both scroll keys with index 3 scrolls this row's
                            // choices to position 3.
                            int pos = bundle.getInt("key_scroll_option_child_position", -1);
                            if (pos >= 0 && holder instanceof OptionViewHolder) {
                                OptionViewHolder optHolder = (OptionViewHolder) holder;
                                optHolder.setOption(option);
                                optHolder.scrollChildTo(pos);
                            }
                        }
                        break;
                        case "key_update_option_child_position": {
                            // Refreshes only the choice at this index inside the row, for example
                            // after its selected state changed; -1 (key absent) does nothing.
                            int pos = bundle.getInt("key_update_option_child_position", -1);
                            if (pos >= 0 && holder instanceof OptionViewHolder) {
                                OptionViewHolder optHolder = (OptionViewHolder) holder;
                                optHolder.setOption(option);
                                optHolder.notifyChildChanged(pos);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    // item view holder
    public class OptionViewHolder extends RecyclerView.ViewHolder {

        private MovieFilterItemOptionItem option;
        private ConstraintLayout layout;

        private HorizontalRecyclerView childRecycler;
        /**
         * Created once per holder and reused across binds; only its data is swapped.
         */
        private MovieFilterChildAdapter childAdapter;


        // outer click listener for handling event
        private OptionClickListener listener;

        public OptionViewHolder(@NonNull View itemView, OptionClickListener listener) {
            super(itemView);
            this.bindViews(itemView);
            // Runs after bindViews has already attached the child click callback; this is fine
            // because the callback reads this field only when a choice is tapped.
            this.listener = listener;
        }

        private void bindViews(View optionView) {
            layout = (ConstraintLayout) optionView.findViewById(R.id.layout);
            childRecycler = (HorizontalRecyclerView) optionView.findViewById(R.id.recyclerView);
            setupChildList(optionView);
        }


        private void setupChildList(View v) {
            childAdapter = new MovieFilterChildAdapter();
            childRecycler.setLayoutManager(new LinearLayoutManager(v.getContext(), RecyclerView.HORIZONTAL, false));
            childRecycler.setAdapter(childAdapter);
            childAdapter.setOnChildClickListener(new MovieFilterChildAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(View childView, int position) {
                    if (listener != null) {
                        // firstPosition is this row's layout position at tap time; position is the
                        // choice's index inside the inner adapter.
                        listener.onOptionChildClick(childView, getLayoutPosition(), position);
                    }
                }
            });
        }

        public void bindChildren(List<MovieFilterItemOptionItemChild> children) {
            if (childAdapter != null) {
                childAdapter.setChildren(children);
            }
        }

        public void notifyChildChanged(int position) {
            // position is an index in this row's inner list, not in the outer group list.
            childAdapter.notifyItemChanged(position);
        }

        public void scrollChildTo(int position) {
            if (this.childRecycler != null) {
                // Jumps straight to the choice without animation; nothing happens if the inner
                // list view was not found.
                this.childRecycler.scrollToPosition(position);
            }
        }

        public void setOption(MovieFilterItemOptionItem option) {
            this.option = option;
        }
    }


    public interface OptionClickListener {
        /**
         * firstPosition identifies the group row and secondPosition identifies the choice within
         * that group.
         */
        public void onOptionChildClick(View optionChildView, int firstPosition, int secondPosition);
    }
}
