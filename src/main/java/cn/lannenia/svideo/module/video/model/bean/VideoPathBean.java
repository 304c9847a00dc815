/*
 * Holds one video address parsed from a server answer.
 */
package cn.lannenia.svideo.module.video.model.bean;

public class VideoPathBean {
    public String url;
}
