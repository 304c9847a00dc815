package cn.lannenia.svideo.module.task.model.bean;

public class TaskBean {
    public String key;
    public String title;
    /**
     * What the task pays once done.
     */
    public int coin;
    public boolean done;
}
