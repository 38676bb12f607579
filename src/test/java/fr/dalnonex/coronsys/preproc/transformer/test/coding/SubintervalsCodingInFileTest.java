/*
 * Checks SubintervalsCoding on the subinterval sample with 3 intervals and 3 subintervals, writing
 * the result to tmp/test.rcf and reading it back into Database before comparing. The expected
 * outcome is five attributes, Mpiv_a1 to Mpiv_a5, with exactly one of them set in each of the 43
 * data rows. Setup runs once per class. Each test gets a new coding redirected to the file and an
 * emptied Database, and clear() restores System.out and deletes the file.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.SubintervalsCoding;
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

public class SubintervalsCodingInFileTest {
	
	private SubintervalsCoding coding = null;
	private static Vector<String> headers = null;
	/**
	 * Refreshed in init, so it holds the stream that is current when this class starts rather than
	 * when it was loaded.
	 */
	private static PrintStream originalOut = System.out; 
	private Vector<BitSet> expected = null;
	
	@BeforeClass public static void init(){
		originalOut = System.out;
		try {
			Global.reset();
			Global.setInput("./sample/numeric/subinterval.dataset");
			// Inferred from the file itself: the three values are used as the id column and the
			// start and end value columns.
			int [] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			// Both counts feed the coding; with this sample they yield the five attributes named
			// in setHeaders.
			Global.setIntervals(3);
			Global.setSubintervals(3);		
			DataReader dr = new DataReader();
			Global.setData(dr.getData());
		} catch (IOException e){
			throw new RuntimeException(e);
		}
	}

	@BeforeClass public static void setHeaders(){
		headers = new Vector<String>();
		
		headers.add(null);
		
		// Slot 0 is null, and the five attributes follow at indexes 1 to 5.
		for(int i = 1; i <= 5; ++i) headers.add("Mpiv_a"+i);
	}
	
	@Before public void declare(){
		expected = new Vector<BitSet>();
		coding = new SubintervalsCoding();
		// Redirected before each test because the coding is new every time; this class never sets
		// STORECORONTABLE, so the result is checked through the file.
		coding.redirectOutput("tmp/test.rcf");
		
		if(Database.getDatabase() != null)
			Database.getDatabase().clear();
	}
	
	@After public void clear(){
		System.setOut(originalOut);
		coding = null;
		File f = new File("tmp/test.rcf");
		// Deleted so a later run cannot read a stale file; delete() returns false instead of
		// failing when the file is absent.
		f.delete();
	}
	
	@Test public void defaultValuesTest() throws Exception{
		coding.start();
		// Reads the written file into Database, which the asserts below compare.
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
		
		// 43 rows, one per data row in file order; the groups of ten are only spaced for reading.
		// 20..38 is cut at the midpoints of its two largest gaps, 25 and 31.5, so each value falls in
		// one interval.
		expected.add(SetOp.StringToBitSetFromOne("10000"));
		expected.add(SetOp.StringToBitSetFromOne("10000"));
		expected.add(SetOp.StringToBitSetFromOne("10000"));
		expected.add(SetOp.StringToBitSetFromOne("00010"));
		expected.add(SetOp.StringToBitSetFromOne("00001"));
		expected.add(SetOp.StringToBitSetFromOne("00001"));
		expected.add(SetOp.StringToBitSetFromOne("10000"));
		expected.add(SetOp.StringToBitSetFromOne("00010"));
		expected.add(SetOp.StringToBitSetFromOne("10000"));
		expected.add(SetOp.StringToBitSetFromOne("10000"));
		
		expected.add(SetOp.StringToBitSetFromOne("01000"));
		expected.add(SetOp.StringToBitSetFromOne("00001"));
		expected.add(SetOp.StringToBitSetFromOne("00001"));
		expected.add(SetOp.StringToBitSetFromOne("01000"));
		expected.add(SetOp.StringToBitSetFromOne("01000"));
		expected.add(SetOp.StringToBitSetFromOne("10000"));
		expected.add(SetOp.StringToBitSetFromOne("10000"));
		expected.add(SetOp.StringToBitSetFromOne("10000"));
		expected.add(SetOp.StringToBitSetFromOne("01000"));
		expected.add(SetOp.StringToBitSetFromOne("00100"));
		
		expected.add(SetOp.StringToBitSetFromOne("01000"));
		expected.add(SetOp.StringToBitSetFromOne("01000"));
		expected.add(SetOp.StringToBitSetFromOne("00100"));
		expected.add(SetOp.StringToBitSetFromOne("01000"));
		expected.add(SetOp.StringToBitSetFromOne("00100"));
		expected.add(SetOp.StringToBitSetFromOne("01000"));
		expected.add(SetOp.StringToBitSetFromOne("00010"));
		expected.add(SetOp.StringToBitSetFromOne("01000"));
		expected.add(SetOp.StringToBitSetFromOne("00100"));
		expected.add(SetOp.StringToBitSetFromOne("01000"));
		
		expected.add(SetOp.StringToBitSetFromOne("01000"));
		expected.add(SetOp.StringToBitSetFromOne("01000"));
		expected.add(SetOp.StringToBitSetFromOne("00010"));
		expected.add(SetOp.StringToBitSetFromOne("00001"));
		expected.add(SetOp.StringToBitSetFromOne("00001"));
		expected.add(SetOp.StringToBitSetFromOne("00010"));
		expected.add(SetOp.StringToBitSetFromOne("00001"));
		expected.add(SetOp.StringToBitSetFromOne("00001"));
		expected.add(SetOp.StringToBitSetFromOne("00001"));
		expected.add(SetOp.StringToBitSetFromOne("10000"));
		
		expected.add(SetOp.StringToBitSetFromOne("10000"));
		expected.add(SetOp.StringToBitSetFromOne("00001"));
		expected.add(SetOp.StringToBitSetFromOne("10000"));
		
		// Vector equality needs the same count, 43, and the same bits at each position.
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
}
