/*
 * Builds the sports page's recommended-events list from HomeRecommend2ItemRecommendEvent entries,
 * mixing match rows with date summary rows. getItemViewType reads each entry's view item type, and
 * onCreateViewHolder inflates the summary layout for summary and the match layout otherwise.
 * onBindViewHolder fills the chosen holder, reading colours and strings through the context
 * captured in onCreateViewHolder, which RecyclerView calls before binding a new holder. Only match
 * rows report taps, by layout position, to the listener held at holder creation.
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

import com.android.tvremoteime.bean.enums.HomeSportRecommendEventType;
import com.android.tvremoteime.bean.enums.WorldCupMatchStatusType;
import com.android.tvremoteime.mode.HomeRecommend2ItemRecommendEvent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.PosterLoader;

//体育赛事页面推荐赛事列表适配器
public class SportRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and used by onBindViewHolder for resources and
     * format strings.
     */
    private Context context;
    private List<HomeRecommend2ItemRecommendEvent> items;
    private OnRecommendClickListener listener;

    /**
     * Stores the reference only; callers refresh the RecyclerView after setting it.
     */
    public void setItems(List<HomeRecommend2ItemRecommendEvent> items) {
        this.items = items;
    }

    /**
     * Copied into each holder when it is created, so later calls do not reach existing holders.
     */
    public void setListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Null data or an out-of-range position falls back to normal, which produces a match row.
        if(items == null || position < 0 || position >= items.size()) {
            return HomeSportRecommendEventType.normal.getValue();
        }
        return items.get(position).getViewItemType().getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeRecommend2ItemRecommendEvent item = items.get(position);
        if(holder instanceof MatchViewHolder) {
            MatchViewHolder mholder = (MatchViewHolder) holder;
            mholder.setItem(item);
            mholder.dateView.setText(DateFormatter.formatMonthDayTime(item.getEventStartTime()));
            mholder.matchNameView.setText(StringUtils.emptyIfNull(item.getNumberOfMatches()));
            // Two different inputs drive the styling: the status string decides whether the status
            // text uses the ongoing colour, while the status type decides whether a score is
            // shown.
            boolean ongoing = WorldCupMatchStatusType.isOngoing(item.getStatusString());
            boolean isHasScore = WorldCupMatchStatusType.isHasScore(item.getStatusType());
            mholder.statusView.setText(StringUtils.emptyIfNull(item.getStatusString()));
            mholder.statusView.setTextColor(context.getResources().getColor(ongoing ? R.color.match_ongoing_color : R.color.text_level_2));
            // The small status image appears only for Playback entries.
            mholder.statusImage.setVisibility(item.getStatusType() == WorldCupMatchStatusType.Playback ? View.VISIBLE : View.GONE);
            // Exactly one of the score block and the versus block is visible: with a score the
            // numbers show, and without one the versus layout takes their place.
            mholder.scoreLayout.setVisibility(isHasScore ? View.VISIBLE : View.GONE);
            mholder.versusLayout.setVisibility(isHasScore ? View.GONE : View.VISIBLE);
            // Scores go through integerToString so the view gets text; passing a bare int to
            // setText would be taken as a string resource id.
            mholder.homeScoreView.setText(StringUtils.integerToString(item.getHomeScore()));
            mholder.awayScoreView.setText(StringUtils.integerToString(item.getAwayScore()));
            // Each side is drawn in the level-1 colour when it is not behind: a score of 2-1 makes
            // home level 1 and away level 2, while 1-1 gives both level 1.
            mholder.homeScoreView.setTextColor(context.getResources().getColor(item.getHomeScore() >= item.getAwayScore() ? R.color.text_level_1 : R.color.text_level_2));
            mholder.awayScoreView.setTextColor(context.getResources().getColor(item.getAwayScore() >= item.getHomeScore() ? R.color.text_level_1 : R.color.text_level_2));
            mholder.homeNameView.setText(StringUtils.emptyIfNull(item.getHomeName()));
            PosterLoader.loadWorldCupTeam(mholder.homeLogo, item.getHomeLogo());
            mholder.awayNameView.setText(StringUtils.emptyIfNull(item.getAwayName()));
            PosterLoader.loadWorldCupTeam(mholder.awayLogo, item.getAwayLogo());
        } else if(holder instanceof SummaryViewHolder) {
            SummaryViewHolder sholder = (SummaryViewHolder) holder;
            sholder.setItem(item);
            // Summary rows show the recommendation date and the count placed into the
            // wonderful_events_count format string.
            sholder.dateView.setText(DateFormatter.formatMonthDayChinese(item.getRecommendDateTime()));
            sholder.countView.setText(context.getString(R.string.wonderful_events_count, item.getRecommendCount()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only summary maps to the summary layout; every other type value, including normal, gets
        // a match row.
        if(viewType == HomeSportRecommendEventType.summary.getValue()) {
            View layout = inflater.inflate(R.layout.home_sport_recommend_event_summary, parent, false);
            return new SummaryViewHolder(layout, listener);
        } else {
            View layout = inflater.inflate(R.layout.home_sport_recommend_event_match, parent, false);
            return new MatchViewHolder(layout, listener);
        }
    }

    //推荐赛事列表点击监听器
    public interface OnRecommendClickListener {
        public void onItemClick(View view, int position);
    }

    //推荐赛事列表比赛列表条目
    public class MatchViewHolder extends RecyclerView.ViewHolder {

        private OnRecommendClickListener listener;
        private HomeRecommend2ItemRecommendEvent item;
        private ConstraintLayout layout;
        private TextView dateView;
        private TextView matchNameView;
        private ConstraintLayout scoreAllLayout;
        private ConstraintLayout scoreLayout;
        private TextView homeScoreView;
        private TextView scoreColonView;
        private TextView awayScoreView;
        private ConstraintLayout versusLayout;
        private TextView versusNameView;
        private ConstraintLayout statusLayout;
        private ImageView statusImage;
        private TextView statusView;
        private SimpleDraweeView homeLogo;
        private TextView homeNameView;
        private SimpleDraweeView awayLogo;
        private TextView awayNameView;

        public MatchViewHolder(View itemView, OnRecommendClickListener listener) {
            super(itemView);
            this.bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            dateView = view.findViewById(R.id.date_time);
            matchNameView = view.findViewById(R.id.match_name);
            scoreAllLayout = view.findViewById(R.id.layout_score_all);
            scoreLayout = view.findViewById(R.id.layout_score);
            homeScoreView = view.findViewById(R.id.score_home);
            scoreColonView = view.findViewById(R.id.score_colon);
            awayScoreView = view.findViewById(R.id.score_away);
            versusLayout = view.findViewById(R.id.layout_versus);
            versusNameView = view.findViewById(R.id.versus_name);
            statusLayout = view.findViewById(R.id.layout_status);
            statusImage = view.findViewById(R.id.status_image);
            statusView = view.findViewById(R.id.status);
            homeLogo = view.findViewById(R.id.home_logo);
            homeNameView = view.findViewById(R.id.home_name);
            awayLogo = view.findViewById(R.id.away_logo);
            awayNameView = view.findViewById(R.id.away_name);
            //事件注册
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // The reported index is the layout position, which may differ from the
                        // adapter position while list updates are still pending.
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(HomeRecommend2ItemRecommendEvent item) {
            this.item = item;
        }
    }

    //推荐赛事列表汇总列表条目
    public class SummaryViewHolder extends RecyclerView.ViewHolder {
        private OnRecommendClickListener listener;
        private HomeRecommend2ItemRecommendEvent item;
        private ConstraintLayout layout;
        private TextView dateView;
        private TextView countTitleView;
        private TextView countView;

        public SummaryViewHolder(View itemView, OnRecommendClickListener listener) {
            super(itemView);
            this.bindViews(itemView);
            this.listener = listener;
        }

        /**
         * Summary rows bind views but attach no click listener, so tapping them reports nothing to
         * the listener.
         */
        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            dateView = view.findViewById(R.id.date_time);
            countTitleView = view.findViewById(R.id.count_title);
            countView = view.findViewById(R.id.count);
        }

        public void setItem(HomeRecommend2ItemRecommendEvent item) {
            this.item = item;
        }
    }

}
