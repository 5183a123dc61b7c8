package com.calromex.BestCarService.new_.interfaces;

/**
 * Implemented by screens that react to a choice made from the floating action button.
 */
public interface FloatingButtonController {

    /**
     * Open the selected option from the floating action button
     *
     * @param pos position of the selected tab
     */
    void onSelectedTab(int pos);
}
