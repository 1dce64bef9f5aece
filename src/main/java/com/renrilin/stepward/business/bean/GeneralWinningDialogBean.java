/*
 * A plain data holder for a reward dialog's settings. It has public fields, each with a getter and
 * no setter, so whatever fills it writes the fields directly. Every field is a String or an int,
 * so the whole object can pass through Java serialization as a single extra.
 */
package com.renrilin.stepward.business.bean;

import java.io.Serializable;

/**
 * What the reward dialog shows and does; comes as JSON (fastjson) or as a Serializable extra.
 */
public class GeneralWinningDialogBean implements Serializable {
    /**
     * String fields that are never filled stay null, so code reading them should check for null
     * first.
     */
    public String adPositionAfterDouble;
    /**
     * Int fields that are never filled stay 0, so a 0 here cannot be told apart from a missing
     * value.
     */
    public int businessType;
    public String closeAdTip;
    public String closeDialogPosition;
    public int closeType;
    public int coinDetailId;
    public int coinDetailType;
    public String coinFrom;
    public int delayDisplayMoreBtnTime;
    public String flowPosition;
    public String fromTitle;
    public int hasHideHeadImage;
    /**
     * Unlike the int flag above it, this one is a String, so comparing it needs its text rather
     * than a number.
     */
    public String hasShowTitleImage;
    public int isShowAd;
    public int isShowDoubleBtn;
    public int isShowMoreBtn;
    public int moreBtnJumpType;
    public String moreBtnText;
    /**
     * Kept as text, so it must be parsed before any arithmetic is done with it.
     */
    public String multiple;
    public int newUser;
    public String position;
    public String requestDoubleJsonString;
    public int reward;
    public String rewardTip;
    public String rewardUnit;
    public String showTip;
    public String simulateClick;
    public String thirdParthDoubleAfter;
    public String thirdPartyDoubleBefore;
    public String tips;
    public String windowName;

    public String getAdPositionAfterDouble() {
        return adPositionAfterDouble;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getCloseAdTip() {
        return closeAdTip;
    }

    public String getCloseDialogPosition() {
        return closeDialogPosition;
    }

    public int getCloseType() {
        return closeType;
    }

    public int getCoinDetailId() {
        return coinDetailId;
    }

    public int getCoinDetailType() {
        return coinDetailType;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public int getDelayDisplayMoreBtnTime() {
        return delayDisplayMoreBtnTime;
    }

    public String getFlowPosition() {
        return flowPosition;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public int getHasHideHeadImage() {
        return hasHideHeadImage;
    }

    public String getHasShowTitleImage() {
        return hasShowTitleImage;
    }

    public int getIsShowAd() {
        return isShowAd;
    }

    public int getIsShowDoubleBtn() {
        return isShowDoubleBtn;
    }

    public int getIsShowMoreBtn() {
        return isShowMoreBtn;
    }

    public int getMoreBtnJumpType() {
        return moreBtnJumpType;
    }

    public String getMoreBtnText() {
        return moreBtnText;
    }

    public String getMultiple() {
        return multiple;
    }

    public int getNewUser() {
        return newUser;
    }

    public String getPosition() {
        return position;
    }

    public String getRequestDoubleJsonString() {
        return requestDoubleJsonString;
    }

    public int getReward() {
        return reward;
    }

    public String getRewardTip() {
        return rewardTip;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public String getShowTip() {
        return showTip;
    }

    public String getSimulateClick() {
        return simulateClick;
    }

    public String getThirdParthDoubleAfter() {
        return thirdParthDoubleAfter;
    }

    public String getThirdPartyDoubleBefore() {
        return thirdPartyDoubleBefore;
    }

    public String getTips() {
        return tips;
    }

    public String getWindowName() {
        return windowName;
    }
}
