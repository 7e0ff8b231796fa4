/*
 * Gives code static read and write access to each package-private field of CommentBean, with one
 * getter (FG) and one setter (FS) per field, taking the target bean as the first argument. The
 * methods do no checks or conversion, so a null bean throws NullPointerException and any value,
 * including null, is stored as given.
 */
package com.zalvovel.udder.mvp.model.communicate;

import java.util.Date;

public class CommentBean$$PackageHelper {
    /**
     * Getters return the field as stored, so this yields the raw gmtCreated string rather than the
     * formatted value that CommentBean.getGmtCreated produces.
     */
    public static String accessCommentBean$FG$gmtCreated(CommentBean commentBean) {
        return commentBean.gmtCreated;
    }

    public static CommentBean.MsgState accessCommentBean$FG$msgState(CommentBean commentBean) {
        return commentBean.msgState;
    }

    public static String accessCommentBean$FG$content(CommentBean commentBean) {
        return commentBean.content;
    }

    public static String accessCommentBean$FG$gmtModified(CommentBean commentBean) {
        return commentBean.gmtModified;
    }

    public static String accessCommentBean$FG$id(CommentBean commentBean) {
        return commentBean.id;
    }

    public static String accessCommentBean$FG$storyId(CommentBean commentBean) {
        return commentBean.storyId;
    }

    public static String accessCommentBean$FG$nick(CommentBean commentBean) {
        return commentBean.nick;
    }

    public static String accessCommentBean$FG$userName(CommentBean commentBean) {
        return commentBean.userName;
    }

    /**
     * Reads the cached date directly, so it stays null until CommentBean.getDate fills it or a
     * setter assigns it.
     */
    public static Date accessCommentBean$FG$date(CommentBean commentBean) {
        return commentBean.date;
    }

    /**
     * Setters bypass CommentBean's own setters; setting gmtCreated here does not reset a date
     * already cached from the old value.
     */
    public static void accessCommentBean$FS$gmtCreated(CommentBean commentBean, String value) {
        commentBean.gmtCreated = value;
    }

    public static void accessCommentBean$FS$msgState(CommentBean commentBean, CommentBean.MsgState value) {
        commentBean.msgState = value;
    }

    public static void accessCommentBean$FS$content(CommentBean commentBean, String value) {
        commentBean.content = value;
    }

    public static void accessCommentBean$FS$gmtModified(CommentBean commentBean, String value) {
        commentBean.gmtModified = value;
    }

    public static void accessCommentBean$FS$id(CommentBean commentBean, String value) {
        commentBean.id = value;
    }

    public static void accessCommentBean$FS$storyId(CommentBean commentBean, String value) {
        commentBean.storyId = value;
    }

    public static void accessCommentBean$FS$nick(CommentBean commentBean, String value) {
        commentBean.nick = value;
    }

    public static void accessCommentBean$FS$userName(CommentBean commentBean, String value) {
        commentBean.userName = value;
    }

    public static void accessCommentBean$FS$date(CommentBean commentBean, Date value) {
        commentBean.date = value;
    }
}
