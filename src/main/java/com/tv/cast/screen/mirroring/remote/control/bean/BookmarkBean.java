/*
 * A LitePal row for a bookmark tile: the name shown, the address it opens and whether the user
 * made it. save and delete come from LitePalSupport.
 */
package com.tv.cast.screen.mirroring.remote.control.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One tile of the web tab's bookmark grid, kept with LitePal. The first rows are the fixed tiles;
 * rows the user adds have userCreate set and are the only ones that can be deleted.
 */
public class BookmarkBean extends LitePalSupport {
    private String name;
    private String address;
    private boolean userCreate;

    /**
     * No-argument constructor for LitePal, which builds the rows it reads back from the database
     * through it.
     */
    public BookmarkBean() {
    }

    /**
     * AppInitTask passes false for the fixed tiles, and AddBookmarkClickListener passes true for
     * the user's own.
     */
    public BookmarkBean(String name, String address, boolean userCreate) {
        this.name = name;
        this.address = address;
        this.userCreate = userCreate;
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

    public boolean isUserCreate() {
        return userCreate;
    }

    public void setUserCreate(boolean userCreate) {
        this.userCreate = userCreate;
    }
}
