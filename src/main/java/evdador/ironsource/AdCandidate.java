/*
 * Holds one loaded ad offer from a platform with its bid, which selectBestCandidate compares. It
 * also carries fields that reportRevenue fills from the server reply: coins, tag and result code.
 */
package evdador.ironsource;

public class AdCandidate {

    public Object adObject;
    public String source;
    public String sourceKey;
    public String adUnitId;
    public double bid;
    public String title;
    public String extra;
    public String tag;
    /**
     * Starts at 0 and grows by each coin award that reportRevenue applies to this candidate.
     */
    public long coins = 0;
    /**
     * Null until a reward response carrying a result object arrives.
     */
    public Integer resultCode;

    public AdCandidate(Object ad, String source, String sourceKey, String adUnitId, double bid, String title, String extra) {
        this.adObject = ad;
        this.source = source;
        // Normalized with toKey: null or empty becomes "", each whitespace character becomes an
        // underscore, and letters are lowercased.
        this.sourceKey = AdManager.toKey(sourceKey);
        this.adUnitId = adUnitId;
        this.bid = bid;
        this.title = title;
        this.extra = extra;
    }

    public Object getAdObject() {
        return adObject;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getBid() {
        return bid;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public long getCoins() {
        return coins;
    }

    public String getExtra() {
        return extra;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

}
