/*
 * Turns each numeric column into one binary item per distinct value v, set when a row's value is
 * at least v. init builds the per-column value sets, and the printed header and 0/1 lines and the
 * stored names and transactions all walk the columns and sets in the same order, so names, digits
 * and item ids correspond. Overlapping and additive coding are rejected through Error.die.
 */
package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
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

/**
 * Codes each numeric column as one item per distinct value v, set when the row's value is
 * at least v, so a row sets a prefix of its column's items.
 */
public class OrdinalScaling extends AbstractCoding {

	protected List<SortedSet<Double>> uniqueValues;

	/**
	 * Captured when the object is built, after the superclass constructor; init reads it, while
	 * the value loops below read d.values directly.
	 */
	protected double[][] data = d.values;

	@Override
	protected void init() {
		uniqueValues = ScalingTools.getUniqueValues(data);
	}

	@Override
	protected void applyOverlapping() {
		fr.dalnonex.coronsys.preproc.transformer.helper.Error
				.die("Overlapping coding is not possible for this method.");
	}

	@Override
	protected void printAdditiveValue() {
		fr.dalnonex.coronsys.preproc.transformer.helper.Error.die("Additive coding is not possible for this method");
	}

	@Override
	protected void printAttributesHeader() {
		for (int i = 0; i < d.columnId.length; i++) {
			String column = d.columnId[i];
			for (Double val : uniqueValues.get(i)) {
				// Each name is followed by the separator, the last one included.
				writer.print(column + ">=" + val);
				writer.print(" | ");
			}
		}
		writer.println();
	}

	@Override
	protected void printDefaultValues() {
		for (double[] row : d.values) {
			for (int col = 0; col < row.length; col++) {
				double val = row[col];
				for (Double uniqueValue : uniqueValues.get(col)) {
					// With a column set {1.0, 2.0, 3.0}, a value of 2.0 prints 110 and 0.5 prints
					// 000; a NaN fails every comparison and also prints all zeros.
					if (val >= uniqueValue) {
						writer.print("1");
					} else
						writer.print("0");
				}

			}
			writer.println();
		}
	}

	@Override
	protected void storeAdditiveValue() {
		fr.dalnonex.coronsys.preproc.transformer.helper.Error.die("Additive coding is not possible for this method");
	}

	@Override
	protected void storeAttributesHeader() {
		Vector<String> attributeNames = new Vector<String>();

		//Attribute list begins from 1 (not 0)
		attributeNames.add(null);
		
		for (int i = 0; i < d.columnId.length; i++) {
			String column = d.columnId[i];
			for (Double val : uniqueValues.get(i)) {
				attributeNames.add(column + ">=" + val);
			}
		}
		Database.setAttributeNames(attributeNames);
	}

	@Override
	protected void storeDefaultValues() {
		Vector<BitSet> transactions = new Vector<BitSet>();

		for (double[] row : d.values) {
			BitSet items = new BitSet();
			// item ids follow the order of the attribute names
			int offset = 0;
			for (int col = 0; col < row.length; col++) {
				double val = row[col];
				int shift = 0;
				for (Double uniqueValue : uniqueValues.get(col)) {
					if (val >= uniqueValue) {
						// Same 1-based numbering as the names: the column's block starts after the
						// items of all earlier columns, and shift is the value's position within
						// the column's set.
						items.set(offset + shift + 1);
					}
					shift++;
				}
				offset += uniqueValues.get(col).size();
			}
			transactions.add(items);
		}
		Database.setDatabase(transactions, 1);
		
	}

	public static void main(String[] args) {
		try {
			// The data is loaded into Global before the coder is constructed; the three inferred
			// indexes are used in order as the id column, first data column and last data column.
			Global.setInput("./sample/numeric/interordinal.test");
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			DataReader dr = new DataReader();
			Global.setData(dr.getData());
			new OrdinalScaling().start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
