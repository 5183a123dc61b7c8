/*
 * Turns a raw byte list into twelve integers read at fixed offsets, and passes them to the
 * database in one call when the database processing thread visits it. The constructor does all the
 * parsing. The accept method only forwards the stored values in the same order they were read.
 */
package galsavan.voyolibrary;

import java.util.List;

import galsavan.voyolibrary.Server.ParseHelper;

/**
 * Values parsed from a byte list, stored through the database processing thread
 */

class SettingsRecord implements Visitable {
    private int word0, word8, word12, word16, word20, word24, word28, word32, word36, word40;
    private int short4, short6;

    /**
     * The offsets and widths follow each other with no gaps: 0+4=4, 4+2=6, 6+2=8, then steps of 4
     * up to 40+4=44. So the list needs entries through position 43.
     */
    SettingsRecord(List<Integer> uByteList) {
        word0 = ParseHelper.multInt(0, 4, uByteList);
        short4 = ParseHelper.multInt(4, 2, uByteList);
        short6 = ParseHelper.multInt(6, 2, uByteList);
        word8 = ParseHelper.multInt(8, 4, uByteList);
        word12 = ParseHelper.multInt(12, 4, uByteList);
        word16 = ParseHelper.multInt(16, 4, uByteList);
        word20 = ParseHelper.multInt(20, 4, uByteList);
        word24 = ParseHelper.multInt(24, 4, uByteList);
        word28 = ParseHelper.multInt(28, 4, uByteList);
        word32 = ParseHelper.multInt(32, 4, uByteList);
        word36 = ParseHelper.multInt(36, 4, uByteList);
        word40 = ParseHelper.multInt(40, 4, uByteList);
    }

    @Override
    public void accept(VoyoDatabase voyoDatabase) {
        // The arguments follow the read order: first the offset-0 word, then both 2-wide values,
        // then the words from offset 8 to offset 40.
        voyoDatabase.storeVehicleYears(word0, short4, short6, word8, word12, word16, word20, word24, word28, word32, word36, word40);
    }

    @Override
    public String toString() {
        // Only the first word goes into the text, so two records that differ elsewhere print the
        // same.
        return SettingsRecord.class.getSimpleName() + ": " + word0;
    }
}
