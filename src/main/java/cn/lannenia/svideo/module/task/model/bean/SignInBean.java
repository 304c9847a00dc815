package cn.lannenia.svideo.module.task.model.bean;

public class SignInBean {
    /**
     * True when this request signed in, i.e. for the first sign-in of the day.
     */
    public boolean signed;
    /**
     * Days signed in a row, today included.
     */
    public int days;
    /**
     * What today's sign-in paid.
     */
    public int coin;
}
