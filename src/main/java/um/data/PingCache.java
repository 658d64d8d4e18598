package um.data;

import java.util.Map;

/**
 * The last measured pings by server name, in memory, and when they were measured.
 */
public class PingCache {
    private static final PingCache instance = new PingCache();
    private long lastPingTime;
    private Map<String, Integer> pings;

    public static PingCache getInstance() {
        return instance;
    }

    public long getLastPingTime() {
        return lastPingTime;
    }

    public void setLastPingTime(long lastPingTime) {
        this.lastPingTime = lastPingTime;
    }

    public Map<String, Integer> getPings() {
        return pings;
    }

    public void setPings(Map<String, Integer> pings) {
        this.pings = pings;
    }
}
