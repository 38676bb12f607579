/*
 * Turns each numeric column into a pair of threshold attributes for every distinct value it holds:
 * one is true when a cell is at most that value, the other when it is at least that value. init
 * collects the sorted distinct values per column. The printing and storing paths both walk those
 * sets in the same order, all the <= attributes of a column before its >= attributes, so header
 * names and character or bit positions line up. Additive and overlapping modes stop the run
 * through Error.die.
 */
package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.preproc.transformer.helper.Error;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;
import fr.dalnonex.coronsys.preproc.transformer.tools.ScalingTools;

import java.io.File;
import java.io.IOException;
import java.util.BitSet;
import java.util.List;
import java.util.SortedSet;
import java.util.Vector;

public class InterOrdinalScaling extends AbstractCoding {

	protected List<SortedSet<Double>> uniqueValues;
	/**
	 * Read from d.values when the object is constructed, so it holds whatever data d carries at
	 * that moment.
	 */
	protected double[][] data = d.values;

	@Override
	protected void init() {

		uniqueValues = ScalingTools.getUniqueValues(data);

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
	protected void printAttributesHeader() {

		for (int i = 0; i < d.columnId.length; i++) {

			String s = d.columnId[i];

			for (Double val : uniqueValues.get(i)) {

				writer.print(s + "<=" + val);
				writer.print(" | ");

			}

			for (Double val : uniqueValues.get(i)) {

				writer.print(s + ">=" + val);
				writer.print(" | ");

			}

		}

		writer.println();

	}

	@Override
	protected void printDefaultValues() {

		for (double[] row : data) {

			for (int col = 0; col < row.length; col++) {

				double val = row[col];

				// For a column whose distinct values are {1, 3} and a cell of 3, the <= loop
				// prints 01 and the >= loop prints 11, giving 0111; a NaN cell fails every
				// comparison and prints all zeros.
				for (Double sortedVal : uniqueValues.get(col)) {

					if (val <= sortedVal)
						writer.print("1");
					else
						writer.print("0");

				}
				
				for (Double sortedVal : uniqueValues.get(col)) {

					if (val >= sortedVal)
						writer.print("1");
					else
						writer.print("0");

				}

			}

			writer.println();

		}

	}

	@Override
	protected void storeAdditiveValue() {

		Error.die("Additive coding is not possible for this method");

	}

	@Override
	protected void storeAttributesHeader() {

		Vector<String> attributesName = new Vector<String>();

		// Slot 0 is a null placeholder so the name at index n matches the bit k+1 set in
		// storeDefaultValues.
		attributesName.add(null);

		for (int i = 0; i < d.columnId.length; i++) {

			String s = d.columnId[i];

			for (Double val : uniqueValues.get(i))

				attributesName.add(s + "<=" + val);

			for (Double val : uniqueValues.get(i))

				attributesName.add(s + ">=" + val);

		}

		Database.setAttributeNames(attributesName);

	}

	@Override
	protected void storeDefaultValues() {

		Vector<BitSet> matrix = new Vector<BitSet>();

		// k counts attributes across all columns of a row, in the same order as
		// storeAttributesHeader, and is reset after each row.
		int k = 0;

		for (double[] row : data) {

			BitSet items = new BitSet();

			for (int col = 0; col < row.length; col++) {

				double val = row[col];

				for (Double sortedVal : uniqueValues.get(col)) {

					if (val <= sortedVal) {

						items.set(k + 1);

					}

					k++;

				}
				
				for (Double sortedVal : uniqueValues.get(col)) {

					if (val >= sortedVal) {

						items.set(k + 1);

					}

					k++;

				}

			}

			matrix.add(items);
			
			k = 0;

		}

		Database.setDatabase(matrix, 1);

	}

	public static void main(String[] args) {

		try {

			Global.setInput("./sample/numeric/interordinal.test");
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.setData(new DataReader().getData());

			new InterOrdinalScaling().start();

		} catch (IOException e) {

			e.printStackTrace();

		}
	}
}
