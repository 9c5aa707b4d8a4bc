/*
 * A LitePal row for one browser history entry: the page title, the address and the visit time, all
 * set through setters after the no-argument constructor.
 */
package com.tv.cast.screen.mirroring.remote.control.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One page visited in the in-app browser, kept with LitePal. time is the visit time in ms.
 */
public class HistoryBean extends LitePalSupport {
    private String name;
    private String address;
    private long time;

    /**
     * The only constructor; LitePal also uses it for the rows it reads back.
     */
    public HistoryBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
