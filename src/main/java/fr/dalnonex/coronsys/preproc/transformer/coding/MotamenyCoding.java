/*
 * Codes each row with a single threshold placed in the widest gap between its sorted values, then
 * marks every cell as either at most or above that threshold. init computes one threshold per row,
 * or null when half the widest gap is below the Global noise level. The print and store paths then
 * drop the null rows from both the object names and the data. Each column yields two attributes,
 * <=tg then >tg, so column j uses bits 2j+1 and 2j+2. Additive and overlapping modes stop the run
 * through Error.die.
 */
package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.preproc.transformer.helper.Error;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class MotamenyCoding extends AbstractCoding {
	/**
	 * One entry per row of d.values, in row order; null marks a row left out of the output.
	 */
	private List<Double> thresholds = new ArrayList<Double>();

	@Override
	protected void init() {
		Double[] vals = new Double[3];
		List<Double[]> matrix = new ArrayList<Double[]>();
		List<Double> columnVals = new ArrayList<Double>();

		for (double[] currentLine : d.values) {
			vals[0] = -1d;
			matrix.clear();
			matrix.add(vals.clone());
			// Sort the values of the current line
			for (Double currentVal : currentLine)
				columnVals.add(currentVal);

			Collections.sort(columnVals);

			// Scans adjacent gaps, keeping every pair that ties the widest gap so far; a wider gap
			// clears the earlier ones. For sorted values 1, 2, 6, 7 the gaps are 1, 4 and 1, and
			// only the pair 2 and 6 is kept, with gap 4.
			for (int i = 0; i < columnVals.size() - 1; i++) {
				if (matrix.get(0)[0] <= columnVals.get(i + 1)
						- columnVals.get(i)) {
					vals[0] = columnVals.get(i + 1) - columnVals.get(i);
					vals[1] = columnVals.get(i);
					vals[2] = columnVals.get(i + 1);
					if (matrix.get(0)[0].doubleValue() == vals[0].doubleValue())
						matrix.add(vals.clone());
					else {
						matrix.clear();
						matrix.add(vals.clone());
					}
				}
			}

			// A tied widest gap is chosen at random, and the threshold is its lower value plus
			// half the gap, its midpoint. The example above gives 4, and the row is kept while the
			// noise is at most 2.
			if (Global.getNoise() <= matrix.get(0)[0] / 2) {
				int randomNumber = (int) (Math.random() * matrix.size());
				Double threshold = (matrix.get(randomNumber)[1] + matrix
						.get(randomNumber)[0] / 2);
				thresholds.add(threshold);
			} else
				thresholds.add(null);

			// columnVals is shared across rows and must be emptied before the next row is read.
			columnVals.clear();
			vals[0] = -1d;
		}
	}

	@Override
	protected void applyOverlapping() {

		Error.die("Overlapping coding is not possible for this method");

	}

	@Override
	protected void printAdditiveValue() {
		Error.die("Additive coding is not possible for this method");
	}

	@Override
	protected void printObjectsHeader() {
		String separator = "";
		for (int i = 0; i < d.lineId.length; i++) {
			if (thresholds.get(i) != null) {
				// The separator goes before every kept row but the first.
				writer.print(separator + d.lineId[i]);
				separator = " | ";
			}
		}
		writer.println();
	}

	@Override
	protected void printAttributesHeader() {
		int i;
		for (i = 0; i < d.columnId.length - 1; i++) {
			writer.print(d.columnId[i] + "<=tg");
			writer.print(" | ");

			writer.print(d.columnId[i] + ">tg");
			writer.print(" | ");
		}

		writer.print(d.columnId[i] + "<=tg");
		writer.print(" | ");

		writer.print(d.columnId[i] + ">tg");

		writer.println();
	}

	@Override
	protected void printDefaultValues() {
		for (int i = 0; i < d.values.length; i++) {
			if (thresholds.get(i) != null) {
				// Each cell prints two characters: 10 for at most the threshold, 01 above it and
				// 00 for NaN.
				for (double currentVal : d.values[i]) {
					if (Double.isNaN(currentVal))
						writer.print("00");
					else if (currentVal > thresholds.get(i))
						writer.print("01");
					else
						writer.print("10");
				}
				writer.println();
			}
		}
	}

	@Override
	protected void storeObjectsHeader() {
		Vector<String> objectsName = new Vector<String>();
		objectsName.add(null);
		for (int i = 0; i < d.lineId.length; i++) {
			if (thresholds.get(i) != null) {
				objectsName.add(d.lineId[i]);
			}
		}
		Database.setObjectNames(objectsName);
	}

	@Override
	protected void storeAttributesHeader() {
		Vector<String> attributesName = new Vector<String>();

		// Index 0 holds null so names line up with bit positions that start at 1.
		attributesName.add(null);
		for (int i = 0; i < d.columnId.length; i++) {
			attributesName.add(d.columnId[i] + "<=tg");
			attributesName.add(d.columnId[i] + ">tg");
		}

		Database.setAttributeNames(attributesName);
	}

	@Override
	protected void storeDefaultValues() {
		Vector<BitSet> matrix = new Vector<BitSet>();

		for (int i = 0; i < d.values.length; i++) {
			BitSet items = new BitSet();
			if (thresholds.get(i) != null) {
				double[] currentLine = d.values[i];
				for (int j = 0; j < currentLine.length; j++) {
					if (currentLine[j] > thresholds.get(i)) {

						items.set(2 * j + 2);
					} else if (!Double.isNaN(currentLine[j])) {
						// A NaN cell sets neither bit, as in printDefaultValues.

						items.set(2 * j + 1);
					}
				}
				matrix.add(items);
			}
		}
		Database.setDatabase(matrix, 1);
	}

	@Override
	protected void storeAdditiveValue() {
		Error.die("Additive coding is not possible for this method");
	}

	public static void main(String[] args) {

		try {
			Global.setInput("./sample/numeric/toy.dataset");
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.setNoise(.4);
			Global.setData(new DataReader().getData());
			new MotamenyCoding().start();

		} catch (IOException e) {

			e.printStackTrace();

		}
	}

}
