/*
 * Holds one address record for a shop: street lines, city, region, postal code, country, several
 * phone numbers, an email and two address-type fields. Each value has a getter and setter that
 * store and return it as given, and nothing formats, validates or cross-checks the values. The int
 * fields read 0 until set and the Strings read null.
 */
package com.calromex.BestCarService.models;

public class ShopAddress {
    /**
     * The address type is held twice, as this int id and as the AddressType text; no code here
     * keeps the two in step, so a caller changing one must change the other.
     */
    private int SKofAddressType;
    private String DoorNo;
    private String AddressLine1;
    private String AddressLine2;
    private String City;
    private String State;
    /**
     * As a String, a code with leading zeros or letters is kept exactly, for example 01234 stays
     * 01234 rather than becoming 1234.
     */
    private String ZipCode;
    private String Country;
    private String MobileNo;
    private String OfficePhone;
    private String OfficeExtn;
    private String ResidencePhone;
    private String EMailID;
    private String AddressType;
    /**
     * An int id with default 0, so an address that was never given an id cannot be told from one
     * with id 0 by this field alone.
     */
    private int AddressSK;

    public String getAddressType() {
        return AddressType;
    }

    public void setAddressType(String addressType) {
        AddressType = addressType;
    }

    public String getDoorNo() {
        return DoorNo;
    }

    public void setDoorNo(String doorNo) {
        DoorNo = doorNo;
    }

    public String getAddressLine1() {
        return AddressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getOfficePhone() {
        return OfficePhone;
    }

    public void setOfficePhone(String officePhone) {
        OfficePhone = officePhone;
    }

    public String getOfficeExtn() {
        return OfficeExtn;
    }

    public void setOfficeExtn(String officeExtn) {
        OfficeExtn = officeExtn;
    }

    public String getResidencePhone() {
        return ResidencePhone;
    }

    public void setResidencePhone(String residencePhone) {
        ResidencePhone = residencePhone;
    }

    public String getEMailID() {
        return EMailID;
    }

    /**
     * The parameter shares the field's name, so this. is needed; without it the assignment would
     * only reset the parameter.
     */
    public void setEMailID(String EMailID) {
        this.EMailID = EMailID;
    }

    public int getSKofAddressType() {
        return SKofAddressType;
    }

    public void setSKofAddressType(int SKofAddressType) {
        this.SKofAddressType = SKofAddressType;
    }

    public int getAddressSK() {
        return AddressSK;
    }

    public void setAddressSK(int addressSK) {
        AddressSK = addressSK;
    }
}
