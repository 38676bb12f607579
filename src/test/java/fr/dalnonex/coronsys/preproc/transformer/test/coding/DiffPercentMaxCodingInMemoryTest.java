/*
 * Checks DiffPercentMaxCoding on the toy dataset with a percentage of 0.2 by comparing the table
 * it stores in Database with hand-built rows and attribute names. init loads the data into the
 * shared Global state once for the class. declare gives each test a fresh coding, turns on
 * STORECORONTABLE and empties Database. clear drops REVERT afterwards, so the per-row default test
 * and the per-column revert test pass in either order.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.DiffPercentMaxCoding;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.util.BitSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests DiffPercentMaxCoding on the toy dataset with X = 0.2, the result kept in Database: the
 * threshold is max - 0.2 * max.
 */
public class DiffPercentMaxCodingInMemoryTest {
	private DiffPercentMaxCoding coding = null;
	/**
	 * Built once in init; slot 0 is null because attribute names are numbered from one, as the
	 * rows from StringToBitSetFromOne are.
	 */
	private static Vector<String> headers = null;
	private Vector<BitSet> expected = null;

	@BeforeClass
	public static void init() {
		try {
			Global.reset();
			Global.setInput("./sample/numeric/toy.dataset");
			// The id column and the first and last value columns are stored in Global before
			// DataReader runs, since the reader is given no other input.
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.setXPercentage(0.2);
			Global.setData(new DataReader().getData());
		} catch (IOException e) {
			// A read failure is rethrown unchecked, so the whole class fails before any test runs.
			throw new RuntimeException(e);
		}
		headers = new Vector<String>();
		headers.add(null);
		for (int i = 1; i <= 3; ++i)
			headers.add("AT" + i);
	}

	@Before
	public void declare() {
		coding = new DiffPercentMaxCoding();
		// Set before each test, after init's Global.reset, so that start puts its table in
		// Database where the asserts read it.
		Global.getExtra().set(C.STORECORONTABLE);
		expected = new Vector<BitSet>();
		// Database is static and shared by all the coding tests, so rows left by an earlier run
		// are removed; it is null until some table has been stored.
		if (Database.getDatabase() != null)
			Database.getDatabase().clear();
	}

	@After
	public void clear() {
		Global.getExtra().clear(C.REVERT);
		coding = null;
	}

	@Test
	public void defaultValuesTest() throws Exception {
		coding.start();
		// Row thresholds: 9.6, 13.6, 12, 20 and 12.
		expected.add(SetOp.StringToBitSetFromOne("101"));
		// With the threshold at 0.8 * max, row 2's 13.6 comes from a row maximum of 17, and only
		// AT3 gets its bit.
		expected.add(SetOp.StringToBitSetFromOne("001"));
		expected.add(SetOp.StringToBitSetFromOne("001"));
		expected.add(SetOp.StringToBitSetFromOne("011"));
		expected.add(SetOp.StringToBitSetFromOne("110"));
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}

	@Test
	public void revertValuesTest() throws Exception {
		Global.getExtra().set(C.REVERT);
		coding.start();
		// Column thresholds: 11.2, 17.6 and 20.
		expected.add(SetOp.StringToBitSetFromOne("000"));
		// With the thresholds at 0.8 * column max (14, 22 and 25), only row 4 (AT2, AT3) and row 5
		// (AT1) reach them.
		expected.add(SetOp.StringToBitSetFromOne("000"));
		expected.add(SetOp.StringToBitSetFromOne("000"));
		expected.add(SetOp.StringToBitSetFromOne("011"));
		expected.add(SetOp.StringToBitSetFromOne("100"));
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
}
