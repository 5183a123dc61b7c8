/*
 * Holds a shop key and a part identifier as public fields, with no accessors.
 */
package com.calromex.BestCarService.models;

public class GetAnimationByPartIDExtAPIRequest {
    public int ShopSK;
    public String PartID;
}
