/*
 * Defines the fixed reward catalogue in code. getRewardItems builds fresh RewardItem objects
 * holding string, drawable and cost values, getRewardItem searches that list by id, and
 * getRewardIconId maps a raw id straight to an icon. RewardTypeId holds the id strings that tie
 * together catalogue entries, adapter row tags and exchange history records. Changing an id string
 * changes how records saved under the old id are looked up.
 */
package com.syvaria.cashmaker.activites.exchange.rewards;

import com.syvaria.cashmaker.R;

import java.util.ArrayList;
import java.util.List;

public class RewardsItems {

    public static List<RewardItem> getRewardItems() {
        // A new list and new items are built on each call, so a caller may change what it gets
        // without affecting other callers.
        List<RewardItem> rewardItems = new ArrayList<>();

        RewardItem paypal5 = new RewardItem();
        paypal5.id = RewardTypeId.PAYPAL_5;
        paypal5.nameId = R.string.paypal5Name;
        paypal5.descriptionId = R.string.paypal5Description;
        paypal5.coinsCost = 5000;
        paypal5.imageId = R.drawable.paypal;

        RewardItem paypal10 = new RewardItem();
        paypal10.id = RewardTypeId.PAYPAL_10;
        paypal10.nameId = R.string.paypal10Name;
        paypal10.descriptionId = R.string.paypal10Description;
        paypal10.coinsCost = 9000;
        paypal10.imageId = R.drawable.paypal;

        RewardItem paypal20 = new RewardItem();
        paypal20.id = RewardTypeId.PAYPAL_20;
        paypal20.nameId = R.string.paypal20Name;
        paypal20.descriptionId = R.string.paypal20Description;
        paypal20.coinsCost = 17000;
        paypal20.imageId = R.drawable.paypal;

        RewardItem xboxGiftCard5 = new RewardItem();
        xboxGiftCard5.id = RewardTypeId.XBOX_GIFT_CARD_5;
        xboxGiftCard5.nameId = R.string.xboxGiftCard5;
        xboxGiftCard5.descriptionId = R.string.xboxGiftCard5Desc;
        xboxGiftCard5.coinsCost = 5000;
        xboxGiftCard5.imageId = R.drawable.xbox;

        RewardItem playstationGiftCard10 = new RewardItem();
        playstationGiftCard10.id = RewardTypeId.PLAYSTATION_GIFT_CARD_10;
        playstationGiftCard10.nameId = R.string.playstationGiftCard10;
        playstationGiftCard10.descriptionId = R.string.playstationGiftCard10Desc;
        playstationGiftCard10.coinsCost = 12000;
        playstationGiftCard10.imageId = R.drawable.playstation1;

        RewardItem steamGiftCard5 = new RewardItem();
        steamGiftCard5.id = RewardTypeId.STEAM_GIFT_CARD_5;
        steamGiftCard5.nameId = R.string.steamGiftCard5;
        steamGiftCard5.descriptionId = R.string.steamGiftCard5Desc;
        steamGiftCard5.coinsCost = 5000;
        steamGiftCard5.imageId = R.drawable.steam;

        RewardItem playStoreGiftCard10 = new RewardItem();
        playStoreGiftCard10.id = RewardTypeId.PLAY_STORE_GIFT_CARD_10;
        playStoreGiftCard10.nameId = R.string.playStoreGiftCard10;
        playStoreGiftCard10.descriptionId = R.string.playStoreGiftCard10Desc;
        playStoreGiftCard10.coinsCost = 9500;
        playStoreGiftCard10.imageId = R.drawable.playstore;

        RewardItem amazonGiftCard25 = new RewardItem();
        amazonGiftCard25.id = RewardTypeId.AMAZON_GIFT_CARD_25;
        amazonGiftCard25.nameId = R.string.amazonGiftCard25;
        amazonGiftCard25.descriptionId = R.string.amazonGiftCard25Desc;
        amazonGiftCard25.coinsCost = 20000;
        amazonGiftCard25.imageId = R.drawable.amazon1;

        // These adds set the display order, not the order of construction above; steam is listed
        // before xbox.
        rewardItems.add(paypal5);
        rewardItems.add(paypal10);
        rewardItems.add(paypal20);
        rewardItems.add(steamGiftCard5);
        rewardItems.add(xboxGiftCard5);
        rewardItems.add(playstationGiftCard10);
        rewardItems.add(playStoreGiftCard10);
        rewardItems.add(amazonGiftCard25);

        return rewardItems;
    }

    /**
     * Linear search over a freshly built list. It returns null when no entry matches, including
     * for PAYPAL_2, which has an id constant but no catalogue entry. A null id also returns null,
     * since equals(null) is false.
     */
    public static RewardItem getRewardItem(String id) {
        for (RewardItem rewardItem : getRewardItems()) {
            if (rewardItem.id.equals(id))
                return rewardItem;
        }

        return null;
    }

    /**
     * Works from the raw id, so ids with no catalogue item, such as PAYPAL_2, still get an icon,
     * and unknown ids fall to the question drawable. A null id throws NullPointerException, as any
     * switch on a null String does.
     */
    public static int getRewardIconId(String id) {
        int idIcon;

        switch (id) {
            case "paypal_2$":
            case "paypal_5$":
            case "paypal_10$":
            case "paypal_20$":
                idIcon = R.drawable.paypal;
                break;
            case "xbox_gift_card_5$":
                idIcon = R.drawable.xbox;
                break;
            case "playstation_gift_card_10$":
                idIcon = R.drawable.playstation1;
                break;
            case "steam_gift_card_5$":
                idIcon = R.drawable.steam;
                break;
            case "play_store_gift_card_10$":
                idIcon = R.drawable.playstore;
                break;
            case "amazon_gift_card_25$":
                idIcon = R.drawable.amazon1;
                break;
            default:
                 idIcon = R.drawable.question;
        }

        return idIcon;
    }

    /**
     * These strings are the ids matched by getRewardItem and getRewardIconId. The case labels in
     * getRewardIconId repeat them as literals, so both must change together.
     */
    public static class RewardTypeId {
        public final static String  PAYPAL_2 = "paypal_2$";
        public final static String  PAYPAL_5 = "paypal_5$";
        public final static String  PAYPAL_10 = "paypal_10$";
        public final static String  PAYPAL_20 = "paypal_20$";
        public final static String  XBOX_GIFT_CARD_5 = "xbox_gift_card_5$";
        public final static String PLAYSTATION_GIFT_CARD_10 = "playstation_gift_card_10$";
        public final static String STEAM_GIFT_CARD_5 = "steam_gift_card_5$";
        public final static String PLAY_STORE_GIFT_CARD_10 = "play_store_gift_card_10$";
        public final static String  AMAZON_GIFT_CARD_25 = "amazon_gift_card_25$";
    }

    /**
     * nameId, descriptionId and imageId hold Android resource ids. coinsCost is the price in coins
     * shown on the reward row, for example 5000 for PAYPAL_5 and 20000 for AMAZON_GIFT_CARD_25.
     */
    public static class RewardItem {
        public String id;
        public int nameId;
        public int descriptionId;
        public int coinsCost;
        public int imageId;
    }

}
