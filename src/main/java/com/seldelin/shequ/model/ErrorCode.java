/*
 * Maps one error code entry for both JSON and the local database: Jackson reads error_code into
 * errorId and s_desc into sDesc, and xUtils uses the errorId column as the table key.
 */
package com.seldelin.shequ.model;

import com.lidroid.xutils.db.annotation.Id;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 错误码，保存在本地数据库
 */
public class ErrorCode {

    @Id(column = "errorId")
    private int errorId;
    private String desc;
    private String sDesc;

    /**
     * The JSON name sits on the setter, and errorId has no getter.
     */
    @JsonProperty("error_code")
    public void setErrorId(int errorId) {
        this.errorId = errorId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @JsonProperty("s_desc")
    public void setSDesc(String sDesc) {
        this.sDesc = sDesc;
    }
}
