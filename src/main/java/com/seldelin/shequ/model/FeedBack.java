/*
 * Holds one feedback message and its reply: the sender's name, the content and creation time, then
 * the reply content and reply time.
 */
package com.seldelin.shequ.model;

/**
 * 意见反馈及回复
 */
public class FeedBack {

    private String name;
    private String content;
    private String createTime;
    /**
     * The reply fields stay null until their setters run, so a message without an answer keeps
     * null in both.
     */
    private String answerContent;
    private String answerTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }
}
