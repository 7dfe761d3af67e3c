/*
 * Room entity storing one viewed item: its id, an image URL, title, content, author name and
 * avatar, a timestamp string and a click time as a long.
 */
package com.app.starsage.entity;

@androidx.room.Entity
public class History {
    @androidx.room.PrimaryKey
    public long id;
    public String imgUrl;
    public String title;
    public  String content;
    public String authorName;
    public String authorAvatar;
    public String curTimestamp;
    public long clickTime;


    public History(long id, String imgUrl, String title, String content, String authorName,
                   String authorAvatar, String curTimestamp,long clickTime) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.title = title;
        this.content = content;
        this.authorName = authorName;
        this.authorAvatar = authorAvatar;
        this.curTimestamp = curTimestamp;
        this.clickTime = clickTime;
    }
}
