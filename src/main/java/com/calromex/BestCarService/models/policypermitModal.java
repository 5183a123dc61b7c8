/*
 * Pairs a permit text with an option code; both fields are public, so the accessors are optional.
 */
package com.calromex.BestCarService.models;

public class policypermitModal {

   public String permitText;
   public String OptCode;


    public String getOptCode() {
        return OptCode;
    }

    public void setOptCode(String optCode) {
        OptCode = optCode;
    }

    public String getPermitText() {
        return permitText;
    }

    public void setPermitText(String permitText) {
        this.permitText = permitText;
    }
}
