/*
 * One shared instance holds the current StatsSnapshot, which can be replaced as a whole, and a
 * mutable list of revenue report conditions that starts empty.
 */
package app.stats;

import com.filep.audf.ad.strategy.bean.RevenueReportCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad statistics and the revenue report conditions. Callers lock the instance while they update
 * the statistics.
 */
public final class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();

    public StatsSnapshot stats = new StatsSnapshot();
    public final List<RevenueReportCondition> entries = new ArrayList<>();
}
