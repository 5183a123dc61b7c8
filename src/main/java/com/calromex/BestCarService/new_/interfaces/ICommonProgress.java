/*
 * Three callbacks an implementer supplies: show process, hide process, show message text.
 */
package com.calromex.BestCarService.new_.interfaces;

public interface ICommonProgress {
    public void showProcess();
    public void showToast(String msg);
    public void hideProcess();

}
