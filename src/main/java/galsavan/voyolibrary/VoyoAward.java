/*
 * A mutable record for one award: top and bottom text, a foreground and a background image, a
 * numeric value with a unit type, and three status flags (deleted, cleared, displayed). Each
 * getter returns its field as stored, and each setter overwrites it with no checks or side
 * effects.
 */
package galsavan.voyolibrary;

import android.media.Image;

import galsavan.voyolibrary.Enumerations.UnitType;

/**
 * Every field belongs to its instance, so each instance holds its own set of values; a setter
 * changes only what that instance returns.
 */
public class VoyoAward
{
    private String topText;
    private Image image;
    private Image backgroundImage;
    private double value;
    /**
     * Only a getter exists for units, so every instance keeps the UnitType.NA that the constructor
     * assigns.
     */
    private UnitType units;
    private boolean deleted;
    private boolean cleared;
    private boolean displayed;
    private String bottomText;

    /**
     * Constructing an instance sets default values for the new instance only.
     */
    public VoyoAward()
    {
        topText = "Top Text";
        // Both images start null, so callers of getImage and getBackgroundImage must handle null
        // until a setter has run.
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
        this.backgroundImage = backgroundImage;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }

    /**
     * Any double is stored as given; negative values, NaN and infinities are not rejected.
     */
    public void setValue(double value) {
        this.value = value;
    }
}
