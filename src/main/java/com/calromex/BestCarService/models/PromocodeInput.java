/*
 * Carries a promo code, a numeric customer key and a NeedLangaugeLabel value.
 */
package com.calromex.BestCarService.models;

public class PromocodeInput {
    private String PromoCode;
    /**
     * Primitive int, so an unset key reads 0 rather than null, and a caller cannot tell "not set"
     * from 0.
     */
    private int CustomerSK;
    private String NeedLangaugeLabel;

    public String getPromoCode() {
        return PromoCode;
    }

    public void setPromoCode(String promoCode) {
        PromoCode = promoCode;
    }

    public int getCustomerSK() {
        return CustomerSK;
    }

    public void setCustomerSK(int customerSK) {
        CustomerSK = customerSK;
    }

    public String getNeedLangaugeLabel() {
        return NeedLangaugeLabel;
    }

    public void setNeedLangaugeLabel(String needLangaugeLabel) {
        NeedLangaugeLabel = needLangaugeLabel;
    }
}
