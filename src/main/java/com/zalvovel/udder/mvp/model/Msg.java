/*
 * Message holding an id and a creation-time string; sorting puts messages newest first by the
 * parsed time.
 */
package com.zalvovel.udder.mvp.model;

import com.zalvovel.udder.utils.DateUtilsPro;

public class Msg implements Comparable<Msg> {

    protected String id;
    protected String gmtCreated;

    /**
     * -1 means not parsed yet; getCreatedTime parses again while the value is 0 or below.
     */
    protected long gmtCreatedTime = -1;

    public Msg() {
    }

    public Msg(String id, String gmtCreated) {
        this.id = id;
        this.gmtCreated = gmtCreated;
    }

    public String getId() {
        return id;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public long getCreatedTime() {
        if (gmtCreatedTime <= 0) {
            gmtCreatedTime = DateUtilsPro.StringToLong(getGmtCreated());
        }
        return gmtCreatedTime;
    }

    @Override
    public int compareTo(Msg another) {
        long diffL = getCreatedTime() - another.getCreatedTime();
        // Compares by sign rather than casting the long difference to int, which could overflow.
        // Example: times 200 and 100 give a difference of 100 and a return of -1, so the 200
        // message sorts first.
        return diffL > 0 ? -1 : diffL < 0 ? 1 : 0;
    }
}
