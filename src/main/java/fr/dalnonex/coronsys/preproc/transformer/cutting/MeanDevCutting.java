/*
 * Cuts each column around its mean in steps of its standard deviation, using the minimum, maximum,
 * mean and standard deviation from the shared statistics. With a given count every column gets
 * that many slots. The no-argument constructor instead derives a count for each column from its
 * range and its standard deviation, and keeps the largest as numberIntervals for the labels.
 * getIntervals gathers sorted cut points per column and turns each neighbouring pair into an
 * interval.
 */
package fr.dalnonex.coronsys.preproc.transformer.cutting;

import fr.dalnonex.coronsys.preproc.transformer.core.Statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class MeanDevCutting extends AbstractCutting {
    /**
     * The interval count of each column, read by getIntervals: the given count for every column,
     * or the one that the no-argument constructor computes.
     */
    private Integer[] attributeIntervalCounts;

    public MeanDevCutting(int numberIntervals) {
        super(numberIntervals);
        attributeIntervalCounts = new Integer[d.getAttributeCount()];
        Arrays.fill(attributeIntervalCounts, this.numberIntervals);
    }

    /**
     * The implicit no-argument super constructor sets no count, so numberIntervals is built up
     * here.
     */
    public MeanDevCutting() {
        Double intervalLength = 0.0;
        Double stdDev = 0.0;

        numberIntervals = 0;
        attributeIntervalCounts = new Integer[d.getAttributeCount()];

        for (int i = 0; i < d.getAttributeCount(); i++) {
            intervalLength = Statistics.getAttributeStatistics().getMaximums()[i]
                            - Statistics.getAttributeStatistics().getMinimums()[i];
            stdDev = Statistics.getAttributeStatistics().getStdDevs()[i];

            // An exact multiple gives that many intervals, otherwise one more: range 9 with
            // deviation 3 gives 3, range 10 gives 4.
            if ((intervalLength % stdDev) == 0) {
                attributeIntervalCounts[i] = (int) (intervalLength / stdDev);
            } else {
                attributeIntervalCounts[i] = (int) (intervalLength / stdDev) + 1;
            }

            // Keeping the largest per-column count lets setHeaders make enough labels for the
            // widest column.
            if (numberIntervals < attributeIntervalCounts[i]) {
                numberIntervals = attributeIntervalCounts[i];
            }
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see fr.dalnonex.coronsys.preproc.transformer.cutting.AbstractCutting#
     * getIntervals()
     */
    @Override
    public Double[][][] getIntervals() {
        Double meanDeviation = 0.0;
        Double stdDev = 0.0;
        // Rows are jagged, since each column gets its own number of slots.
        intervals = new Double[d.columnId.length][][];

        for (int i = 0; i < intervals.length; i++) {
            intervals[i] = new Double[attributeIntervalCounts[i]][2];
            SortedSet<Double> values = new TreeSet<Double>();
            values.add(Statistics.getAttributeStatistics().getMinimums()[i]);
            values.add(Statistics.getAttributeStatistics().getMaximums()[i]);
            Double inf = 0.0;
            Double high = 0.0;

            // An even count makes the mean itself the central cut; an odd count puts cuts half a
            // deviation either side, so mean 5 with deviation 2 gives 4 and 6 and the mean sits
            // inside the middle interval.
            if ((attributeIntervalCounts[i] % 2) == 0) {
                inf = Statistics.getAttributeStatistics().getMeans()[i];
                high = Statistics.getAttributeStatistics().getMeans()[i];
                values.add(inf);
            } else {
                stdDev = Statistics.getAttributeStatistics().getStdDevs()[i];
                meanDeviation = Statistics.getAttributeStatistics().getMeans()[i];
                inf = meanDeviation - (stdDev / 2);
                high = meanDeviation + (stdDev / 2);
                values.add(inf);
                values.add(high);
            }

            // Cuts move outward one stdDev at a time and are added only while strictly inside min
            // and max, until no further cut fits. The sorted set keeps them in order and drops
            // duplicates.
            boolean added = true;
            // Count + 1 cut points are enough to bound count intervals.
            while (added && values.size() < (attributeIntervalCounts[i] + 1)) {
                added = false;
                if ((inf - Statistics.getAttributeStatistics().getStdDevs()[i]) > Statistics.getAttributeStatistics().getMinimums()[i]) {
                    inf = inf - Statistics.getAttributeStatistics().getStdDevs()[i];
                    added = values.add(inf);
                }
                if ((high + Statistics.getAttributeStatistics().getStdDevs()[i]) < Statistics.getAttributeStatistics().getMaximums()[i]) {
                    high = high + Statistics.getAttributeStatistics().getStdDevs()[i];
                    added = values.add(high) || added;
                }
            }

            List<Double> valuesList = new ArrayList<Double>();
            valuesList.addAll(values);
            // A column of equal values has the single cut min = max, and one interval from it to
            // itself.
            if (valuesList.size() == 1)
                valuesList.add(valuesList.get(0));

            // When fewer than count + 1 points were found, the trailing slots of intervals[i] stay
            // null.
            for (int j = 0; j < valuesList.size() - 1; j++) {
                intervals[i][j][0] = valuesList.get(j);
                intervals[i][j][1] = valuesList.get(j + 1);
            }

        }

        super.setHeaders();
        return intervals;
    }
}
