/*
 * Feeds a RecyclerView with a list of ActivityBoonBean items and picks one of three row layouts
 * per item from its ad_type and type fields. Normal rows show a banner, read count, optional
 * title, participant count and a pile of avatars. Ad rows show a title and banner. Video rows show
 * a cover, the duration and one of three overlays chosen by the item's playtype. Clicks send
 * analytics and open a web page, a post detail screen or the ad video screen. Video clicks may
 * instead change playtype on the item and rebind that row to show a mobile-network warning.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnoren.analytics.UmengAnalytics;
import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.api.AccessTokenManager;
import com.jalnoren.plugin.parentcenter.api.RestSyncManager;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.PostInfoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;
import com.jalnoren.plugin.parentcenter.widget.PileLayout;
import com.jalnoren.plugin.parentcenter.widget.RoundedImageView;
import com.jalnoren.util.AppLog;
import com.jalnoren.util.ToastUtil;

import java.util.List;

/**
 * 活动专栏
 */
public class ActivityBoonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder to choose the
     * layout and holder class.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_VIDEO = 2;

    /**
     * Used to inflate, load images, format strings and start activities; the video click paths
     * cast it to Activity, so video rows need an Activity context.
     */
    private Context            context;
    /**
     * Backing list, stored as passed; item count and every position lookup read it directly.
     */
    private List<ActivityBoonBean> activityBoons;
    private LayoutInflater     inflater;

    /**
     * The inflater is built once here and reused for rows and for the avatar icons added at bind
     * time.
     */
    public ActivityBoonAdapter(@NonNull Context context, List<ActivityBoonBean> activityBoons) {
        this.context = context;
        this.activityBoons = activityBoons;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Any view type other than TYPE_AD or TYPE_VIDEO falls through to the normal activity
        // layout.
        if (viewType == TYPE_AD) {
            view = inflater.inflate(ResourceIds.ItemLayoutResources.item_activityboon_ad, parent, false);
            holder = new AdViewHolder(view);
        } else if (viewType == TYPE_VIDEO) {
            view = inflater.inflate(ResourceIds.ItemLayoutResources.item_activityboon_advideo, parent, false);
            holder = new VideoViewHolder(view);
        } else {
            view = inflater.inflate(ResourceIds.ItemLayoutResources.item_activityboon, parent, false);
            holder = new ActivityViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // ad_type "1" with type "2" gives TYPE_AD; ad_type "1" with any other type, including
        // null, gives TYPE_VIDEO; any other ad_type gives TYPE_NORMAL. For example, ad_type "1"
        // and type "4" gives TYPE_VIDEO. Calling equals on the literal keeps null fields from
        // throwing.
        return "1".equals(activityBoons.get(position).getAd_type()) ? ("2".equals(activityBoons.get(position).getType()) ? TYPE_AD : TYPE_VIDEO) : TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder's class, which onCreateViewHolder fixed from the view
        // type.
        if (holder instanceof ActivityViewHolder) {
            final ActivityBoonBean item = activityBoons.get(position);
            ((ActivityViewHolder) holder).readCountView.setText(item.getReadcount());
            // The title is shown only when title_show is exactly "1"; otherwise it is set GONE so
            // it takes no space.
            if (!TextUtils.isEmpty(item.getTitle_show()) && "1".equals(item.getTitle_show())) {
                ((ActivityViewHolder) holder).titleView.setText(item.getTitle());
                ((ActivityViewHolder) holder).titleView.setVisibility(View.VISIBLE);
            } else {
                ((ActivityViewHolder) holder).titleView.setVisibility(View.GONE);
            }

            // INVISIBLE, unlike GONE, keeps the participant count's space, so an empty count does
            // not shift the rest of the row.
            if (TextUtils.isEmpty(item.getUser_count())) {
                ((ActivityViewHolder) holder).activityNumView.setVisibility(View.INVISIBLE);
            } else {
                ((ActivityViewHolder) holder).activityNumView.setText(context.getString(ResourceIds.StringResources.boon_activitnum, item.getUser_count()));
                ((ActivityViewHolder) holder).activityNumView.setVisibility(View.VISIBLE);
            }

            // The avatar URL list is read without a null check, so every normal item needs a
            // non-null list.
            int headCount = item.getUser_headimgurl().size();
            ((ActivityViewHolder) holder).headIconsLayout.removeAllViews();
            // The pile was emptied just above because a recycled holder still carries the previous
            // item's avatars. Each URL then gets a freshly inflated CircleImageView, inflated with
            // attach false and added explicitly.
            for (int i = 0; i < headCount; i++) {
                CircleImageView headIconView = (CircleImageView) inflater.inflate(ResourceIds.ItemLayoutResources.item_praise, ((ActivityViewHolder) holder).headIconsLayout, false);
                Glide.with(context).load(ParentCenterUtils.getFullImageUrl(item.getUser_headimgurl().get(i))).into(headIconView);
                ((ActivityViewHolder) holder).headIconsLayout.addView(headIconView);
            }

            // The banner width is the screen width less 26dp, and its height is 40% of that width.
            // For example, on a 1080px screen where 26dp converts to 78px, the width is 1002 and
            // the height is (int)(1002 × 0.4) = 400.
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) ((ActivityViewHolder) holder).imageView.getLayoutParams();
            imgParams.width = ParentCenterUtils.getScreenWidth() - ParentCenterUtils.dp2px(26.0F);
            imgParams.height = (int) (imgParams.width * 0.40f);
            ((ActivityViewHolder) holder).imageView.setLayoutParams(imgParams);

            // The banner loads as a center-cropped bitmap, with the same default image used as
            // placeholder and on error.
            Glide.with(context)
                    .load(ParentCenterUtils.getFullImageUrl(item.getImg()))
                    .asBitmap()
                    .centerCrop()
                    .error(ResourceIds.LayoutResources.iv_speial_default)
                    .placeholder(ResourceIds.LayoutResources.iv_speial_default)
                    .into(((ActivityViewHolder) holder).imageView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = item.getType();
                    // The analytics event is sent before the type is checked, so it is recorded on
                    // every click, even when the type opens nothing.
                    UmengAnalytics.getInstance().sendEvent("028fdbe8fe28411881b716050c423f9f",item.getId());
                    if(!TextUtils.isEmpty(type)){
                        // Type "2" opens the web view with the item's url and image, and type "3"
                        // opens the post detail screen. Any other type, or an empty one, only
                        // records the event.
                        switch (type){
                            case "2":
                                Intent intent = new Intent(ActivityBoonAdapter.this.context, WebViewActivity.class);
                                intent.putExtra("web_activity", item.getUrl());
                                intent.putExtra("imgurl", item.getImg());
                                ActivityBoonAdapter.this.context.startActivity(intent);
                                break;
                            case "3":
                                openPostInfo(item);
                                break;
                        }
                    }
                }
            });
        } else if (holder instanceof AdViewHolder) {
            // Ad banners are sized by the same rule as normal rows: screen width less 26dp, height
            // at 40% of width.
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) ((AdViewHolder) holder).imageView.getLayoutParams();
            imgParams.width = ParentCenterUtils.getScreenWidth() - ParentCenterUtils.dp2px(26.0F);
            imgParams.height = (int) (imgParams.width * 0.40f);
            ((AdViewHolder) holder).imageView.setLayoutParams(imgParams);

            final ActivityBoonBean item = activityBoons.get(position);
            ((AdViewHolder) holder).titleView.setText(item.getTitle());
            // Writes the full image URL to the log at error level before loading it.
            AppLog.error(ParentCenterUtils.getFullImageUrl(item.getImg()));
            Glide.with(context)
                    .load(ParentCenterUtils.getFullImageUrl(item.getImg()))
                    .asBitmap()
                    .centerCrop()
                    .error(ResourceIds.LayoutResources.iv_speial_default)
                    .placeholder(ResourceIds.LayoutResources.iv_speial_default)
                    .into(((AdViewHolder) holder).imageView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type = item.getType();
                    // The ad click is recorded for every tap, before the type decides whether
                    // anything opens.
                    RestSyncManager.recordAdClick(item.getId());
                    if(!TextUtils.isEmpty(type)){
                        switch (type){
                            case "2":
                                UmengAnalytics.getInstance().sendLeveledEvent("5CD1F8424AB8F1EB202A1E5DF032BCCB","web链接",item.getId());
                                Intent intent = new Intent(ActivityBoonAdapter.this.context, WebViewActivity.class);
                                intent.putExtra("web_activity", item.getUrl());
                                intent.putExtra("imgurl", item.getImg());
                                // The adType and Adid extras tell the web page it was opened from
                                // an ad, which the normal-row path does not pass.
                                intent.putExtra("adType",1);
                                intent.putExtra("Adid",item.getId());
                                ActivityBoonAdapter.this.context.startActivity(intent);
                                break;
                            case "3":
                                openPostInfo(item);
                                break;
                        }
                    }
                }
            });
        } else if (holder instanceof VideoViewHolder) {
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) ((VideoViewHolder) holder).imageView.getLayoutParams();
            imgParams.width = ParentCenterUtils.getScreenWidth() - ParentCenterUtils.dp2px(26.0F);
            imgParams.height = (int) (imgParams.width * 0.40f);
            ((VideoViewHolder) holder).imageView.setLayoutParams(imgParams);

            final ActivityBoonBean item = activityBoons.get(position);
            ((VideoViewHolder) holder).titleView.setText(item.getVideo_time());
            AppLog.error(ParentCenterUtils.getFullImageUrl(item.getImg()));
            Glide.with(context)
                    .load(ParentCenterUtils.getFullImageUrl(item.getImg()))
                    .asBitmap()
                    .centerCrop()
                    .error(ResourceIds.LayoutResources.iv_speial_default)
                    .placeholder(ResourceIds.LayoutResources.iv_speial_default)
                    .into(((VideoViewHolder) holder).imageView);

            ((VideoViewHolder) holder).tipInfo.setText("正在使用非WiFi网络，播放将产生流量费用\n视频时长"+item.getVideo_time());
            // Playtype 0 shows the play icon, 1 shows the replay layout and 2 shows the non-WiFi
            // warning. Any other value leaves the overlays as the recycled holder last had them.
            switch (item.getPlaytype()){
                case 0:
                    //默认状态
                    ((VideoViewHolder) holder).replayLayout.setVisibility(View.GONE);
                    ((VideoViewHolder) holder).playIcon.setVisibility(View.VISIBLE);
                    ((VideoViewHolder) holder).netPlayLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    //重播状态
                    ((VideoViewHolder) holder).replayLayout.setVisibility(View.VISIBLE);
                    ((VideoViewHolder) holder).playIcon.setVisibility(View.GONE);
                    ((VideoViewHolder) holder).netPlayLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    //非WiFi网络提示状态
                    ((VideoViewHolder) holder).replayLayout.setVisibility(View.GONE);
                    ((VideoViewHolder) holder).playIcon.setVisibility(View.GONE);
                    ((VideoViewHolder) holder).netPlayLayout.setVisibility(View.VISIBLE);
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //检查视频是否被缓存
                    if(!AccessTokenManager.isCached(item.getId()) && ParentCenterUtils.isMobileNetwork()){
                        // The video is not cached and the phone is on a mobile network, so the
                        // video is not played. The item switches to the warning state and this row
                        // is rebound, and the user must then tap continueButton.
                        item.setPlaytype(2);
                        // Rebinds the position captured when this row was bound.
                        notifyItemChanged(position);
                    }else{
                        //检查网络链接，如果不能链接，只有缓存了才让进
                        if(!ParentCenterUtils.isNetworkConnected(context) && !AccessTokenManager.isCached(item.getId())){
                            // Offline with no cached copy: the user only gets a toast, and no
                            // click is recorded.
                            ToastUtil.showToastOnUiThread("网络不给力！请检查网络设置");
                        }else{
                            String type = item.getType();
                            RestSyncManager.recordAdClick(item.getId());
                            // Only type "4" opens the video screen; other types get the click
                            // recorded and nothing else.
                            if("4".equals(type)){
                                UmengAnalytics.getInstance().sendLeveledEvent("5CD1F8424AB8F1EB202A1E5DF032BCCB","视频链接",item.getId());
                                Intent intent = new Intent(ActivityBoonAdapter.this.context, AdVideoActivity.class);
                                intent.putExtra("url", item.getUrl());
                                intent.putExtra("Adid",item.getId());
                                intent.putExtra("video_type",item.getVideo_type());
                                intent.putExtra("ad_type",item.getAd_type());
                                // The pending-transition override applied right after starting the
                                // activity turns off its open animation, which is why the context
                                // must be an Activity.
                                ActivityBoonAdapter.this.context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(0, 0);
                            }
                        }
                    }
                }
            });

            ((VideoViewHolder) holder).continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击继续观看
                    //检查网络链接，如果不能链接，只有缓存了才让进
                    if(!ParentCenterUtils.isNetworkConnected(context) && !AccessTokenManager.isCached(item.getId())){
                        ToastUtil.showToastOnUiThread("网络不给力！请检查网络设置");
                    }else{
                        // Playtype goes back to 0 on the item only. No rebind is asked for here,
                        // so the overlay changes the next time this row is bound.
                        item.setPlaytype(0);
                        String type = item.getType();
                        RestSyncManager.recordAdClick(item.getId());
                        if("4".equals(type)){
                            UmengAnalytics.getInstance().sendLeveledEvent("5CD1F8424AB8F1EB202A1E5DF032BCCB","视频链接",item.getId());
                            Intent intent = new Intent(ActivityBoonAdapter.this.context, AdVideoActivity.class);
                            intent.putExtra("url", item.getUrl());
                            intent.putExtra("Adid",item.getId());
                            intent.putExtra("video_type",item.getVideo_type());
                            intent.putExtra("ad_type",item.getAd_type());
                            ActivityBoonAdapter.this.context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(0, 0);
                        }
                    }

                }
            });
        }
    }

    /**
     * Shared by normal and ad rows for type "3". It passes the url, post id, image and item id to
     * the post detail screen.
     */
    private void openPostInfo(ActivityBoonBean bean) {
        Intent intent;
        intent = new Intent(context, PostInfoActivity.class);
        intent.putExtra("url", bean.getUrl());
        intent.putExtra("postid", bean.getPostid());
        intent.putExtra("imgurl", bean.getImg());
        intent.putExtra("id", bean.getId());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return activityBoons.size();
    }

    /**
     * Views of the normal activity row; headIconsLayout is refilled on every bind.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder{
        TextView readCountView;
        TextView titleView;
        TextView activityNumView;
        PileLayout headIconsLayout;
        RoundedImageView imageView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            readCountView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_readcount);
            titleView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_title);
            activityNumView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_activitynum);
            headIconsLayout = (PileLayout) itemView.findViewById(ResourceIds.IdResources.pl_headicons);
            imageView = (RoundedImageView) itemView.findViewById(ResourceIds.IdResources.iv_img);
        }
    }

    /**
     * Views of the image ad row: a title and a banner.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        RoundedImageView imageView;

        public AdViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_title);
            imageView = (RoundedImageView) itemView.findViewById(ResourceIds.IdResources.iv_img);
        }
    }

    /**
     * Views of the video ad row. playIcon, replayLayout and netPlayLayout are the three overlays
     * toggled by playtype, and continueButton sits in the warning overlay.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        RoundedImageView imageView;
        ImageView playIcon;
        RelativeLayout replayLayout;
        RelativeLayout netPlayLayout;
        TextView tipInfo;
        TextView continueButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_time);
            imageView = (RoundedImageView) itemView.findViewById(ResourceIds.IdResources.iv_img);
            playIcon = (ImageView) itemView.findViewById(ResourceIds.IdResources.iv_play);
            replayLayout = (RelativeLayout) itemView.findViewById(ResourceIds.IdResources.rl_video_replay);
            netPlayLayout = (RelativeLayout) itemView.findViewById(ResourceIds.IdResources.rl_netplay);
            tipInfo = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_tipinfo);
            continueButton = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_continue);
        }
    }
}
