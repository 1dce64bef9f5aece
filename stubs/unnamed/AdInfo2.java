// Stand-in for the ad service's description of a loaded ad: its ids and its ECPM.
package unnamed;

public class AdInfo2 {
    public String adId = "";
    public String sourceId = "";
    public String snowflakeId = "";
    public double ecpm;
}
