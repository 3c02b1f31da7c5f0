/*
 * Wraps the error code list together with its update time; Jackson maps update_time and list to
 * the two fields through the annotated getters and setters.
 */
package com.seldelin.shequ.model;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

/**
 * 错误码列表及其更新时间
 */
public class ErrorCodeFactory {

    /**
     * Defaults to 0 when the JSON has no update_time.
     */
    private int updateTime;
    private List<ErrorCode> list;

    @JsonProperty("update_time")
    public int getUpdateTime() {
        return updateTime;
    }

    @JsonProperty("update_time")
    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    @JsonProperty("list")
    public List<ErrorCode> getList() {
        return list;
    }

    @JsonProperty("list")
    public void setList(List<ErrorCode> list) {
        this.list = list;
    }
}
