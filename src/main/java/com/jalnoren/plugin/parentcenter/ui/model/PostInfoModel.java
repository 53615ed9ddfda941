/*
 * Contract for loading a post, its paged replies, and liking one reply by list position.
 */
package com.jalnoren.plugin.parentcenter.ui.model;

public interface PostInfoModel {
    void getPostDetail(String postID);

    void postReplylist(String postId, int page);

    void thumpupreply(int position, String id, String type);
}
