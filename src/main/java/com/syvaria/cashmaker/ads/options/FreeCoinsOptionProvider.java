/*
 * Holds the free-coins options shown in the list. A static initializer builds the entries once,
 * when the class loads, filling in each option's icon, text, type and coin count.
 * addLeavOpinionItem can append the app-opinion entry later, and checks the type so at most one is
 * added. getFreeStarsOptions hands out the same mutable list rather than a copy, so callers that
 * change it change what every later caller sees.
 */
package com.syvaria.cashmaker.ads.options;

import com.syvaria.cashmaker.R;

import java.util.ArrayList;
import java.util.List;

public class FreeCoinsOptionProvider {

    /**
     * Shared by every caller for the life of the class; list order is display order.
     */
    private static List<FreeCoinsOption> freeCoinsOptions = new ArrayList<>();

    static {
        // Offer walls and surveys get freeCoinsCount 0, and video, invite and opinion entries get
        // 1. The adapter uses this count to decide whether the flame icon is shown.
        FreeCoinsOption freeCoinsOption = new FreeCoinsOption();
        freeCoinsOption.iconId = R.drawable.pig;
        freeCoinsOption.descriptionId = R.string.adGateOfferWall;
        freeCoinsOption.type = FreeCoinsOptionType.AD_GATE_OFFER_WALL;
        freeCoinsOption.additionalDescId=R.string.offerWallDesc;
        freeCoinsOption.freeCoinsCount = 0;
        freeCoinsOptions.add(freeCoinsOption);

        // Each block reuses the same variable for a new object, so only objects passed to add
        // reach the list.
        freeCoinsOption = new FreeCoinsOption();
        freeCoinsOption.iconId = R.drawable.gold;
        freeCoinsOption.descriptionId = R.string.ayetOfferWall;
        freeCoinsOption.type = FreeCoinsOptionType.AYET_STUDIOS_OFFER_WALL;
        freeCoinsOption.additionalDescId=R.string.offerWallDesc;
        freeCoinsOption.freeCoinsCount = 0;
        freeCoinsOptions.add(freeCoinsOption);

        freeCoinsOption = new FreeCoinsOption();
        freeCoinsOption.iconId = R.drawable.diamond;
        freeCoinsOption.descriptionId = R.string.adGemOfferWall;
        freeCoinsOption.type = FreeCoinsOptionType.AD_GEM_OFFER_WALL;
        freeCoinsOption.additionalDescId=R.string.offerWallDesc;
        freeCoinsOption.freeCoinsCount = 0;
        freeCoinsOptions.add(freeCoinsOption);

        freeCoinsOption = new FreeCoinsOption();
        freeCoinsOption.iconId = R.drawable.diamond;
        freeCoinsOption.descriptionId = R.string.adWorkOfferWall;
        freeCoinsOption.type = FreeCoinsOptionType.AD_WORK_OFFER_WALL;
        freeCoinsOption.additionalDescId=R.string.offerWallDesc;
        freeCoinsOption.freeCoinsCount = 0;


        freeCoinsOption = new FreeCoinsOption();
        freeCoinsOption.iconId = R.drawable.money;
        freeCoinsOption.descriptionId = R.string.adScendOfferWall;
        freeCoinsOption.type = FreeCoinsOptionType.AD_SCEND_MEDIA_OFFER_WALL;
        freeCoinsOption.additionalDescId=R.string.offerWallDesc;
        freeCoinsOption.freeCoinsCount = 0;
        freeCoinsOptions.add(freeCoinsOption);


        freeCoinsOption = new FreeCoinsOption();
        freeCoinsOption.iconId = R.drawable.survey;
        freeCoinsOption.descriptionId = R.string.pollfishSurveys;
        freeCoinsOption.type = FreeCoinsOptionType.POLLFISH_SURVEYS;
        freeCoinsOption.additionalDescId=R.string.pollfishSurveysDesc;
        freeCoinsOption.freeCoinsCount = 0;
        freeCoinsOptions.add(freeCoinsOption);

        freeCoinsOption = new FreeCoinsOption();
        freeCoinsOption.iconId = R.drawable.video;
        freeCoinsOption.descriptionId = R.string.watchVideo;
        freeCoinsOption.type = FreeCoinsOptionType.AD_COLONY_VIDEO;
        freeCoinsOption.additionalDescId=R.string.earnMoneyVideo;
        freeCoinsOption.freeCoinsCount = 1;
        freeCoinsOptions.add(freeCoinsOption);

        freeCoinsOption = new FreeCoinsOption();
        freeCoinsOption.iconId = R.drawable.video;
        freeCoinsOption.descriptionId = R.string.watchVideo2;
        freeCoinsOption.type = FreeCoinsOptionType.AD_COLONY_VIDEO;
        freeCoinsOption.additionalDescId=R.string.earnMoneyVideo;
        freeCoinsOption.freeCoinsCount = 1;



        freeCoinsOption = new FreeCoinsOption();
        freeCoinsOption.iconId = R.drawable.friend;
        freeCoinsOption.descriptionId = R.string.inviteFriends;
        freeCoinsOption.type = FreeCoinsOptionType.INVITE_FRIENDS;
        freeCoinsOption.additionalDescId=R.string.inviteFriendsDesc;
        freeCoinsOption.freeCoinsCount = 1;
        freeCoinsOptions.add(freeCoinsOption);


    }

    /**
     * Scans for an existing APP_OPINION entry first, so repeated calls leave exactly one opinion
     * entry at the end of the list.
     */
    public static void addLeavOpinionItem(){
        boolean alreadyAdded=false;
        for(FreeCoinsOption freeCoinsOption : freeCoinsOptions){
            if(freeCoinsOption.type==FreeCoinsOptionType.APP_OPINION){
                alreadyAdded=true;
                break;
            }
        }
        if(alreadyAdded){
            return;
        }
        FreeCoinsOption freeCoinsOption = new FreeCoinsOption();
        freeCoinsOption.iconId = R.drawable.review;
        freeCoinsOption.descriptionId = R.string.rateUs;
        freeCoinsOption.type = FreeCoinsOptionType.APP_OPINION;
        freeCoinsOption.additionalDescId=R.string.leavOpinionEarnCoins;
        freeCoinsOption.freeCoinsCount = 1;
        freeCoinsOptions.add(freeCoinsOption);
    }

    /**
     * Returns the live static list, so an adapter built on it and removeOpinionOption both act on
     * this same list.
     */
    public static List<FreeCoinsOption> getFreeStarsOptions() {
        return freeCoinsOptions;
    }
}
