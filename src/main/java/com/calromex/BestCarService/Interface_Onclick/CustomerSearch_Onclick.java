/*
 * Callback for a customer search entry, identified by its int position.
 */
package com.calromex.BestCarService.Interface_Onclick;

public interface CustomerSearch_Onclick {

    void onSearchCustomersClick(int position);
}
