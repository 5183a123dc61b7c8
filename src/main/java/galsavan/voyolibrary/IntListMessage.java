/*
 * Entry 0 is the offset where values start, entries 1-4 form headerValue and entry 5 is the count.
 * For example, offset 6 with count 2 reads entries 6-9 and 10-13.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Server.ParseHelper;

class IntListMessage {
    ArrayList<Integer> values = new ArrayList<>();
    int headerValue;
    IntListMessage(List<Integer> input){
        int i = 0;
        int headerLength = input.get(i++);
        headerValue = ParseHelper.multInt(i,4,input);
        i += 4;
        int tripCountLength = input.get(i++);
        // The values start at the offset given by the first entry
        i = headerLength;
        for(int j = 0; j < tripCountLength; j++){
            int newVal = ParseHelper.multInt(i, 4, input);
            i += 4;
            values.add(newVal);
        }
    }
}
