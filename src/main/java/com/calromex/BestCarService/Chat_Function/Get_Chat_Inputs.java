/*
 * Parameters for fetching messages. Chat_Confirm_Task sends CustomerSK as text and ShopSK as
 * given, and does not read ParentSK.
 */
package com.calromex.BestCarService.Chat_Function;

public class Get_Chat_Inputs {
   /**
    * A plain int, so it is 0 when never set.
    */
   public int CustomerSK;

    public int getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(int customerSK) {
        CustomerSK = customerSK;
    }

    public String getShopSK() {
        return ShopSK;
    }

    public void setShopSK(String shopSK) {
        ShopSK = shopSK;
    }

    public String ShopSK;

    public String getParentSK() {
        return ParentSK;
    }

    public void setParentSK(String parentSK) {
        ParentSK = parentSK;
    }

    public String ParentSK;
}
