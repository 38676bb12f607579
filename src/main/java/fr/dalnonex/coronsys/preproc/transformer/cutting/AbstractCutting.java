/*
 * Base for the cutting strategies that split each column's value range into intervals. A subclass
 * passes a count to the constructor here, then its getIntervals fills intervals per column and
 * calls setHeaders. A count of -1 is replaced, from the row count, by the one rule flagged in
 * Global's cutting rules, or by the rounded mean of all three formulas when no rule is flagged.
 */
package fr.dalnonex.coronsys.preproc.transformer.cutting;

import fr.dalnonex.coronsys.preproc.transformer.core.Data;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

public abstract class AbstractCutting {
    protected Data d = Global.getData();
    protected Double[][][] intervals;
    protected int numberIntervals;

    public AbstractCutting() {
        // Nothing to do
    }

    public AbstractCutting(int numberIntervals) {
        int nbRows = this.d.values.length;

        // -1 means the number of intervals is computed from the row count
        if (numberIntervals == -1
                && Global.getCuttingRules().cardinality() == 0) {
            double sturges = Math.log(nbRows) / Math.log(2);
            double huntsberger = 1 + ((3.332) * Math.log10(nbRows));
            double brooksCarruthers = 5 * Math.log10(nbRows);
            // For example, 100 rows give about 6.64, 7.66 and 10, whose mean 8.1 rounds to 8
            // intervals.
            numberIntervals = Math.round((float)((sturges + huntsberger + brooksCarruthers) / 3));
        } else if (numberIntervals == -1) {
            if (Global.getCuttingRules().get(C.STURGES)) {
                numberIntervals = Math.round((float)(Math.log(nbRows)
                        / Math.log(2)));
            } else if (Global.getCuttingRules().get(C.HUNTSBERGER)) {
                numberIntervals = Math.round((float) (1 + ((3.332) * Math
                        .log10(nbRows))));
            } else if (Global.getCuttingRules().get(C.BROOKSCARRUTHERS)) {
                numberIntervals = Math.round((float)(5 * Math
                        .log10(nbRows)));
            }
        }
        this.numberIntervals = numberIntervals;
    }

    public abstract Double[][][] getIntervals();

    /**
     * Replaces Global's modalities with one label per interval, I1 to In, so the last cutting to
     * call it decides the labels.
     */
    protected void setHeaders() {
        Global.setModalities(new String[numberIntervals]);
        for (int i = 0; i < numberIntervals; i++) {
            Global.getModalities()[i] = "I" + (i + 1);
        }
    }
}
