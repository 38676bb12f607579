/*
 * Runs IntervalCoding with the intervals w = [0,5[ and s = [5,10[ on the toy dataset and writes
 * the result to tmp/test.rcf. It then loads the file into Database with
 * FileFormatHandler.readRcfFile and compares it with the default and additive rows of
 * IntervalCodingInMemoryTest. Each test gets a fresh, redirected coding. clear removes ADDITIVE,
 * restores System.out and deletes the file, so test order does not matter.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.preproc.transformer.coding.IntervalCoding;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

import java.io.File;
import java.io.PrintStream;
import java.util.BitSet;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Writes IntervalCoding output to tmp/test.rcf and loads it back; the expected tables are those of
 * IntervalCodingInMemoryTest.
 */
public class IntervalCodingInFileTest {
	private IntervalCoding coding = null;
	private static PrintStream originalOut = System.out;

	@BeforeClass
	public static void init() {
		originalOut = System.out;
		// Each interval reads name:begin:end:begin-mode:end-mode, with i for an included bound and
		// e for an excluded one.
		IntervalCodingInMemoryTest.readToyDataset("w:0:5:i:e", "s:5:10:i:e");
	}

	@Before
	public void declare() {
		coding = new IntervalCoding();
		// Redirected in each test because the coding object is rebuilt before every test.
		coding.redirectOutput("tmp/test.rcf");
	}

	@After
	public void clear() {
		Global.getExtra().clear(C.ADDITIVE);
		System.setOut(originalOut);
		coding = null;
		new File("tmp/test.rcf").delete();
	}

	@Test
	public void defaultValuesTest() throws Exception {
		coding.start();
		// Database is filled from the file that was just written, so a write that the reader
		// cannot parse fails here.
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
		Assert.assertEquals(IntervalCodingInMemoryTest.defaultRows, Database.getDatabase());
		Assert.assertEquals(IntervalCodingInMemoryTest.headers, Database.getAttributeNames());
	}

	@Test
	public void additiveValuesTest() throws Exception {
		// Must be set before start, which decides the coding mode when it runs.
		Global.getExtra().set(C.ADDITIVE);
		coding.start();
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
		Assert.assertEquals(IntervalCodingInMemoryTest.additiveRows, Database.getDatabase());
		Assert.assertEquals(IntervalCodingInMemoryTest.headers, Database.getAttributeNames());
	}
}
