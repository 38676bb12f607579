package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IntervalTools;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.util.BitSet;
import java.util.Collections;
import java.util.Vector;

/**
 * This class implements the X-fold coding. It applies X thresholds to the
 * ratio between consecutive columns of a data table and builds one attribute
 * per threshold.
 */
public class XFoldCoding extends AbstractCoding {

    // The X-Fold table. Three dimensions :
    //      - first one for the position of the Attribute
    //      - second one for the number of Threshold
    //      - third one for the lower and upper bounds
    public Double[][][] intervals;

    @Override
    protected void init() {
        // Sorts the shared threshold list in place. The midpoints below assume ascending
        // thresholds, and the attribute names read from the list follow this sorted order.
        Collections.sort(Global.getListThreshold());

        // The table has n interval by Attribute with Double tuple.
        this.intervals = new Double[d.getAttributeCount()][Global.getListThreshold().size()][2];

        // At least one threshold is needed, since with none intervals[i][0] does not exist. A
        // single threshold gives one interval (-inf, +inf). Thresholds 1, 2, 4 give [-inf, 1.5),
        // [1.5, 3), [3, +inf).
        for (int i = 0; i < d.getAttributeCount(); i++) {
            // Default Value for the first interval (always the same situation)
            intervals[i][0][0] = Double.NEGATIVE_INFINITY;

            // The two bounds for each intervals
            for (int j = 0; j < Global.getListThreshold().size() - 1; j++) {
                // First value
                intervals[i][j][1] = (Global.getListThreshold().get(j) +
                        Global.getListThreshold().get(j + 1)) / 2;
                // Next value
                intervals[i][j + 1][0] = (Global.getListThreshold().get(j) +
                        Global.getListThreshold().get(j + 1)) / 2;
            }

            // Default Value for the last interval (always the same situation)
            intervals[i][Global.getListThreshold().size() - 1][1] = Double.POSITIVE_INFINITY;
        }

        // Iterate over the threshold list and set for each the begin bound as
        // inclusive and the end bound as not inclusive
        for (int i = 0; i < Global.getListThreshold().size(); i++) {
            // These global lists are only appended to, so every instance that runs init adds one
            // more entry per threshold, as each of the three runs in main does.
            Global.getAreBegingInclusive().add(true);
            Global.getAreEndingInclusive().add(false);
        }
    }

    @Override
    protected void applyOverlapping() {
        for (int i = 0; i < intervals.length; i++) {
            for (int j = 0; j < intervals[i].length; j++) {
                // Bounds are scaled about zero. With p = 0.5, [1.5, 3) becomes [0.75, 4.5) and
                // overlaps its neighbours. Infinite bounds stay infinite for 0 <= p < 1.
                intervals[i][j][0] *= (1.0 - Global.getOverlappingPercentage());
                intervals[i][j][1] *= (1.0 + Global.getOverlappingPercentage());
            }
        }
    }

    @Override
    protected void printAttributesHeader() {
        // Simple print for the attributes Column list names
        // The Attibute Length is -2 because each variable is the link between the current and the next one.
        // It's in order to have the right number of Column.
        for (int i = 0; i < d.columnId.length - 2; i++) {
            String spec = d.columnId[i];
            String spec1 = d.columnId[i + 1];
            for (int j = 0; j < intervals[0].length; j++) {
                writer.print(spec + "/" + spec1 + "_x" + Global.getListThreshold().get(j));
                writer.print(" | ");
            }
        }

        // The last ratio column is printed on its own so the line ends without a separator. n
        // columns give n - 1 ratios of T names each; A, B, C with thresholds 1, 2, 4 give six
        // names, A/B_x1.0 to B/C_x4.0.
        String spec = d.columnId[d.columnId.length - 2];
        String spec1 = d.columnId[d.columnId.length - 1];
        for (int j = 0; j < intervals[0].length; j++) {
            writer.print(spec + "/" + spec1 + "_x" + Global.getListThreshold().get(j));
            if (j < intervals[0].length - 1) {
                writer.print(" | ");
            }
        }
        writer.println();
    }

    @Override
    protected void printDefaultValues() {
        // Method invoked when no option is provided to the method
        final int size = intervals[0].length;

        // A Loop on each line of the database
        for (double[] list : d.values) {
            // The first loop is on the list of each element of the database line
            // The -1 correspond with the size -1 of the Attributes Header
            // It's in order to have the right number of Column
            for (int i = 0; i < list.length - 1; i++) {
                // The second element correspond to the size of the matrix of threshold
                for (int j = 0; j < size; j++) {
                    // If the ratio between the containers respect the attribute threshold
                    if (!Double.isNaN(list[i]) &&
                            IntervalTools.isInInterval(list[i + 1] / list[i],
                                    intervals[i][j][0], intervals[i][j][1], j, j, i)) {
                        // A NaN in list[i], the divisor, prints 0 for every threshold of that
                        // pair. Bits are written with no separator between them.
                        writer.print("1");
                    } else {
                        writer.print("0");
                    }
                }
            }
            writer.println();
        }
    }

