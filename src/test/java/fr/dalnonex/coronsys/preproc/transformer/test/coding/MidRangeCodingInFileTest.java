/*
 * Writes MidRangeCoding output on the toy dataset to tmp/test.rcf and reads it back with
 * FileFormatHandler.readRcfFile. The test then compares Database with the expected rows and the
 * names AT1 to AT3. init loads the data into the shared Global state once. declare builds a
 * redirected coding and empties Database before each test. clear restores System.out and deletes
 * the file.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.MidRangeCoding;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.BitSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Writes MidRangeCoding output on the toy dataset to tmp/test.rcf and loads it back into Database.
 */
public class MidRangeCodingInFileTest {
	private MidRangeCoding coding;
	private static Vector<String> expectedHeaders;
	/**
	 * Kept so clear can put standard output back after the redirected coding has run.
	 */
	private static PrintStream originalOut = System.out;
	/**
	 * Rebuilt before each test so that rows added by one test never reach another.
	 */
	private Vector<BitSet> expected = null;

	@BeforeClass
	public static void init() {
		originalOut = System.out;
		try {
			Global.reset();
			Global.setInput("./sample/numeric/toy.dataset");
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.setData(new DataReader().getData());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// Slot 0 is null because attribute names are numbered from one.
		expectedHeaders = new Vector<String>();
		expectedHeaders.add(null);
		for (int i = 1; i <= 3; i++)
			expectedHeaders.add("AT" + i);
	}

	@Before
	public void declare() {
		coding = new MidRangeCoding();
		// Sends the coding's printed table to the file that the test later parses.
		coding.redirectOutput("tmp/test.rcf");
		expected = new Vector<BitSet>();
		// Database is static; clearing it means that only the file just read can fill it.
		if (Database.getDatabase() != null)
			Database.getDatabase().clear();
	}

	@After
	public void clear() {
		System.setOut(originalOut);
		coding = null;
		new File("tmp/test.rcf").delete();
	}

	@Test
	public void defaultValuesTest() throws Exception {
		coding.start();
		// Loads the written table; without this step Database would still hold whatever was there
		// before.
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
		// Each value is compared with the middle of its row: (min + max) / 2, 10.5 for the first.
		expected.add(SetOp.StringToBitSetFromOne("001"));
		// For row 1, min + max = 21, so the midpoint is 10.5 and only AT3 falls on the high side.
		expected.add(SetOp.StringToBitSetFromOne("001"));
		expected.add(SetOp.StringToBitSetFromOne("001"));
		expected.add(SetOp.StringToBitSetFromOne("011"));
		expected.add(SetOp.StringToBitSetFromOne("110"));
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(expectedHeaders, Database.getAttributeNames());
	}
}
