/*
 * A named group with a logo and a list of Child items. getItems returns the stored list itself,
 * which stays null until setItems is called.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class Group {

    private ArrayList<Child> Items;
    private String Logo;
    private String Name;

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<Child> getItems() {
        return Items;
    }

    public void setItems(ArrayList<Child> items) {
        Items = items;
    }

}
