package com.calromex.BestCarService.models;

/**
 * One body type of a body-type group; BodyTypeSK "0" marks an entry whose name is not translated.
 */
public class VehicleType {
    private String BodyType;
    private String BodyTypeSK;

    public String getBodyType() { return BodyType; }

    public void setBodyType(String bodyType) { BodyType = bodyType; }

    public String getBodyTypeSK() { return BodyTypeSK; }

    public void setBodyTypeSK(String bodyTypeSK) { BodyTypeSK = bodyTypeSK; }
}
