/*
 * Flushes one stats bucket. It looks up the bucket for its key in the owner's map and sorts each
 * CacheKey's samples. It then computes the mean and five percentiles and wraps them, with the
 * count and the key, in a MetricsResult inside a ConfigHolder and a UiConfigHolder. One
 * ActionRunnable per key goes to TaskExecutor.INSTANCE, and the bucket is then removed, so a later
 * run for the same key does nothing.
 */
package app.config;

import app.tasks.ActionRunnable;
import app.delegate.TaggedDelegate;
import app.ui.data.UiConfigHolder;
import executors.TaskExecutor;
import profiles.ProfileConfig;
import records.ConfigHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class StatsFlushTask implements Runnable {
    public final StatsOwner owner;
    public final ConsentCallback key;
    public final TaggedDelegate dataSource;

    public StatsFlushTask(StatsOwner statsOwner, ConsentCallback key, TaggedDelegate dataSource) {
        this.owner = statsOwner;
        this.key = key;
        this.dataSource = dataSource;
    }

    public final void run() {
        StatsOwner statsOwner = this.owner;
        StatsBucket statsBucket = (StatsBucket) statsOwner.buckets.get(this.key);
        if (statsBucket != null) {
            Iterator it = ((SampleSet) statsBucket.keys()).iterator();
            while (it.hasNext()) {
                CacheKey key = (CacheKey) it.next();
                Collection samples = (Collection) statsBucket.samplesByKey.get(key);
                // A key with no stored samples falls back to an empty list. The view is copied
                // into a new ArrayList, so the sort reorders only that copy.
                List list = (List) (samples == null ? new ArrayList(3) : samples);
                ArrayList arrayList = new ArrayList(list instanceof RandomAccess ? new RandomAccessListView(statsBucket, key, list, null) : new ListView(statsBucket, key, list, null));
                Collections.sort(arrayList);
                StatsValues statsValues;
                statsValues = new StatsValues();
                long sum = 0;
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    sum += ((Long) it2.next()).longValue();
                }
                // Masking with Long.MAX_VALUE clears the sign bit, so every stored value is
                // non-negative. Samples 10, 20 and 31 give a truncated mean of 61 / 3 = 20, and
                // percentiles 100, 75, 50, 25 and 0 fill max, p75, median, p25 and min.
                statsValues.mean = (sum / ((long) arrayList.size())) & Long.MAX_VALUE;
                statsValues.max = StatsOwner.percentile(arrayList, 100.0D) & Long.MAX_VALUE;
                statsValues.p75 = StatsOwner.percentile(arrayList, 75.0D) & Long.MAX_VALUE;
                statsValues.median = StatsOwner.percentile(arrayList, 50.0D) & Long.MAX_VALUE;
                statsValues.p25 = StatsOwner.percentile(arrayList, 25.0D) & Long.MAX_VALUE;
                statsValues.min = StatsOwner.percentile(arrayList, 0.0D) & Long.MAX_VALUE;
                SummaryStats summaryStats = new SummaryStats((StatsValues) statsValues);
                int size = arrayList.size();
                // The type flag follows the thick setting of the data source's ProfileConfig, and
                // is read again for each key.
                TypeFlag type = ((ProfileConfig) this.dataSource.delegate).thick ?
                                                                                  TypeFlag.TYPE_THICK
                        :
                                TypeFlag.TYPE_THIN;
                ConfigHolder configHolder = new ConfigHolder(12);
                configHolder.type = type;
                ResultBuilder childPredictionBuilder = new ResultBuilder();
                childPredictionBuilder.count = size & Integer.MAX_VALUE;
                childPredictionBuilder.key = key;
                childPredictionBuilder.summary = summaryStats;
                configHolder.cacheEntry = new MetricsResult(childPredictionBuilder);
                UiConfigHolder uiConfigHolder = new UiConfigHolder(configHolder, 0);
                String name = statsOwner.getName();
                TaskExecutor.INSTANCE.execute(new ActionRunnable(this.owner, uiConfigHolder, this.key, name, 5));
            }
            // Removal happens only when a bucket existed, and only after every one of its keys has
            // been submitted.
            statsOwner.buckets.remove(this.key);
        }
    }
}
