/*
 * Codes each numeric column as one binary attribute per interval, true when the cell falls in that
 * interval. init fills intervals either from a cutting strategy chosen by the Global cutting flags
 * or, when none is set, from the user thresholds in Global, applied alike to every column. The
 * default mode tests each interval on its own, while the additive mode stretches every interval's
 * upper bound to the last interval's, so the attributes become cumulative. Printing writes 0/1
 * characters per row, while storing builds one BitSet per row for Database, with attribute
 * positions offset per column.
 */
package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.preproc.transformer.core.Data;
import fr.dalnonex.coronsys.preproc.transformer.cutting.AbstractCutting;
import fr.dalnonex.coronsys.preproc.transformer.cutting.AmplitudeCutting;
import fr.dalnonex.coronsys.preproc.transformer.cutting.MeanDevCutting;
import fr.dalnonex.coronsys.preproc.transformer.cutting.QuantileCutting;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IntervalTools;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.util.BitSet;
import java.util.Vector;

public class IntervalCoding extends AbstractCoding {

	/*
	 * Contains the intervals in the form TAB[Attribut][class][borne inf/sup]
	 */
	public Double[][][] intervals;



	@Override
	protected void init() {
		// Flags are checked in a fixed priority, so if several cutting bits are set the first
		// match here wins; QUARTILE, QUINTILE and DECILE are quantile cuttings with 4, 5 and 10
		// classes.
		if (Global.getCutting().cardinality() != 0) {
			AbstractCutting obj = null;
			if (Global.getCutting().get(C.QUANTILE)) {
				obj = new QuantileCutting(Global.getNumberClasses());
			} else if (Global.getCutting().get(C.QUARTILE)) {
				obj = new QuantileCutting(4);
			} else if (Global.getCutting().get(C.QUINTILE)) {
				obj = new QuantileCutting(5);
			} else if (Global.getCutting().get(C.DECILE)) {
				obj = new QuantileCutting(10);
			} else if (Global.getCutting().get(C.AMPLITUDE)) {
				obj = new AmplitudeCutting(Global.getNumberClasses());
			} else if (Global.getCutting().get(C.MEANDEV)) {
				obj = new MeanDevCutting();
			}
			intervals = obj.getIntervals();
		} else {
			setIntervals();
		}
	}

	@Override
	protected void applyOverlapping() {

		for (int i = 0; i < intervals.length; i++) {

			for (int j = 0; j < intervals[i].length; j++) {

				// Moves each bound outward by the percentage of its own magnitude: with percentage
				// 0.5, [5, 10[ becomes [2.5, 15[ and [-10, -5[ becomes [-15, -2.5[.
				intervals[i][j][0] *= (1 - Math.signum(intervals[i][j][0]) * Global.getOverlappingPercentage());
				intervals[i][j][1] *= (1 + Math.signum(intervals[i][j][1]) * Global.getOverlappingPercentage());

			}

		}

	}

	@Override
	protected void printAttributesHeader() {
		int i;
		// All columns but the last end with a separator; the last column is written afterwards so
		// the header line has no trailing " | ".
		for (i = 0; i < intervals.length - 1; i++) {
			String colId = d.columnId[i];
			for (int j = 0; j < intervals[i].length; j++) {
				writer.print(colId + "_" + Global.getModalities()[j]);
				writer.print(" | ");
			}
		}
		String colId = d.columnId[i];
		for (int j = 0; j < intervals[i].length; j++) {
			writer.print(colId + "_" + Global.getModalities()[j]);
			if (j < intervals[i].length - 1) {
				writer.print(" | ");
			}
		}

		writer.println();
	}

	@Override
	protected void printDefaultValues() {
		for (double[] currentLine : d.values) {
			int currentAtt = 0;
			for (Double currentVal : currentLine) {
				for (int i = 0; i < intervals[currentAtt].length; i++) {
					// Double.equals treats NaN as equal to itself, so this check catches missing
					// cells, which print 0 for every interval.
					if (!currentVal.equals(Double.NaN)
							&& IntervalTools.isInInterval(currentVal,
									intervals[currentAtt][i][0], intervals[currentAtt][i][1], i, i, currentAtt))
						writer.print("1");
					else
						writer.print("0");
				}
				currentAtt++;
			}
			writer.println();
		}
	}

	@Override
	protected void printAdditiveValue() {
		for (double[] currentLine : d.values) {
			int currentAtt = 0;
			for (Double currentVal : currentLine) {
				// Each interval i is tested from its own lower bound up to the last interval's
				// upper bound. With [0, 5[ and [5, 10[ as in main, a value of 3 prints 10 and a
				// value of 7 prints 11.
				int intervalCount = intervals[currentAtt].length;
				for (int i = 0; i < intervalCount; i++) {
					if (!currentVal.equals(Double.NaN)
							&& IntervalTools.isInInterval(currentVal,
									intervals[currentAtt][i][0], intervals[currentAtt][intervalCount - 1][1], i,
									intervalCount - 1, currentAtt))
						writer.print("1");
					else
						writer.print("0");
				}
				currentAtt++;
			}
			writer.println();
		}
	}

