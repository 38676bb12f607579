/*
 * Splits each column into numberIntervals groups of equal row count by sorting its values, and
 * bounds each interval by the first and last value of its group. The last group also takes the
 * rows left over by the integer division.
 */
package fr.dalnonex.coronsys.preproc.transformer.cutting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuantileCutting extends AbstractCutting {

    public QuantileCutting(int numberIntervals) {
        super(numberIntervals);

    }

    @Override
    public Double[][][] getIntervals() {

        // With 10 rows and 3 intervals the step is 3, so the groups hold sorted positions 0 to 2,
        // 3 to 5 and 6 to 9.
        int step = (d.values.length / numberIntervals);
        intervals = new Double[d.columnId.length][numberIntervals][2];

        for (int column = 0; column < d.columnId.length; column++) {
            List<Double> values = new ArrayList<>();

            for (double[] element : d.values) {
                values.add(element[column]);
            }
            Collections.sort(values);

            int posDebut = 0;

            for (int element = 0; element < (numberIntervals - 1); element++) {
                intervals[column][element][0] = values.get(posDebut);
                intervals[column][element][1] = values.get(posDebut + step - 1);
                posDebut += step;
            }
            intervals[column][numberIntervals - 1][0] = values.get(posDebut);
            intervals[column][numberIntervals - 1][1] = values.get(values
                    .size() - 1);
        }
        super.setHeaders();
        return intervals;
    }
}
