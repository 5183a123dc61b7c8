/*
 * A popup message that is also a notifier of itself. It is filled either from store strings or
 * from a server integer list, and each fill calls notifyWithMeta so listeners receive the popup
 * with SUCCESS. setDisplayed clears the stored pair, so later subscribers are not replayed an
 * already shown popup.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Server.ParseHelper;

public class VoyoPopUp extends VoyoNotifier<VoyoPopUp, VoyoError> {
    private String title, text;

    private String accept, decline, postpone;

    private long receivedTime;

    private boolean playStorePopup;

    void populateFromPlayStore(String title, String text, String accept, String decline, String postpone) {
        playStorePopup = true;
        this.title = title;
        this.text = text;
        this.accept = accept;
        this.decline = decline;
        this.postpone = postpone;
        notifyWithMeta(VoyoError.SUCCESS);
    }

    /**
     * Server popups set only text and title, so accept, decline and postpone keep whatever was
     * stored before and are null on a fresh instance.
     */
    void parseFromServer(ArrayList<Integer> ints) {
        playStorePopup = false;
        receivedTime = System.currentTimeMillis();
        int pos = 0;
        int msgLength = ints.get(pos++);
        int msgLoc = pos;
        text = ParseHelper.multChar(msgLoc, msgLength, ints);
        pos += msgLength;
        // Layout: the text length, the text, then the title length and the title. For example,
        // with a text length of 3 the text is read from indices 1 to 3, the title length from
        // index 4 and the title from index 5.
        int titleLength = ints.get(pos);
        int titleLoc = pos + 1;
        title = ParseHelper.multChar(titleLoc, titleLength, ints);
        notifyWithMeta(VoyoError.SUCCESS);
    }

    public String getAccept() {
        return accept;
    }

    public long getAgeMillis() {
        // Since receivedTime is set only by parseFromServer, a store popup's age is measured from
        // time zero.
        return System.currentTimeMillis() - receivedTime;
    }

    public String getDecline() {
        return decline;
    }

    public String getPostpone() {
        return postpone;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlayStorePopup() {
        return playStorePopup;
    }

    public void setDisplayed() {
        clearValue();
    }
}
