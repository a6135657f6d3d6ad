/*
 * Plain data for one free-coins list row: text and icon resources, coin count and action type.
 */
package com.syvaria.cashmaker.ads.options;

public class FreeCoinsOption {

    public int descriptionId;
    public int additionalDescId;
    public int iconId;
    public int freeCoinsCount;
    public FreeCoinsOptionType type;

}
