/*
 * Runs InterOrdinalScaling on the interordinal sample with its output sent to tmp/test.rcf. It
 * then parses that file with FileFormatHandler.readRcfFile, so Database holds the table as read
 * back from disk. That table is compared with the rows and names that
 * InterOrdinalScalingInMemoryTest builds. Reading those static fields runs that class's static
 * initializer, so the expected data exists even if the other test class never ran.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.preproc.transformer.coding.InterOrdinalScaling;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.BitSet;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Writes the interordinal table to tmp/test.rcf and loads it back; the expected table is the one of
 * InterOrdinalScalingInMemoryTest.
 */
public class InterOrdinalScalingInFileTest {
	private static PrintStream originalOut = System.out;

	@BeforeClass
	public static void init() {
		// clear restores System.out from this, undoing whatever stream the redirected coding left
		// in place.
		originalOut = System.out;
		try {
			Global.reset();
			Global.setInput("./sample/numeric/interordinal.test");
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.setData(new DataReader().getData());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@After
	public void clear() {
		System.setOut(originalOut);
		// Deleted after the test so that a later test reading the same path cannot pick up this
		// table.
		new File("tmp/test.rcf").delete();
	}

	@Test
	public void defaultValuesTest() throws Exception {
		InterOrdinalScaling coding = new InterOrdinalScaling();
		coding.redirectOutput("tmp/test.rcf");
		coding.start();
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
		Assert.assertEquals(InterOrdinalScalingInMemoryTest.expected, Database.getDatabase());
		Assert.assertEquals(InterOrdinalScalingInMemoryTest.expectedHeaders, Database.getAttributeNames());
	}
}
