package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.preproc.transformer.helper.Error;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class implements the subintervals coding. The domain of each attribute
 * is first cut into intervals at the largest gaps between its values; the
 * widest resulting interval is then cut again into subintervals the same way.
 */
public class SubintervalsCoding extends IntervalCoding {

	// Lower and upper bounds of the largest gaps found for the current column
	private Double[][] subGaps;
	// For each column, there are four values:
	// The first value is the index (in the points list) of the lower bound
	// of the interval that is cut into subintervals
	// The second value is the index (in the points list) of the upper bound
	// of that interval
	// The third value is the index (in the intervals table) of its first
	// subinterval
	// The fourth value is the index (in the intervals table) of its last
	// subinterval
	private Integer[][] indexes;
	// Sorted distinct values of the current column
	private List<Double> points;

	@Override
	protected void init() {
		// The widest of the getIntervals() intervals is replaced by getSubintervals()
		// subintervals, so each column needs I + S - 1 slots. With 3 and 3, as in main, that is 5
		// slots per column.
		this.intervals = new Double[d.columnId.length][Global.getIntervals() + Global.getSubintervals() - 1][2];
		this.indexes = new Integer[d.columnId.length][4];

		points = new ArrayList<Double>();

		for (int i = 0; i < d.values[0].length; i++) {
			// Collect all the points (i.e. all possible values of the input
			// dataset. NOTE: Considered as a set)
			collectPoints(i);

			// Allocate a new subgaps table, which only contains the
			// intervals
			subGaps = new Double[Global.getIntervals() - 1][2];
			// Compute the intervals
			computeGaps(Global.getIntervals() - 1, 0, points.size() - 1);
			// Compute every intervals and store values in a specific table
			fillIntervals(i);

			// Allocate a new subgaps table, which only contains the
			// subintervals
			subGaps = new Double[Global.getSubintervals() - 1][2];
			// Compute the largest gaps inside the widest interval
			computeGaps(Global.getSubintervals() - 1, indexes[i][0], indexes[i][1]);
			// Compute every values of each subintervals
			// and store the values for next computations
			fillSubintervals(i);

			// Reinitialize the table in order to retest another columns
			subGaps = null;
			// points is reused for every column. Without clearing it, the next column's values
			// would be appended to these ones and the indexOf positions in fillIntervals would be
			// wrong.
			points.clear();
		}
	}

	@Override
	protected void applyOverlapping() {
		Error.die("Overlapping coding is not possible for this method.");
	}

	@Override
	protected void printAdditiveValue() {
		Error.die("Additive coding is not possible for this method.");
	}

	@Override
	protected void printAttributesHeader() {
		// Every column but the last is followed by a separator, so the line ends without a
		// trailing " | ".
		for (int i = 0; i < d.columnId.length - 1; i++) {
			String spec = d.columnId[i];
			for (int j = 0; j < intervals[0].length; j++) {
				writer.print(spec + "_a" + (j + 1));
				writer.print(" | ");
			}
		}

		String spec = d.columnId[d.columnId.length - 1];
		for (int j = 0; j < intervals[0].length; j++) {
			writer.print(spec + "_a" + (j + 1));
			if (j < intervals[0].length - 1) {
				writer.print(" | ");
			}
		}
		writer.println();
	}

	/**
	 * Retrieve the values of the input dataset for the current column being
	 * processed
	 *
	 * @param column
	 *            current column being processed
	 */
	private void collectPoints(int column) {
		TreeSet<Double> s = new TreeSet<Double>();
		for (int i = 0; i < d.values.length; i++) {
			s.add(d.values[i][column]);
		}
		points.addAll(s);
	}

	/**
	 * Compute the largest gaps between consecutive values. Use a Map data
	 * structure to store the gap between two values in the values list, as the
	 * key, and the list of first values of this gap as the value mapped to this
	 * key
	 *
	 * @param number
	 *            number of gaps to keep (input: number of intervals or
	 *            subintervals minus one)
	 * @param beginIndex
	 *            index of the starting value, from which the gaps should be
	 *            computed (input: 0 or the index of the begin)
	 * @param endIndex
	 *            index of the last value, to which the gaps should be computed
	 *            (input: the index of the max value or the index of the end)
	 */
	private void computeGaps(int number, int beginIndex, int endIndex) {
		// Gaps of equal width share one key, and their first values are appended in ascending
		// order. Among tied widths the lowest gap is therefore kept first.
		Hashtable<Double, List<Double>> gaps = new Hashtable<Double, List<Double>>();
		// Create a new list for each difference; store all beginning values in
		// the list
		for (int i = beginIndex; i < endIndex; i++) {
			List<Double> vals = new ArrayList<Double>();
			Double diff = points.get(i + 1) - points.get(i);
			if (gaps.containsKey(diff)) {
				gaps.get(diff).add(points.get(i));
			} else {
				vals.add(points.get(i));
				gaps.put(diff, vals);
			}
		}

		Vector<Double> diff = new Vector<Double>(gaps.keySet());
		// Sort the differences in decreasing order
		Collections.sort(diff, Collections.reverseOrder());

		// Keep the desired number of largest gaps.
		int k = 0;
		// number counts down as gaps are kept, and k fills subGaps from index 0. If the range has
		// fewer gaps than number, the remaining subGaps entries stay null.
		for (int i = 0; i < diff.size() && number > 0; i++) {
			Double key = diff.get(i);
			for (int j = 0; j < gaps.get(key).size() && number > 0; j++, number--) {
				Double val = gaps.get(key).get(j);
				subGaps[k][0] = val;
				subGaps[k][1] = points.get(points.indexOf(val) + 1);
				k++;
			}
		}
	}

