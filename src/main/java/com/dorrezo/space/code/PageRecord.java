package com.dorrezo.space.code;

/**
 * One visible stretch of a placement page, from a resume (startTime) to the pause after it
 * (endTime), in elapsed-realtime milliseconds.
 */
public class PageRecord {
    public long startTime;
    public long endTime;

    public PageRecord(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
