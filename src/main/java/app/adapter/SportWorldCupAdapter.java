/*
 * Lists world-cup matches under date headings, each match row showing the start time, teams,
 * logos, a status and either a score or a versus block. Items carry their own view type; the title
 * type becomes a heading holder and any other type a match holder, and binding fills each from the
 * same item class. Colors are resolved through the Context saved when holders were created, and
 * only match rows report taps, to the listener held at creation time.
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

import app.util.DateFormatter;
import app.util.StringUtils;

import com.android.tvremoteime.bean.enums.SportWorldCupType;
import com.android.tvremoteime.bean.enums.WorldCupMatchStatusType;
import com.android.tvremoteime.mode.SportWorldCupItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.PosterLoader;

/**
 * 列表-世界杯
 */
public class SportWorldCupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SportWorldCupItem> items;
    /**
     * Saved in onCreateViewHolder and used during binding to resolve status and score colors,
     * which needs a holder to have been created first.
     */
    private Context context;

    private WorldCupItemListener listener;

    public SportWorldCupAdapter() {
    }


    /**
     * Only replaces the list reference; rows change once the adapter is notified.
     */
    public void setItems(List<SportWorldCupItem> items) {
        this.items = items;
    }

    /**
     * Holders capture the listener when created, so a later call reaches only holders created
     * afterwards.
     */
    public void setListener(WorldCupItemListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.items == null || position < 0 || position >= this.items.size()) {
            // A missing list or an out-of-range position defaults to the normal type, which builds
            // a match row.
            return SportWorldCupType.normal.getValue();
        }

        return this.items.get(position).getViewItemType().getValue();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SportWorldCupItem item = this.items.get(position);

        if (holder instanceof WorldCupMatchViewHolder) {
            WorldCupMatchViewHolder viewHolder = (WorldCupMatchViewHolder) holder;
            viewHolder.bind(item);

            // Only the hour and minute of the event start time are shown in a match row.
            viewHolder.dateView.setText(DateFormatter.formatHourMinute(item.getEventStartTime()));
            viewHolder.matchNameView.setText(StringUtils.emptyIfNull(item.getShowName()));

            // Ongoing is judged from the status text, so the status color depends on that string
            // while the playback icon depends on the status type.
            boolean isCurrent = WorldCupMatchStatusType.isOngoing(item.getStatusString());
            viewHolder.statusView.setText(StringUtils.emptyIfNull(item.getStatusString()));
            viewHolder.statusView.setTextColor(context.getResources().getColor(isCurrent ? R.color.match_ongoing_color: R.color.text_level_2));

            viewHolder.statusImage.setVisibility(item.getStatusType() == WorldCupMatchStatusType.Playback ? View.VISIBLE : View.GONE);

            // Status types that have a score show the score block and hide the versus block; the
            // others show versus and put a dash in both score views.
            boolean isScoreLayout = WorldCupMatchStatusType.isHasScore(item.getStatusType());

            viewHolder.versusLayout.setVisibility(isScoreLayout ? View.GONE : View.VISIBLE);
            viewHolder.scoreLayout.setVisibility(isScoreLayout ? View.VISIBLE : View.GONE);

            // Both score views are written on every bind, so a recycled row does not keep a
            // previous match's score.
            viewHolder.homeScoreView.setText(isScoreLayout ? StringUtils.emptyIfNull(item.getHomeScore()) : "-");
            viewHolder.awayScoreView.setText(isScoreLayout ? StringUtils.emptyIfNull(item.getAwayScore()) : "-");


            // Each side's score takes the first-level color when it is at least the other's: home
            // 2 and away 1 give home first-level and away second-level, while 1 to 1 gives both
            // first-level. These colors are set even when the score block is hidden.
            viewHolder.homeScoreView.setTextColor(context.getResources().getColor(StringUtils.parseIntSafe(item.getHomeScore()) >= StringUtils.parseIntSafe(item.getAwayScore()) ? R.color.text_level_1: R.color.text_level_2));
            viewHolder.awayScoreView.setTextColor(context.getResources().getColor(StringUtils.parseIntSafe(item.getAwayScore()) >= StringUtils.parseIntSafe(item.getHomeScore()) ? R.color.text_level_1: R.color.text_level_2));


            viewHolder.homeNameView.setText(StringUtils.emptyIfNull(item.getHomeName()));
            PosterLoader.loadWorldCupTeam(viewHolder.homeLogo, item.getHomeLogo());


            viewHolder.awayNameView.setText(StringUtils.emptyIfNull(item.getAwayName()));
            PosterLoader.loadWorldCupTeam(viewHolder.awayLogo, item.getAwayLogo());

        } else if (holder instanceof WorldCupTitleViewHolder) {
            WorldCupTitleViewHolder viewHolder = (WorldCupTitleViewHolder) holder;
            viewHolder.bind(item);
            // Title rows show only the recommend date, formatted by formatDateChinese.
            viewHolder.dateView.setText(DateFormatter.formatDateChinese(item.getRecommendDateTime()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only the title type gets the heading layout; every other value becomes a match row.
        if (viewType == SportWorldCupType.title.getValue()) {
            View itemView = inflater.inflate(R.layout.sport_world_cup_title, parent, false);
            return new WorldCupTitleViewHolder(itemView, listener);
        }

        View itemView = inflater.inflate(R.layout.sport_world_cup_event_match, parent, false);
        return new WorldCupMatchViewHolder(itemView, listener);
    }


    /**
     * Looks up every view of the match layout once, so binding only sets text, colors, visibility
     * and images.
     */
    public class WorldCupMatchViewHolder extends RecyclerView.ViewHolder {

        private SportWorldCupItem item;

        private ConstraintLayout layout;

        private TextView dateView;
        private TextView matchNameView;
        private SimpleDraweeView homeLogo;
        private TextView homeNameView;
        private ConstraintLayout scoreAllLayout;
        private ConstraintLayout scoreLayout;
        private TextView homeScoreView;
        private TextView scoreColonView;
        private TextView awayScoreView;

        private ConstraintLayout versusLayout;
        private TextView versusNameView;

        private SimpleDraweeView awayLogo;
        private TextView awayNameView;

        private View leftLine;
        private ConstraintLayout statusLayout;
        private ImageView statusImage;
        private TextView statusView;

        private View bottomLine;


        private WorldCupItemListener listener;


        public WorldCupMatchViewHolder(View view, WorldCupItemListener listener) {
            super(view);
            initViews(view);

            this.listener = listener;
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.layout);
            dateView = view.findViewById(R.id.date_time);
            matchNameView = view.findViewById(R.id.match_name);
            homeLogo = view.findViewById(R.id.home_logo);
            homeNameView = view.findViewById(R.id.home_name);
            scoreAllLayout = view.findViewById(R.id.layout_score_all);

            scoreLayout = view.findViewById(R.id.layout_score);
            homeScoreView = view.findViewById(R.id.score_home);
            scoreColonView = view.findViewById(R.id.score_colon);
            awayScoreView = view.findViewById(R.id.score_away);

            versusLayout = view.findViewById(R.id.layout_versus);
            versusNameView = view.findViewById(R.id.versus_name);


            awayLogo = view.findViewById(R.id.away_logo);
            awayNameView = view.findViewById(R.id.away_name);

            leftLine = view.findViewById(R.id.line_status_left);
            statusLayout = view.findViewById(R.id.layout_status);
            statusImage = view.findViewById(R.id.status_image);
            statusView = view.findViewById(R.id.status);

            bottomLine = view.findViewById(R.id.line_bottom);


            // The handler reads the holder's listener field when tapped, so the assignment after
            // initViews in the constructor still applies; the reported position is the row's
            // layout position.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }


        public void bind(SportWorldCupItem item) {
            this.item = item;
        }
    }

    /**
     * Heading holder; it registers no click handler.
     */
    public class WorldCupTitleViewHolder extends RecyclerView.ViewHolder {

        private SportWorldCupItem item;

        private ConstraintLayout layout;

        private TextView dateView;
        private WorldCupItemListener listener;


        public WorldCupTitleViewHolder(View view, WorldCupItemListener listener) {
            super(view);
            initViews(view);

            this.listener = listener;
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.layout);
            dateView = view.findViewById(R.id.date_time);

        }


        public void bind(SportWorldCupItem item) {
            this.item = item;
        }
    }

    /**
     * Only a tap is reported; match rows have no long-press handling.
     */
    public interface WorldCupItemListener {
        void onItemClick(View view, int position);
    }


}
