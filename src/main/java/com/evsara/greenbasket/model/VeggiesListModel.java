package com.evsara.greenbasket.model;

/**
 * One product category: its id, its name and the name of its image.
 */
public class VeggiesListModel {
    private String id = "";
    private String name = "";
    private String image1 = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }
}
