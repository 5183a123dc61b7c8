package galsavan.voyolibrary.Helpers;

import java.util.ArrayList;
import java.util.IllegalFormatException;

/**
 * Implemented by types that fill themselves from a message given as a list of integers.
 */
public interface AutoParsing {

    /*
     * Parses a message; implemented by each implementing class
     */
    void parseMessage(ArrayList<Integer> message) throws IllegalFormatException;

}