	protected void setIntervals() {
		// Every column gets the same intervals, one per begin threshold; the ending thresholds are
		// read at the same index, so that list must be at least as long.
		intervals = new Double[d.values[0].length][Global.getBegingThresholds().size()][2];

		for (int i = 0; i < d.values[0].length; i++) {
			for (int j = 0; j < Global.getBegingThresholds().size(); j++) {
				intervals[i][j][0] = Global.getBegingThresholds().get(j);
				intervals[i][j][1] = Global.getEndingThresholds().get(j);
			}
		}
	}

	@Override
	protected void storeAttributesHeader() {
		Vector<String> attributesName = new Vector<String>();
		// Index 0 holds null so attribute names start at index 1, the same as the first bit set in
		// the stored rows.
		attributesName.add(null);

		for (int i = 0; i < d.columnId.length; i++) {
			String s = d.columnId[i];
			for (int j = 0; j < intervals[i].length; j++)
				attributesName.add(s + "_" + Global.getModalities()[j]);
		}

		Database.setAttributeNames(attributesName);

	}

	@Override
	protected void storeDefaultValues() {

		Vector<BitSet> matrix = new Vector<BitSet>();

		for (double[] currentLine : d.values) {
			// k is the number of attributes used by earlier columns of the row, so interval i of
			// column j maps to bit k+i+1, matching the name at that index in
			// storeAttributesHeader.
			int k = 0;
			BitSet items = new BitSet();

			for (int j = 0; j < currentLine.length; j++) {
				for (int i = 0; i < intervals[j].length; i++) {
					// On test si l'intervale [Min, Max] contient la valeur
					if (IntervalTools.isInInterval(currentLine[j],
							intervals[j][i][0], intervals[j][i][1], i, i, j)) {
						items.set(k + i + 1);
					}
				}
				k += intervals[j].length;
			}
			matrix.add(items);
		}

		Database.setDatabase(matrix, 1);

	}

	@Override
	protected void storeAdditiveValue() {

		Vector<BitSet> matrix = new Vector<BitSet>();

		for (double[] currentLine : d.values) {

			int k = 0;
			BitSet items = new BitSet();

			for (int j = 0; j < currentLine.length; j++) {

				int intervalCount = intervals[j].length;

				for (int i = 0; i < intervalCount; i++) {
					
					// On test si l'intervale [Min, Max] contient la valeur
					if (IntervalTools.isInInterval(currentLine[j],
							intervals[j][i][0], intervals[j][intervalCount - 1][1], i, intervalCount - 1, j)) {

						items.set(k + i + 1);

					}
				}
				k += intervalCount;
			}
			matrix.add(items);
		}

		Database.setDatabase(matrix, 1);

	}

	/*
	 * Getters and setters
	 */

	public Data getData() {
		return d;
	}

	public void setData(Data d) {
		this.d = d;
	}

	public void debug() {

		// Reports the interval count of the first column only.
		writer.println("Number of intervals : " + intervals[0].length);
		writer.println();

		for (int i = 0; i < intervals.length; i++) {
			writer.println("Column " + d.columnId[i] + " :");

			for (Double[] h : intervals[i]) {

				writer.println("Begin : " + h[0] + " Fin : " + h[1]);

			}
			writer.println();
		}

	}

	public static void main(String[] args) {
		try {
			Global.setInput("./sample/numeric/toy.dataset");
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			// Two modalities name the two intervals; their thresholds and inclusiveness flags are
			// appended to lists in Global in the same order.
			Global.setModalities(new String[2]);
			/* Poid Faible PF [0;5[ */
			Global.getModalities()[0] = "w";
			Global.getBegingThresholds().add(0.0);

			Global.getEndingThresholds().add(5.0);
			Global.getAreBegingInclusive().add(true);
			Global.getAreEndingInclusive().add(false);
			/* Poid Normal PN [5;10[ */
			Global.getModalities()[1] = "s";
			Global.getBegingThresholds().add(5.0);

			Global.getEndingThresholds().add(10.0);
			Global.getAreBegingInclusive().add(true);
			Global.getAreEndingInclusive().add(false);
			Global.setData(new DataReader().getData());
			new IntervalCoding().start();
			System.out.println();
			System.out.println("######## Additive Mode ########");
			System.out.println();
			// Global settings persist between runs, so the additive flag is cleared again before
			// the overlap run; with percentage 0.5 that run codes [0, 7.5[ and [2.5, 15[, since a
			// zero bound stays zero.
			Global.getExtra().set(C.ADDITIVE);
			new IntervalCoding().start();

			System.out.println();
			System.out.println("######## Overlapping Option Op=0.5 ########");
			System.out.println();
			Global.getExtra().clear(C.ADDITIVE);
			Global.setOverlappingPercentage(.5d);
			new IntervalCoding().start();

		} catch (IOException e) {

			e.printStackTrace();

		}
	}

}
