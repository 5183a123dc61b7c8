/*
 * Plain holder for one key/value string pair, with public fields and no validation.
 */
package com.calromex.BestCarService.new_.network.gmodels;

public class AppKeyValuePair {
    public String Key;
    public String Value;
}
