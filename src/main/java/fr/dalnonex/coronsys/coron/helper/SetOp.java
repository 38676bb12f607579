package fr.dalnonex.coronsys.coron.helper;

import java.util.BitSet;

/**
 * Operations on the item sets of the binary context.
 */
public class SetOp {
	/**
	 * Reads a row written as 0s and 1s: a '1' at character c sets item c+1, since item 0 is
	 * unused. "0101" gives {2, 4}.
	 */
	public static BitSet StringToBitSetFromOne(String row) {
		BitSet items = new BitSet();
		for (int c = 0; c < row.length(); c++) {
			// Any character but '1' still takes an item, so unlike readRcfFile a blank here shifts
			// the later items.
			if (row.charAt(c) == '1')
				items.set(c + 1);
		}
		return items;
	}
}
