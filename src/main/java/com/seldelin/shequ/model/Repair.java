/*
 * One repair record: name, create_time as a string, the repairs_content text, an int status and an
 * image.
 */
package com.seldelin.shequ.model;

public class Repair {

    private String name;
    private String create_time;
    private String repairs_content;
    private int status;
    private String img;

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRepairs_content() {
        return repairs_content;
    }

    public int getStatus() {
        return status;
    }

    public String getImg() {
        return img;
    }
}
