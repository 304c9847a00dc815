package cn.lannenia.svideo.module.task.model.bean;

public class ProfitBean {
    public long gold_balance;
    /**
     * Yuan with two decimals, e.g. "1.50".
     */
    public String money_balance;
}
