package galsavan.voyolibrary;

import android.media.Image;

import galsavan.voyolibrary.Enumerations.UnitType;

/**
 * Every field is static, so all instances share one set of values; a setter on any instance
 * changes what every other instance returns.
 */
public class VoyoAward
{
    private static String topText;
    private static Image image;
    private static Image backgroundImage;
    private static double value;
    private static UnitType units;
    private static boolean deleted;
    private static boolean cleared;
    private static boolean displayed;
    private static String bottomText;

    /**
     * Constructing an instance resets the shared state for all existing instances, not just the
     * new one.
     */
    public VoyoAward()
    {
        topText = "Top Text";
        image = null;
        backgroundImage = null;
        value = 0.0;
        units = UnitType.NA;
        bottomText = "Bottom Text";
        deleted = false;
        cleared = false;
        displayed = false;
    }

    public Image getBackgroundImage() {
        return backgroundImage;
    }

    public String getBottomText() {
        return bottomText;
    }

    public boolean getCleared()
    {
        return cleared;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public boolean getDisplayed()
    {
        return displayed;
    }

    public Image getImage() {
        return image;
    }

    public String getTopText() {
        return topText;
    }

    public UnitType getUnits() {
        return units;
    }

    public double getValue() {
        return value;
    }

    public void setBackgroundImage(Image backgroundImage) {
        VoyoAward.backgroundImage = backgroundImage;
    }

    public void setBottomText(String bottomText) {
        VoyoAward.bottomText = bottomText;
    }

    public void setCleared(boolean cleared) {
        VoyoAward.cleared = cleared;
    }

    public void setDeleted(boolean deleted) {
        VoyoAward.deleted = deleted;
    }

    public void setDisplayed(boolean displayed) {
        VoyoAward.displayed = displayed;
    }

    public void setImage(Image image) {
        VoyoAward.image = image;
    }

    public void setTopText(String topText) {
        VoyoAward.topText = topText;
    }

    public void setValue(double value) {
        VoyoAward.value = value;
    }
}
