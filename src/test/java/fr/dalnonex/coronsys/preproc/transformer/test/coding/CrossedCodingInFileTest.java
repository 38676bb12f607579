/*
 * The toy dataset is loaded once for the class. Each test gets a fresh coding, and its output file
 * is deleted afterwards, so neither test sees the other's output or mode.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.preproc.transformer.coding.CrossedCoding;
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
 * Writes CrossedCoding output to tmp/test.rcf and loads it back; the expected tables are those of
 * CrossedCodingInMemoryTest.
 */
public class CrossedCodingInFileTest {
	private CrossedCoding coding = null;
	private static PrintStream originalOut = System.out;

	@BeforeClass
	public static void init() {
		// The real standard output is kept here because each redirectOutput call replaces
		// System.out.
		originalOut = System.out;
		IntervalCodingInMemoryTest.readToyDataset("lo:0:12:i:e", "hi:12:30:i:i");
	}

	@Before
	public void declare() {
		coding = new CrossedCoding();
		// The coding takes Global.getData() when it is built, so init must already have loaded the
		// dataset. The tmp directory must exist, or redirectOutput calls Error.die.
		coding.redirectOutput("tmp/test.rcf");
	}

	@After
	public void clear() {
		// ADDITIVE is a shared flag, so it is cleared before the next test.
		Global.getExtra().clear(C.ADDITIVE);
		System.setOut(originalOut);
		coding = null;
		new File("tmp/test.rcf").delete();
	}

	@Test
	public void defaultValuesTest() throws Exception {
		coding.start();
		// start flushes the writer before it returns, so the whole context is in the file when it
		// is read.
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
		Assert.assertEquals(CrossedCodingInMemoryTest.defaultRows, Database.getDatabase());
		Assert.assertEquals(CrossedCodingInMemoryTest.headers, Database.getAttributeNames());
	}

	@Test
	public void additiveValuesTest() throws Exception {
		Global.getExtra().set(C.ADDITIVE);
		coding.start();
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
		Assert.assertEquals(CrossedCodingInMemoryTest.additiveRows, Database.getDatabase());
		Assert.assertEquals(CrossedCodingInMemoryTest.headers, Database.getAttributeNames());
	}
}