	/**
	 * Fill and compute the intervals using the largest gaps between all the
	 * values in the intervals table
	 *
	 * @param column
	 *            current column being processed
	 */
	private void fillIntervals(int column) {
		int index = 0;
		// Offset in the intervals table once the widest interval is passed
		int c = 0;
		Double max = 0.0;

		List<Double> result = new ArrayList<Double>();
		// The first element is the beginning
		result.add(points.get(0));

		// Fill and process temporary values depending on the previously
		// computed intervals
		for (int i = 0; i < subGaps.length; i++) {
			result.add(subGaps[i][0]);
			result.add(subGaps[i][1]);
		}

		// The last value is the end of the values table
		result.add(points.get(points.size() - 1));
		// Each kept gap adds both of its end points, so after sorting, the pairs (0,1), (2,3), ...
		// are the intervals between gaps. Points 1, 2, 3, 8, 9, 15 with two gaps kept (9 to 15 and
		// 3 to 8) give 1, 3, 8, 9, 15, 15, i.e. [1,3], [8,9], [15,15].
		Collections.sort(result);

		// Find the widest interval
		for (int i = 0; i < result.size() - 1; i += 2) {
			// The comparison is strict, so on ties the first widest interval wins. If every
			// interval has width zero, index stays 0.
			if (max < result.get(i + 1) - result.get(i)) {
				max = result.get(i + 1) - result.get(i);
				index = i / 2;
			}
		}

		int j = 0;
		// Store values (lower bound and upper bound) of each interval in a
		// specific container, the intervals table.
		for (int i = 0; i < result.size() - 1; i += 2) {
			// The lower bound is written before c changes and the upper bound after it. The widest
			// interval thus spans slots j to j + S - 1, leaving the slots between for
			// subintervals, and later intervals shift by S - 1.
			intervals[column][j + c][0] = result.get(i);
			if (j == index) {
				c = Global.getSubintervals() - 1;
				// The lower index
				indexes[column][0] = points.indexOf(result.get(i));
				// The upper index
				indexes[column][1] = points.indexOf(result.get(i + 1));
				indexes[column][2] = j;
				indexes[column][3] = j + c;
			}
			intervals[column][j + c][1] = result.get(i + 1);
			j++;
		}
	}

	/**
	 * Compute the bounds of the subintervals of the widest interval of the
	 * column from the midpoints of its sorted values
	 *
	 * @param column
	 *            current column being processed
	 */
	private void fillSubintervals(int column) {
		try {
			// Take all the potential intervals' values of the "indexes[column]"
			// interval
			List<Double> t = new ArrayList<Double>();

			// t holds the two bounds plus 2(S - 1) gap ends, 2S values in all, so t.get(j + 2)
			// stays in range over the S - 1 passes below.
			t.add(points.get(indexes[column][0]));
			int i;
			for (i = 0; i < subGaps.length; i++) {
				t.add(subGaps[i][0]);
				t.add(subGaps[i][1]);
			}
			t.add(points.get(indexes[column][1]));

			// Sort and use values from this list to compute the bounds of each
			// subintervals
			Collections.sort(t);

			// Compute the bounds of each subintervals, filling and completing
			// the intervals table
			int j = 0;
			// Fills the upper bound of one subinterval slot and the lower bound of the next with the
			// midpoint of the gap between them, t.get(j + 1) to t.get(j + 2). The outermost bounds
			// were already set by fillIntervals.
			for (i = indexes[column][2]; i < indexes[column][3]; i++) {
				intervals[column][i][1] = (t.get(j + 1) + t.get(j + 2)) / 2;
				intervals[column][i + 1][0] = (t.get(j + 1) + t.get(j + 2)) / 2;
				j += 2;
			}
		} catch (Exception e) {
			// Reached when the widest interval holds too few distinct values: the unset subGaps
			// entries are null and sorting t fails on them.
			System.err.println("Error: this method needs more attribute values.");
			System.exit(-1);
		}
	}

	@Override
	protected void storeAdditiveValue() {
		Error.die("Additive coding is not possible for this method");
	}

	@Override
	protected void storeAttributesHeader() {
		Vector<String> v = new Vector<String>();
		// Index 0 is a placeholder, so the first attribute name sits at index 1.
		v.add(null);
		for (int i = 0; i < d.columnId.length; i++) {
			String spec = d.columnId[i];
			for (int j = 0; j < intervals[0].length; j++) {
				v.add(spec + "_a" + (j + 1));
			}
		}
		Database.setAttributeNames(v);
	}

	public void debug(int column) {
		for (Double[] db : intervals[column]) {
			writer.println("Begin : " + db[0] + " Fin : " + db[1]);
		}
		writer.println("Index");
		writer.println("Begin : " + this.indexes[column][2] + " End : " + this.indexes[column][3]);
		writer.println("Sub Gaps");
		for (Double[] db : subGaps) {
			writer.println("Begin : " + db[0] + " End : " + db[1]);
		}
		writer.println();
	}

	public static void main(String[] args) {
		try {
			Global.setInput("./sample/numeric/subinterval.dataset");
			final int[] keys = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(keys[0]);
			Global.setColumnStart(keys[1]);
			Global.setColumnEnd(keys[2]);

			DataReader reader = new DataReader();
			Global.setData(reader.getData());
			Global.setIntervals(3);
			Global.setSubintervals(3);

			SubintervalsCoding c = new SubintervalsCoding();
			c.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
