/*
 * Splits each column's range, from its minimum to its maximum in the shared attribute statistics,
 * into numberIntervals intervals of equal width, then records the labels through setHeaders.
 */
package fr.dalnonex.coronsys.preproc.transformer.cutting;

import fr.dalnonex.coronsys.preproc.transformer.core.Statistics;

public class AmplitudeCutting extends AbstractCutting {

    public AmplitudeCutting(int numberIntervals) {
        super(numberIntervals);
    }

    /*
     * (non-Javadoc)
     * 
     * @see fr.dalnonex.coronsys.preproc.transformer.cutting.AbstractCutting#
     * getIntervals()
     */
    @Override
    public Double[][][] getIntervals() {
        intervals = new Double[d.columnId.length][numberIntervals][2];
        for (int i = 0; i < d.columnId.length; i++) {
            double min = Statistics.getAttributeStatistics().getMinimums()[i];
            double max = Statistics.getAttributeStatistics().getMaximums()[i];
            double step = (max - min) / numberIntervals;
            // Each inner bound ends one interval and starts the next, so with min 0, max 10 and 4
            // intervals the bounds are 0, 2.5, 5, 7.5 and 10.
            double current = min + step;
            intervals[i][0][0] = min;
            for (int j = 0; j < numberIntervals - 1; j++) {
                intervals[i][j][1] = current;
                intervals[i][j + 1][0] = current;
                current = current + step;
            }
            // The last upper bound is set to max directly, so rounding in the summed steps cannot
            // move it.
            intervals[i][numberIntervals - 1][1] = max;
        }
        super.setHeaders();
        return intervals;
    }

}
