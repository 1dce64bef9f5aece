// Stand-in for the ad SDK's ad request (not served): the ad position, its placement, reward name and path.
package com.xiang.yun.common.base.common.ad;

public class XYAdRequest {
    public final String position;
    public String placement;
    public String rewardName;
    public XYAdPath adPath;

    public XYAdRequest(String position) {
        this.position = position;
    }

    public void o000o000(String placement) {
        this.placement = placement;
    }

    public void ooOoo0Oo(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setAdPath(XYAdPath adPath) {
        this.adPath = adPath;
    }
}
