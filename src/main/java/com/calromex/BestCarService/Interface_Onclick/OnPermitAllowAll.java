/*
 * Callback that receives two ints, a Page value and a Total value.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface OnPermitAllowAll {
    void permitAll(int Page, int Total);
}
