package app.stats;

/**
 * Counters of shown ads. Public fields, so JsonParser.toJson writes all of them.
 */
public class StatsSnapshot {
    /** Ads shown. */
    public int count = 0;
    /** Sum of their eCPMs. */
    public double rate = 0.0;
    /** Ads shown since revenue was last reported. */
    public int level = 0;
    /** Sum of their eCPMs since revenue was last reported. */
    public double score = 0.0;
    /** Whether the level-achieved event has been sent. */
    public boolean enabled = false;
}
