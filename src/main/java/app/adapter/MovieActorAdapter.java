/*
 * Lists a movie's actors as rows showing an avatar, a name and a role. setActors replaces the list
 * and refreshes the whole adapter. Each holder takes the ActorClickListener current at its
 * creation and reports taps by layout position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.MovieIntroductionActorItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.PosterLoader;
import app.util.StringUtils;

public class MovieActorAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MovieIntroductionActorItem> actors;
    /**
     * The list is stored as given and every row is refreshed. A null list yields zero rows.
     */
    public void setActors(List<MovieIntroductionActorItem> actors) {
        this.actors = actors;
        notifyDataSetChanged();
    }


    /**
     * Passed to holders at creation. Set it before the list is shown, because existing holders
     * keep the old reference.
     */
    private ActorClickListener listener;

    public void setListener(ActorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if(actors != null && actors.size() > 0) {
            return actors.size();
        }
        return 0;
    }

    private Context context;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.movie_introduction_actor_adapter, parent, false);
        return new MovieActorViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MovieIntroductionActorItem actor = actors.get(position);
        MovieActorViewHolder h = (MovieActorViewHolder) holder;
        h.setItem(actor);
        // PosterLoader loads the avatar into the image view, and name and role pass through
        // StringUtils.emptyIfNull before display.
        PosterLoader.loadAvatar(h.image, actor.getHeadUrl());
        h.name.setText(StringUtils.emptyIfNull(actor.getName()));
        h.role.setText(StringUtils.emptyIfNull(actor.getRoleValue()));
    }


    public interface ActorClickListener {
        void onActorClick(View v, int pos);
    }

    public class MovieActorViewHolder extends RecyclerView.ViewHolder {
        private MovieIntroductionActorItem item;
        private ConstraintLayout layout;
        private ImageView image;
        private TextView name;
        private TextView role;
        private ActorClickListener listener;

        public MovieActorViewHolder(@NonNull View itemView, ActorClickListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            role = itemView.findViewById(R.id.role);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getLayoutPosition gives the row as of the last layout pass, which can
                        // lag behind pending adapter updates.
                        listener.onActorClick(view, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(MovieIntroductionActorItem item) {
            this.item = item;
        }
    }
}
