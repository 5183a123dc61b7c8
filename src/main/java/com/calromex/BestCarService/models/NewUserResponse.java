package com.calromex.BestCarService.models;

/**
 * Reply to ManageCustomers/AddNewCustomer: the new customer's key, the username the shop
 * proposes, and the shop's terms and privacy pages, which Registerations_Next shows.
 */
public class NewUserResponse {
    public ServerMsg ServerMsg;
    public String CustomerSK;
    public String UserName;
    public String TermsURL;
    public String PolicyURL;
}
