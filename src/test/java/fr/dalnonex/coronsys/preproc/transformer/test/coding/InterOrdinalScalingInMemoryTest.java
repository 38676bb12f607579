/*
 * Checks that InterOrdinalScaling, run on the interordinal sample with STORECORONTABLE set, leaves
 * the expected binary table and attribute names in Database. The static block builds both
 * expectations once. InterOrdinalScalingInFileTest reuses them to check the same table after a
 * round trip through an RCF file.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.InterOrdinalScaling;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.util.BitSet;
import java.util.Vector;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Builds the interordinal table in memory. Each column gives one "<=v" attribute per distinct
 * value v, then one ">=v" attribute per value.
 */
public class InterOrdinalScalingInMemoryTest {

	/** The expected names, shared with InterOrdinalScalingInFileTest. */
	static Vector<String> expectedHeaders = new Vector<String>();

	/** The expected rows, shared with InterOrdinalScalingInFileTest. */
	static Vector<BitSet> expected = new Vector<BitSet>();

	@BeforeClass
	public static void init() {
		try {
			Global.reset();
			// Set after Global.reset, which would otherwise clear it; without it the table would
			// not be kept in Database.
			Global.getExtra().set(C.STORECORONTABLE);
			Global.setInput("./sample/numeric/interordinal.test");
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.setData(new DataReader().getData());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// Database is shared and static, so rows left by another coding test are removed here.
		if (Database.getDatabase() != null)
			Database.getDatabase().clear();
	}

	static {
		expectedHeaders.add(null);
		// Each array is a column name followed by its distinct values in ascending order: 3 + 3 +
		// 4 values give 6 + 6 + 8 = 20 attributes, matching the 20-bit rows.
		String[][] values = { { "m1", "4.0", "5.0", "6.0" }, { "m2", "7.0", "8.0", "9.0" },
				{ "m3", "4.0", "5.0", "6.0", "8.0" } };
		for (String[] column : values) {
			for (int i = 1; i < column.length; i++)
				expectedHeaders.add(column[0] + "<=" + column[i]);
			for (int i = 1; i < column.length; i++)
				expectedHeaders.add(column[0] + ">=" + column[i]);
		}
		// m1 | m2 | m3, each as its "<=" bits then its ">=" bits: 5 7 6 gives 011110 111100 00111110
		expected.add(SetOp.StringToBitSetFromOne("01111011110000111110"));
		// Row 2 reads 6 8 4: for m1 = 6 only "<=6" is set among the "<=" bits and all three ">="
		// bits are set; a value's own attribute is set in both halves.
		expected.add(SetOp.StringToBitSetFromOne("00111101111011111000"));
		expected.add(SetOp.StringToBitSetFromOne("11110001111001111100"));
		expected.add(SetOp.StringToBitSetFromOne("11110000111100011111"));
		expected.add(SetOp.StringToBitSetFromOne("01111001111001111100"));
	}

	@Test
	public void defaultValuesTest() throws Exception {
		// No output redirection here, so the result is read straight from Database.
		new InterOrdinalScaling().start();
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(expectedHeaders, Database.getAttributeNames());
	}
}
