/*
 * Holds the data for one share request: a text flag, title, description, plain text, thumbnail
 * URL, scene, and a nested MediaObject carrying media URLs and mini program details, with the
 * media type kept separately as a string. Lombok generates the accessors except for isText.
 */
package cn.valrovex.srs.bean;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class WX_Share {
    //是否为文本分享
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    public boolean isText;
    //分享描述
    public String description;
    //标题
    public String title;
    //分享内容为文本时设置此项
    public String text;
    //媒体内容
    public MediaObject mediaObject;
    //mediaObject的类型
    public String mediaObjectType;
    //缩略图的Url地址
    public String thumbUrl;
    //发送目的
    public String scene;

    /**
     * Written by hand so the accessors are getIsText/setIsText rather than Lombok's isText() and
     * setText(boolean).
     */
    public boolean getIsText() {
        return isText;
    }

    public void setIsText(boolean isText) {
        this.isText = isText;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing WX_Share.
     */
    @Data
    public class MediaObject
    {
        //分享图片的url链接
        public String imageUrl;
        //分享音乐的url链接
        public String musicUrl;
        //分享音乐的数据url链接
        public String musicDataUrl;
        //分享视频的url链接
        public String videoUrl;
        //分享网页的url链接
        public String webpageUrl;
        //小程序原始id。
        public String userName;
        //小程序页面路径
        public String path;
        //高清图片的url链接
        public String hdImageUrl;
        //是否使用带shareTicket的分享
        public boolean withShareTicket;
        /**
         * 小程序版本
         */
        public String miniProgramType;

        public boolean getWithShareTicket() {
            return withShareTicket;
        }
    }
}
