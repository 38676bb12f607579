/*
 * Cuts each column into four intervals over its sorted non-NaN values, with a layout chosen by the
 * count of those values modulo four. Below, vk is the k-th sorted value. Some bounds are the mean
 * of the two values either side of a group edge and the others are values themselves. In each of
 * the four remainder cases the last interval ends at the column maximum, and setHeaders then
 * records the labels I1 to I4.
 */
package fr.dalnonex.coronsys.preproc.transformer.cutting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuartileCutting extends AbstractCutting {

    public QuartileCutting() {
        super(4);
    }

    @Override
    public Double[][][] getIntervals() {
        intervals = new Double[d.columnId.length][numberIntervals][2];

        for (int column = 0; column < d.columnId.length; column++) {
            // NaN values are dropped, so the step and the remainder come only from the values that
            // are kept.
            int numberValues = d.values.length;
            List<Double> values = new ArrayList<Double>();

            for (double[] element : d.values) {
                if (Double.isNaN(element[column])) {
                    numberValues--;
                } else {
                    values.add(element[column]);
                }
            }

            Collections.sort(values);
            // For example, 9 kept values give step 2 and remainder 1.
            int step = (numberValues / numberIntervals);
            int reste = numberValues % numberIntervals;

            switch (reste) {

            // With 9 values the bounds are v0, (v1+v2)/2, v4, (v6+v7)/2 and v8, so the median v4
            // is the bound shared by the second and third intervals.
            case 1:
                int posDebut = 0;
                for (int element = 0; element < (numberIntervals - 1); element++) {
                    if (posDebut <= step - 1) {
                        intervals[column][element][0] = values.get(posDebut);
                        intervals[column][element][1] = (values.get(posDebut + (step) - 1) + values.get(posDebut + step)) / 2;
                        posDebut += step;
                    } else if (posDebut < step * 2) {
                        intervals[column][element][0] = (values.get(posDebut - 1) + values.get(posDebut)) / 2;
                        intervals[column][element][1] = values.get(posDebut + step);
                        posDebut += step;
                    } else if (posDebut <= step * 3) {
                        intervals[column][element][0] = values.get(posDebut);
                        intervals[column][element][1] = (values.get(posDebut + step) + values.get(posDebut + step + 1)) / 2;
                        posDebut += step + 1;
                    } else {
                        intervals[column][element][0] = ((values.get(posDebut - 1)) + values.get(posDebut)) / 2;
                        intervals[column][element][1] = values.get(values.size() - 1);
                    }
                }
                intervals[column][numberIntervals - 1][0] = (values.get(posDebut - 1) + values.get(posDebut)) / 2;
                intervals[column][numberIntervals - 1][1] = values.get(values.size() - 1);
                break;

            // With 10 values the bounds are v0, v2, (v4+v5)/2, v7 and v9; the middle step is one
            // wider to take up one extra value.
            case 2:
                posDebut = 0;
                for (int element = 0; element < (numberIntervals - 1); element++) {
                    if (posDebut < step) {
                        intervals[column][element][0] = values.get(posDebut);
                        intervals[column][element][1] = values.get(posDebut + step);
                        posDebut += step;
                    } else if (posDebut <= step * 2) {
                        intervals[column][element][0] = values.get(posDebut);
                        intervals[column][element][1] = (values.get(posDebut + step) + values.get(posDebut + step + 1)) / 2;
                        posDebut += step + 1;
                    } else if (posDebut < step * 3 + 1) {
                        intervals[column][element][0] = ((values.get(posDebut - 1)) + values.get(posDebut)) / 2;
                        intervals[column][element][1] = values.get(posDebut + step);
                        posDebut += step;
                    } else {
                        intervals[column][element][0] = values.get(posDebut);
                        intervals[column][element][1] = values.get(values.size() - 1);
                    }
                }
                intervals[column][numberIntervals - 1][0] = values.get(posDebut);
                intervals[column][numberIntervals - 1][1] = values.get(values.size() - 1);
                break;

            // With 11 values the bounds are v0, v2, v5, v8 and v10, all taken from the data; the
            // last two inner steps are one wider.
            case 3:
                posDebut = 0;
                for (int element = 0; element < (numberIntervals - 1); element++) {
                    intervals[column][element][0] = (values.get(posDebut));

                    if (posDebut < step) {
                        intervals[column][element][1] = (values.get(posDebut + step));
                        posDebut += step;
                    } else if (posDebut < step * 3 + 2) {
                        intervals[column][element][1] = (values.get(posDebut + step + 1));
                        posDebut += step + 1;
                    } else {
                        intervals[column][element][1] = values.get(values.size() - 1);
                    }
                }
                intervals[column][numberIntervals - 1][0] = values.get(posDebut);
                intervals[column][numberIntervals - 1][1] = values.get(values.size() - 1);
                break;

            // With 8 values the inner bounds are the midpoints (v1+v2)/2, (v3+v4)/2 and (v5+v6)/2,
            // between neighbouring groups of two.
            case 0:
                posDebut = 0;
                for (int element = 0; element < (numberIntervals - 1); element++) {
                    if (posDebut <= step - 1) {
                        intervals[column][element][0] = values.get(posDebut);
                        intervals[column][element][1] = (values.get(posDebut + step - 1) + values.get(posDebut + step)) / 2;
                        posDebut += step;
                    } else if (posDebut <= step * 3 - 1) {
                        intervals[column][element][0] = ((values.get(posDebut - 1)) + (values.get(posDebut))) / 2;
                        intervals[column][element][1] = (values.get(posDebut + step - 1) + values.get(posDebut + step)) / 2;
                        posDebut += step;
                    } else {
                        intervals[column][element][0] = ((values.get(posDebut - 1)) + (values.get(posDebut))) / 2;
                        intervals[column][element][1] = values.get(values.size() - 1);
                    }
                }
                intervals[column][numberIntervals - 1][0] = ((values.get(posDebut - 1)) + (values.get(posDebut))) / 2;
                intervals[column][numberIntervals - 1][1] = values.get(values.size() - 1);
                break;

            // The count is always 4 here and a remainder lies between 0 and 3, so this branch does
            // not run; had it run, the column's intervals would stay null.
            default:
                System.out.println("Nb values / Nb Intervals = Impossible case");
            }
        }
        super.setHeaders();
        return intervals;
    }
}
