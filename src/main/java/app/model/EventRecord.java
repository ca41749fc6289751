package app.model;

/**
 * Event payload holding an extra object, labels, a bid amount and a timestamp.
 */
public class EventRecord {
    /**
     * The constructor does not set this, so it stays 0 until setTimestamp is called.
     */
    public long timestamp = 0;
    public Object extra;
    public String label;
    public String group;
    public String key;
    public double bid;
    public String value;
    public String tag;

    /**
     * Creates an event record.
     *
     * @param extra payload object
     * @param label label
     * @param group group
     * @param key key
     * @param bid bid amount
     * @param value value
     * @param tag tag
     */
    public EventRecord(Object extra, String label, String group, String key, double bid, String value, String tag) {
        // References are stored as given, with no null checks. Only timestamp has a setter; the
        // public fields can still be assigned directly.
        this.extra = extra;
        this.label = label;
        this.group = group;
        this.key = key;
        this.bid = bid;
        this.value = value;
        this.tag = tag;
    }

    /**
     * Returns an {@code extra} attribute.
     *
     * @return requested attribute value
     */
    public Object getExtra() {
        return extra;
    }

    /**
     * Returns a {@code key} attribute.
     *
     * @return requested attribute value
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns a {@code bid} attribute.
     *
     * @return requested attribute value
     */
    public double getBid() {
        return bid;
    }

    /**
     * Returns a {@code timestamp} attribute.
     *
     * @return requested attribute value
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns a {@code tag} attribute.
     *
     * @return requested attribute value
     */
    public String getTag() {
        return tag;
    }

    /**
     * Returns a {@code value} attribute.
     *
     * @return requested attribute value
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns a {@code label} attribute.
     *
     * @return requested attribute value
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns a {@code group} attribute.
     *
     * @return requested attribute value
     */
    public String getGroup() {
        return group;
    }

    /**
     * Updates a {@code timestamp} attribute.
     *
     * @param timestamp new timestamp value
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
