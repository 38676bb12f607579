/*
 * Runs the SubintervalsCoding sample case of the file-based test with STORECORONTABLE set, so
 * start() leaves its rows in Database and the same 43 expected rows are compared directly. A
 * second test codes a six-row table given inline through Tables.code and checks where values next
 * to a wide gap land. Global setup happens once per class, and each test starts from a new coding
 * and an emptied Database.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.SubintervalsCoding;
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

public class SubintervalsCodingInMemoryTest {
	
	private SubintervalsCoding coding = null;
	private static Vector<String> headers = null;
	private Vector<BitSet> expected = null;
	
	@BeforeClass public static void init(){
		try {
			Global.reset();
			// Set here and again in declare(), since Global is shared and other classes reset it.
			Global.getExtra().set(C.STORECORONTABLE);
			Global.setInput("./sample/numeric/subinterval.dataset");
			int [] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			// Interval and subinterval counts of 3; with this sample they give the five Mpiv_a
			// attributes checked below.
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
		
		// Slot 0 stays null, so the names line up with attributes 1 to 5.
		for(int i = 1; i <= 5; ++i) headers.add("Mpiv_a"+i);
	}
	
	@Before public void declare(){
		Global.getExtra().set(C.STORECORONTABLE);
		expected = new Vector<BitSet>();
		coding = new SubintervalsCoding();
		
		// The Database is emptied rather than replaced; the null check covers the case where none
		// exists yet.
		if(Database.getDatabase() != null)
			Database.getDatabase().clear();
	}
	
	@After public void clear(){
		Global.setOverlappingPercentage(-1);
		coding = null;
	}
	
	@Test public void defaultValuesTest() throws Exception{
		coding.start();
		
		// One row per data row in file order, each with exactly one of the five attributes set, as
		// in the file-based test.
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

		
		// These must equal the rows the file-based test reads back, so both output paths have to
		// agree.
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}

	@Test
	public void gapsEndOnDataPoints() throws Exception {
		// The gap from 0.3 to 0.9 ends on 0.9 itself, so o4 falls in A's fourth interval.
		Tables.code(() -> new SubintervalsCoding().start(), "id\tA\tB", "o1\t0.1\t1", "o2\t0.2\t2", "o3\t0.3\t3",
				"o4\t0.9\t4", "o5\t1.0\t5", "o6\t1.1\t6");
		// Ten bits per row: the first five are A's intervals and the last five are B's. o4 and o5
		// share A's fourth interval, and o5 and o6 share B's fifth; every other value gets an
		// interval of its own.
		Assert.assertEquals(Tables.rows("1000010000", "0100001000", "0010000100", "0001000010", "0001000001", "0000100001"),
				Database.getDatabase());
	}
}
