/*
 * Carries one comment together with details of the post it belongs to, and can be passed between
 * Android components as a Parcelable. writeToParcel writes the nine fields in a fixed order. The
 * CREATOR builds a new instance through the Parcel constructor, and readFromParcel refills an
 * existing one; both read in that same order. Apart from readFromParcel, fields are set only by
 * the constructors and exposed through getters with no setters.
 */
package com.app.starsage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentExtraEntity implements Parcelable {
    private String commentId;
    private String postsId;
    private int commentatorUid;
    private String authorUrl;
    private String authorName;
    private String commentTime;
    private String commentContent;
    private String postsImg;
    private String postsTitle;

    public CommentExtraEntity(String commentId, String postsId, int commentatorUid, String authorUrl, String authorName,
                              String commentTime, String commentContent, String postsImg, String postsTitle) {
        this.commentId = commentId;
        this.postsId = postsId;
        this.commentatorUid = commentatorUid;
        this.authorUrl = authorUrl;
        this.authorName = authorName;
        this.commentTime = commentTime;
        this.commentContent = commentContent;
        this.postsImg = postsImg;
        this.postsTitle = postsTitle;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getPostsId() {
        return postsId;
    }

    public int getCommentatorUid() {
        return commentatorUid;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getPostsImg() {
        return postsImg;
    }

    public String getPostsTitle() {
        return postsTitle;
    }

    /**
     * Returns 0 because no field is a file descriptor that needs special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(commentId);
        parcel.writeString(postsId);
        parcel.writeInt(commentatorUid);
        parcel.writeString(authorUrl);
        parcel.writeString(authorName);
        parcel.writeString(commentTime);
        parcel.writeString(commentContent);
        parcel.writeString(postsImg);
        parcel.writeString(postsTitle);
    }

    /**
     * Overwrites every field of this existing object instead of creating a new one. The parcel
     * must be positioned at data produced by writeToParcel.
     */
    public void readFromParcel(Parcel parcel){
        commentId = parcel.readString();
        postsId = parcel.readString();
        commentatorUid = parcel.readInt();
        authorUrl = parcel.readString();
        authorName = parcel.readString();
        commentTime = parcel.readString();
        commentContent = parcel.readString();
        postsImg = parcel.readString();
        postsTitle = parcel.readString();
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected Parcel
     * constructor, and newArray only allocates an array whose slots are null.
     */
    public static final Creator<CommentExtraEntity> CREATOR = new Creator<CommentExtraEntity>() {
        @Override
        public CommentExtraEntity createFromParcel(Parcel parcel) {
            return new CommentExtraEntity(parcel);
        }

        @Override
        public CommentExtraEntity[] newArray(int size) {
            return new CommentExtraEntity[size];
        }
    };

    /**
     * Reads in writeToParcel order. Being protected, it is reachable from CREATOR, from subclasses
     * and from the same package, but not from other classes.
     */
    protected CommentExtraEntity(Parcel in) {
        commentId = in.readString();
        postsId = in.readString();
        commentatorUid = in.readInt();
        authorUrl = in.readString();
        authorName = in.readString();
        commentTime = in.readString();
        commentContent = in.readString();
        postsImg = in.readString();
        postsTitle = in.readString();
    }
}
