package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Error;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

/**
 * Codes each column as one attribute: a cell is 1 when its value reaches the threshold of its
 * object, computeAlpha(row), or in revert mode the threshold of its attribute, computeBeta(column).
 */
public abstract class AbstractCompareCoding extends AbstractCoding {

	/** The coded rows, item col+1 for column col. */
	protected Vector<BitSet> rows;

	/**
	 * @param row the index of an object
	 * @return the threshold of the object
	 */
	protected abstract Double computeAlpha(int row);

	/**
	 * @param column the index of an attribute
	 * @return the threshold of the attribute, used in revert mode
	 */
	protected abstract Double computeBeta(int column);

	@Override
	protected void init() {
		// In revert mode each column gets its own threshold; otherwise each row does.
		boolean revert = Global.getExtra().get(C.REVERT);
		rows = new Vector<BitSet>();
		for (int row = 0; row < d.values.length; row++) {
			BitSet items = new BitSet();
			for (int col = 0; col < d.values[row].length; col++) {
				// A value equal to the threshold is set, and NaN is never set; the threshold is
				// computed again for every cell.
				if (d.values[row][col] >= (revert ? computeBeta(col) : computeAlpha(row)))
					items.set(col + 1);
			}
			rows.add(items);
		}
	}

	@Override
	protected void applyOverlapping() {
		// Always stops; start only calls this for a positive overlapping percentage.
		Error.die("Overlapping coding is not possible for this method");
	}

	@Override
	protected void printAttributesHeader() {
		writer.println(String.join(" | ", d.columnId));
	}

	@Override
	protected void printDefaultValues() {
		for (BitSet items : rows) {
			// Digits are printed without blanks, which readRcfFile accepts; the row length follows
			// d.columnId.
			for (int col = 0; col < d.columnId.length; col++)
				writer.print(items.get(col + 1) ? "1" : "0");
			writer.println();
		}
	}

	@Override
	protected void printAdditiveValue() {
		Error.die("Additive coding is not possible for this method");
	}

	@Override
	protected void storeAttributesHeader() {
		Vector<String> attributeNames = new Vector<String>();
		attributeNames.add(null);
		attributeNames.addAll(Arrays.asList(d.columnId));
		Database.setAttributeNames(attributeNames);
	}

	@Override
	protected void storeDefaultValues() {
		// Database takes this Vector itself, not a copy.
		Database.setDatabase(rows, 1);
	}

	@Override
	protected void storeAdditiveValue() {
		Error.die("Additive coding is not possible for this method");
	}
}
