package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.tools.IntervalTools;

import java.util.BitSet;
import java.util.Vector;

/**
 * Crossed interval coding: for each pair of consecutive columns c and c+1, one attribute per
 * interval a of c and interval b of c+1, named <code>c_a/c+1_b</code>, set when the value of c
 * lies in a and the value of c+1 lies in b.
 */
public class CrossedCoding extends IntervalCoding {

	@Override
	protected void printAttributesHeader() {
		// attributeNames builds a new list on each call; subList from 1 drops the null.
		Vector<String> names = attributeNames();
		writer.println(String.join(" | ", names.subList(1, names.size())));
	}

	@Override
	protected void printDefaultValues() {
		printRows(false);
	}

	@Override
	protected void printAdditiveValue() {
		printRows(true);
	}

	@Override
	protected void storeAttributesHeader() {
		Database.setAttributeNames(attributeNames());
	}

	@Override
	protected void storeDefaultValues() {
		storeRows(false);
	}

	@Override
	protected void storeAdditiveValue() {
		storeRows(true);
	}

	/**
	 * The attribute names, with null at index 0.
	 */
	private Vector<String> attributeNames() {
		Vector<String> names = new Vector<String>();
		names.add(null);
		// Stops before the last column, since each pair takes c and c+1; one column gives no
		// attribute, and 3 columns of 2 intervals give 8.
		for (int c = 0; c < intervals.length - 1; c++) {
			for (int a = 0; a < intervals[c].length; a++) {
				for (int b = 0; b < intervals[c + 1].length; b++)
					names.add(d.columnId[c] + "_" + Global.getModalities()[a] + "/" + d.columnId[c + 1] + "_"
							+ Global.getModalities()[b]);
			}
		}
		return names;
	}

	/**
	 * Codes one row, the attributes from item 1 in the order of attributeNames().
	 */
	private BitSet codeRow(double[] row, boolean additive) {
		BitSet items = new BitSet();
		// The item counter follows the loop order of attributeNames, so item k is name k; both
		// loops must change together.
		int item = 1;
		for (int c = 0; c < intervals.length - 1; c++) {
			for (int a = 0; a < intervals[c].length; a++) {
				for (int b = 0; b < intervals[c + 1].length; b++) {
					if (isIn(row[c], c, a, additive) && isIn(row[c + 1], c + 1, b, additive))
						items.set(item);
					// Counted even when the pair does not match, so the positions stay aligned
					// with the names.
					item++;
				}
			}
		}
		return items;
	}

	/**
	 * Tests the membership of value in interval i of column col as IntervalCoding does: in additive
	 * mode, interval i runs up to the end of the last interval.
	 */
	private boolean isIn(double value, int col, int i, boolean additive) {
		// In additive mode the upper bound is that of the last interval, so interval i runs from
		// its own start to the end of the column's range.
		int last = additive ? intervals[col].length - 1 : i;
		// A NaN value sets no item.
		return !Double.isNaN(value)
				&& IntervalTools.isInInterval(value, intervals[col][i][0], intervals[col][last][1], i, last, col);
	}

	private void printRows(boolean additive) {
		// count includes the null at index 0, so items 1 to count-1 are printed.
		int count = attributeNames().size();
		for (double[] row : d.values) {
			BitSet items = codeRow(row, additive);
			for (int item = 1; item < count; item++)
				writer.print(items.get(item) ? "1" : "0");
			writer.println();
		}
	}

	private void storeRows(boolean additive) {
		Vector<BitSet> matrix = new Vector<BitSet>();
		for (double[] row : d.values)
			matrix.add(codeRow(row, additive));
		Database.setDatabase(matrix, 1);
	}
}