    @Override
    protected void printAdditiveValue() {
        // Method invoked when the additive criteria is provided
        final int size = intervals[0].length;

        // A Loop on each line of the database
        for (double[] list : d.values) {
            // The first loop is on the list of each element of the database line
            // The -1 correspond with the size -1 of the Attributes Header
            // It's in order to have the right number of Column
            for (int i = 0; i < list.length - 1; i++) {
                // The second element correspond to the size of the matrix of threshold
                for (int j = 0; j < size; j++) {
                    // If the ratio between the containers respect the attribute threshold
                    if (!Double.isNaN(list[i]) && IntervalTools.isInInterval(list[i + 1] / list[i],
                            intervals[i][j][0], intervals[i][size - 1][1], j, size - 1, i)) {
                        // The upper bound is always that of the last interval, so attribute j
                        // holds when the ratio falls in interval j or any later one. With
                        // thresholds 1, 2, 4, a ratio of 2.5 prints 010 in default mode and 110
                        // here.
                        writer.print("1");
                    } else {
                        writer.print("0");
                    }
                }
            }
            writer.println();
        }
    }

    @Override
    protected void storeAttributesHeader() {
        Vector<String> v = new Vector<String>();
        // Index 0 is a placeholder so that name k matches bit k set by the store methods.
        v.add(null);
        for (int i = 0; i < d.columnId.length - 1; i++) {
            String spec = d.columnId[i];
            String spec1 = d.columnId[i + 1];
            for (int j = 0; j < intervals[0].length; j++) {
                v.add(spec + "/" + spec1 + "_x" + Global.getListThreshold().get(j));
            }
        }
        Database.setAttributeNames(v);
    }

    @Override
    protected void storeDefaultValues() {
        Vector<BitSet> v = new Vector<BitSet>();
        final int size = intervals[0].length;

        // A Loop on each line of the database
        for (double[] list : d.values) {
            BitSet b = new BitSet();
            // The first loop is on the list of each element of the database line
            // The -1 correspond with the size -1 of the Attributes Header
            // It's in order to have the right number of Column
            for (int i = 0; i < list.length - 1; i++) {
                // The second element correspond to the size of the matrix of threshold
                for (int j = 0; j < size; j++) {
                    // If the ratio between the containers respect the attribute threshold
                    if (IntervalTools.isInInterval(list[i + 1] / list[i],
                            intervals[i][j][0], intervals[i][j][1], j, j, i)) {
                        // Bit positions start at 1, matching the null name at index 0. With three
                        // thresholds, pair i = 1 and j = 2 set bit 6, named B/C_x4.0.
                        b.set((i * size) + j + 1);
                    }
                }
            }
            v.add(b);
        }
        Database.setDatabase(v, 1);
    }

    @Override
    protected void storeAdditiveValue() {
        Vector<BitSet> v = new Vector<BitSet>();
        final int size = intervals[0].length;

        // A Loop on each line of the database
        for (double[] list : d.values) {
            BitSet b = new BitSet();
            // The first loop is on the list of each element of the database line
            // The -1 correspond with the size -1 of the Attributes Header
            // It's in order to have the right number of Column
            for (int i = 0; i < list.length - 1; i++) {
                // The second element correspond to the size of the matrix of threshold
                for (int j = 0; j < size; j++) {
                    // If the ratio between the containers respect the attribute threshold
                    if (IntervalTools.isInInterval(list[i + 1] / list[i],
                            intervals[i][j][0], intervals[i][size - 1][1], j, size - 1, i)) {
                        // Same bit layout as storeDefaultValues; only the upper bound of the test
                        // differs.
                        b.set((i * size) + j + 1);
                    }
                }
            }
            v.add(b);
        }
        Database.setDatabase(v, 1);
    }

    public static void main(String[] args) {
        try {
            // Base Test without additive reference
            Global.setInput("./sample/numeric/toy.dataset");
            // Get the key number of each column. Set in Global in order to apply on the rest of the class.
            final int[] keys = IoTools.inferIndexes(new File(Global.getInput()));
            Global.setColumnId(keys[0]);
            Global.setColumnStart(keys[1]);
            Global.setColumnEnd(keys[2]);

            // Set the value of the X value for the X-Fold lists.
            Global.getListThreshold().add(1.0);
            Global.getListThreshold().add(2.0);
            Global.getListThreshold().add(4.0);

            // Export all the information in the Data file in order to use it.
            DataReader reader = new DataReader();
            Global.setData(reader.getData());

            // Test Base
            XFoldCoding c = new XFoldCoding();
            c.start();
            System.out.println();
            System.out.println("######## Additive Mode ########");
            System.out.println();
            // Test Base with Additive option
            Global.getExtra().set(C.ADDITIVE);
            Global.setOverlappingPercentage(-1.0);
            c = new XFoldCoding();
            c.start();
            System.out.println();
            System.out.println("######## Overlapping Option Op=0.5 ########");
            System.out.println();
            // Test Base with overlapping option with 0.5 value
            Global.getExtra().clear(C.ADDITIVE);
            Global.setOverlappingPercentage(0.5);
            c = new XFoldCoding();
            c.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
