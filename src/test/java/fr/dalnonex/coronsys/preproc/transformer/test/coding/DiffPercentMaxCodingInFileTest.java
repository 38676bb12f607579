/*
 * The class setup fills the shared transformer Global from the toy dataset. It infers three column
 * indexes from the file and stores them as column id, start and end, and it sets X to 0.2 before
 * the data is read. Each test then builds a fresh coding that writes to the file, and the file is
 * deleted after the test.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.DiffPercentMaxCoding;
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
 * Writes DiffPercentMaxCoding output on the toy dataset, with X = 0.2, to tmp/test.rcf and loads
 * it back into Database.
 */
public class DiffPercentMaxCodingInFileTest {
	private DiffPercentMaxCoding coding;
	private static Vector<String> headers;
	private static PrintStream originalOut = System.out;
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
			Global.setXPercentage(0.2);
			Global.setData(new DataReader().getData());
		} catch (IOException e) {
			// An unreadable dataset fails the whole class at setup.
			throw new RuntimeException(e);
		}
		headers = new Vector<String>();
		headers.add(null);
		for (int i = 1; i <= 3; i++)
			headers.add("AT" + i);
	}

	@Before
	public void declare() {
		// The coding reads Global.getData() when it is constructed, which is after init has set
		// it.
		coding = new DiffPercentMaxCoding();
		coding.redirectOutput("tmp/test.rcf");
		expected = new Vector<BitSet>();
		// Rows that an earlier test left in Database are emptied.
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
		// Loading the printed file replaces the rows and names in Database, so the assertions
		// check what was written.
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
		// Row thresholds: 12 - 2.4 = 9.6, 13.6, 12, 20 and 12.
		expected.add(SetOp.StringToBitSetFromOne("101"));
		expected.add(SetOp.StringToBitSetFromOne("001"));
		expected.add(SetOp.StringToBitSetFromOne("001"));
		expected.add(SetOp.StringToBitSetFromOne("011"));
		expected.add(SetOp.StringToBitSetFromOne("110"));
		// The first row, 10 9 12, is compared with 9.6: AT1 and AT3 are kept and AT2 is dropped,
		// which gives 101.
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
}
