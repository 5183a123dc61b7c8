/*
 * Describes one car for display: name, decoded Bitmap image, vehicle key, licence text, year,
 * model, a selection flag held as int, and a path string.
 */
package com.calromex.BestCarService.models;

import android.graphics.Bitmap;

public class CarDetails {
    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    private String carName;

    public Bitmap getCarImage() {
        return carImage;
    }

    public void setCarImage(Bitmap carImage) {
        this.carImage = carImage;
    }

    /**
     * Holds a reference to a decoded Bitmap, so its pixels stay in memory for as long as this
     * object is reachable.
     */
    private Bitmap carImage;

    public int getVehicleSK() {
        return vehicleSK;
    }

    public void setVehicleSK(int vehicleSK) {
        this.vehicleSK = vehicleSK;
    }

    private int vehicleSK;

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    private String license;

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * An int, not a boolean. Nothing here restricts it to 0 and 1; any int is accepted and it
     * reads 0 until set.
     */
    private int isSelected;

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    private String carYear;

    public String getCarmodel() {
        return carmodel;
    }

    public void setCarmodel(String carmodel) {
        this.carmodel = carmodel;
    }

    private String carmodel;


    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
