/*
 * Callback whose only method shares the interface name and takes a position.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface ForgotOnclick {
    void ForgotOnclick(int position);
}
