/*
 * Shows the replies to a post, rendering each ReplyBean with avatar, name, optional baby info,
 * floor number, time, content, optional image, optional quoted reply and a like count. Position 0
 * uses a layout whose holder extends the plain reply holder and adds the total comment count. The
 * owner supplies that count through setCommentCount. Taps on the like view go to the listener set
 * through setOnThumpupReplyClickListener, and the adapter itself never changes like state.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.ResourceIds;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.util.ParentCenterUtils;
import com.jalnoren.plugin.parentcenter.widget.CircleImageView;

import java.util.List;

/**
 * 回复帖子的adapter
 */
public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types: only position 0 is TYPE_FIRST, and every other row is TYPE_REPLY.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_REPLY = 2;

    private Context          context;
    private List<ReplyBean>  replies;

    private LayoutInflater   inflater;
    /**
     * Total shown in the first row. It is 0 until set, and a new value appears only when row 0 is
     * bound again.
     */
    private int              commentCount;
    /**
     * Called with no null check when a like is tapped, so it must be set before the list is
     * usable.
     */
    private OnThumpupReplyClickListener listener;

    public ReplyAdapter(Context context, List<ReplyBean> replies) {
        this.context = context;
        this.replies = replies;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReplyViewHolder holder = null;
        View view;
        // The first-row holder is a subclass of ReplyViewHolder, so this one variable can hold
        // either kind.
        if (viewType == TYPE_FIRST) {
            view = inflater.inflate(ResourceIds.ItemLayoutResources.item_post_commentfirst, parent, false);
            holder = new FirstReplyViewHolder(view);
        } else {
            view = inflater.inflate(ResourceIds.ItemLayoutResources.item_post_comment, parent, false);
            holder = new ReplyViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderM, int position) {
        // The subclass is tested first because a FirstReplyViewHolder also passes the
        // ReplyViewHolder test. Reversing the order would bind row 0 without its comment count.
        if (holderM instanceof FirstReplyViewHolder) {
            ((FirstReplyViewHolder) holderM).commentNumView.setText(context.getString(ResourceIds.StringResources.postinfo_commentnum, commentCount + ""));
            bindReply((FirstReplyViewHolder) holderM, position);
        } else if (holderM instanceof ReplyViewHolder) {
            bindReply((ReplyViewHolder) holderM, position);
        }
    }

    /**
     * 显示评论的内容
     */
    private void bindReply(final ReplyViewHolder holder, final int position) {
        final ReplyBean reply = replies.get(position);

        // The avatar loads through the application context as a center-cropped bitmap, with the
        // default login icon as placeholder and on error.
        Glide.with(App.getContext())
                .load(ParentCenterUtils.getFullImageUrl(reply.getHeadimgurl()))
                .asBitmap()
                .centerCrop()
                .error(ResourceIds.LayoutResources.iv_loginicon_default)
                .placeholder(ResourceIds.LayoutResources.iv_loginicon_default)
                .into(holder.avatarView);

        holder.contentView.setText(ParentCenterUtils.formatContent(reply.getContent()));
        holder.userNameView.setText(reply.getUname());
        // Baby info is set GONE when empty, so rows without it close the gap.
        if (TextUtils.isEmpty(reply.getBabyinfo())) {
            holder.babyInfoView.setVisibility(View.GONE);
        } else {
            holder.babyInfoView.setVisibility(View.VISIBLE);
            holder.babyInfoView.setText(reply.getBabyinfo());
        }
        // The floor number gets the suffix 楼, so floor 3 shows as "3楼".
        holder.floorNoView.setText(reply.getFloorno() + "楼");
        holder.timeView.setText(reply.getCreate_at());
        if (TextUtils.isEmpty(reply.getImg())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            // The keyed tag stores the last image URL started on this view, leaving its plain tag
            // to Glide. When a recycled holder already shows the same URL, the load is skipped.
            if (!reply.getImg().equals(holder.imageView.getTag(ResourceIds.IdResources.glide_tag_id))) {
                Glide.with(App.getContext())
                        .load(ParentCenterUtils.getFullImageUrl(reply.getImg()))
                        .placeholder(ResourceIds.ColorResources.white)
                        .error(ResourceIds.ColorResources.white)
                        .centerCrop()
                        .into(holder.imageView);
                holder.imageView.setTag(ResourceIds.IdResources.glide_tag_id, reply.getImg());
            }

            holder.imageView.setVisibility(View.VISIBLE);
        }

        // A quoted reply is shown only when ref_reply_id is positive; otherwise its block is
        // hidden.
        if (reply.getRef_reply_id() > 0) {
            holder.replyContentView.setText(ParentCenterUtils.formatContent(reply.getRef_reply_content()));
            holder.replyFloorView.setText(reply.getRef_reply_floorno() + "楼");
            if (!TextUtils.isEmpty(reply.getRef_reply_uname())) {
                // A colon is added unless the name already ends in an ASCII or full-width colon.
                // So "Tom" becomes "Tom:", while "Tom：" is left as is.
                if (reply.getRef_reply_uname().endsWith(":") || reply.getRef_reply_uname().endsWith("：")) {
                    holder.replyNameView.setText(ParentCenterUtils.formatContent(reply.getRef_reply_uname()));
                } else {
                    holder.replyNameView.setText(ParentCenterUtils.formatContent(reply.getRef_reply_uname()) + ":");
                }
            } else {
                // The name is cleared so a recycled row does not keep the previous quoted name.
                holder.replyNameView.setText("");
            }

            holder.replyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        // A liked reply ("1") gets the checked icon and highlight colour, and anything else gets
        // the normal icon and grey. setCompoundDrawables draws with the drawable's own bounds, so
        // the bounds are set to its minimum size first; without them the icon would not show.
        if ("1".equals(reply.getIs_thumpup())) {
            Drawable drawable = ContextCompat.getDrawable(context, ResourceIds.LayoutResources.iv_commentthumpup_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.likeView.setCompoundDrawables(drawable, null, null, null);
            holder.likeView.setTextColor(0xffffb922);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, ResourceIds.LayoutResources.iv_commentthumpup_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.likeView.setCompoundDrawables(drawable, null, null, null);
            holder.likeView.setTextColor(0xffbcbcbc);
        }

        // A null or empty like count shows as "0".
        if (TextUtils.isEmpty(reply.getThumpupcount())) {
            holder.likeView.setText("0");
        } else {
            holder.likeView.setText(reply.getThumpupcount());
        }

        holder.likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like view itself is passed, so the listener can update the icon and count in
                // place.
                listener.onThumpupreplyClick(holder.likeView, position, reply.getId());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list has no rows, so no first-row holder is created.
        return position == 0 ? TYPE_FIRST : TYPE_REPLY;
    }

    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView        userNameView;
        TextView        babyInfoView;
        TextView        timeView;
        TextView        floorNoView;
        TextView        contentView;
        TextView        likeView;

        ImageView       imageView;

        TextView        replyFloorView;
        TextView        replyNameView;
        TextView        replyContentView;
        RelativeLayout  replyLayout;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(ResourceIds.IdResources.iv_usericon);
            userNameView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_username);
            babyInfoView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_babyinfo);
            timeView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_time);
            floorNoView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_floorno);
            contentView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_content);
            likeView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_like);
            imageView = (ImageView) itemView.findViewById(ResourceIds.IdResources.iv_img);

            replyFloorView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_reply_floorno);
            replyNameView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_reply_name);
            replyContentView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_reply_content);
            replyLayout = (RelativeLayout) itemView.findViewById(ResourceIds.IdResources.rl_reply);
        }
    }

    /**
     * Holder for row 0; it adds the comment count view to the inherited reply views.
     */
    class FirstReplyViewHolder extends ReplyViewHolder {
        TextView commentNumView;

        public FirstReplyViewHolder(View itemView) {
            super(itemView);
            commentNumView = (TextView) itemView.findViewById(ResourceIds.IdResources.tv_comment_num);
        }
    }

    public void setOnThumpupReplyClickListener(OnThumpupReplyClickListener listener) {
        this.listener = listener;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public interface OnThumpupReplyClickListener {
        /**
         * coid receives the reply's id; position is the adapter position captured at bind time.
         */
        void onThumpupreplyClick(TextView textView, int position, String coid);
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }
}
