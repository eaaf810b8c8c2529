package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 中国电信点播音乐显示model
 */
public class ChinaTelecomMusicModel implements Serializable {

    /**
     * Fixed serialVersionUID. Changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException, so leave it as is when adding fields.
     */
    private static final long serialVersionUID = -5050361076198371765L;

    private String ringId;

    private int price;

    private String ringName;

    private String author;

    private String supplier;

    public String getRingId() {
        return ringId;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }
}
