/*
 * Checks PercentMaxCoding by running start() on data held in the shared Global state, then
 * comparing the rows and attribute names left in Database with fixed expectations. The static
 * setup loads the toy sample once, with inferred id and value columns and a 0.7 percentage. Each
 * test gets a fresh coding and an emptied Database, so rows never pile up across tests. The last
 * two tests pass header and data lines inline through Tables.code and build their own coding.
 * REVERT and the separator live in Global, so each is set back after the test that changes it.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.PercentMaxCoding;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PercentMaxCodingInMemoryTest {
	
	private PercentMaxCoding coding = null;
	private static Vector<String> headers = null;
	private Vector<BitSet> expected = null;
	
	/**
	 * Global state is static and shared across test classes, so it is reset first; an IOException
	 * fails the class with its own cause.
	 */
	@BeforeClass public static void init(){
		try {
			Global.reset();
			Global.getExtra().set(C.STORECORONTABLE);
			Global.setInput("./sample/numeric/toy.dataset");
			int [] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.setXPercentage(0.7);
			
			DataReader dr = new DataReader();
			Global.setData(dr.getData());
		} catch (IOException e){
			throw new RuntimeException(e);
		}
	}
	
	@BeforeClass public static void setHeaders(){
		headers = new Vector<String>();
		
		// Slot 0 is null, so the expected names start at index 1 with AT1, AT2, AT3 for the three
		// coded columns.
		headers.add(null);
		
		for(int i = 1; i <= 3; ++i) headers.add("AT"+i);
	}
	
	@Before public void declare(){
		coding = new PercentMaxCoding();
		// Set again before each test because Global is static and other classes call
		// Global.reset() in their setup; these tests read the result from Database and never read
		// a file back.
		Global.getExtra().set(C.STORECORONTABLE);

		expected = new Vector<BitSet>();
		
		// The null check covers the case where no Database exists yet.
		if(Database.getDatabase() != null)
			Database.getDatabase().clear();
	}
	
	@After public void clear(){
		// In this class only revertValuesTest sets REVERT; clearing it here keeps the other tests
		// on default coding.
		Global.getExtra().clear(C.REVERT);
		coding = null;
	}
	
	@Test public void defaultValuesTest() throws Exception{
		coding.start();
		expected.add(SetOp.StringToBitSetFromOne("111"));
		expected.add(SetOp.StringToBitSetFromOne("011"));
		expected.add(SetOp.StringToBitSetFromOne("011"));
		expected.add(SetOp.StringToBitSetFromOne("011"));
		expected.add(SetOp.StringToBitSetFromOne("110"));
		
		Assert.assertEquals(expected, Database.getDatabase());
		// Vector.equals compares element by element, so the null in slot 0 must be matched as
		// well.
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
	
	@Test public void revertValuesTest() throws Exception{
		Global.getExtra().set(C.REVERT);
		coding.start();
		
		expected.add(SetOp.StringToBitSetFromOne("100"));
		expected.add(SetOp.StringToBitSetFromOne("000"));
		expected.add(SetOp.StringToBitSetFromOne("100"));
		expected.add(SetOp.StringToBitSetFromOne("011"));
		expected.add(SetOp.StringToBitSetFromOne("100"));
		
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}

	@Test public void unlabelledColumnsAreNumbered() throws Exception {
		// Each empty header cell gets its own UNKNOWN_ATTRIBUTE_n, numbered 0 then 1 in the order
		// met, and keeps its column: six header fields give six names.
		Tables.code(() -> new PercentMaxCoding().start(), "id\tA\t\tB\t\tC", "o1\t1\t2\t3\t4\t5", "o2\t6\t7\t8\t9\t10");
		Assert.assertEquals(Arrays.asList(null, "A", "UNKNOWN_ATTRIBUTE_0", "B", "UNKNOWN_ATTRIBUTE_1", "C"),
				Database.getAttributeNames());
	}

	@Test(timeout = 10000) public void separatorIsReadAsText() throws Exception {
		// A pipe is a regular expression of its own; the empty header and the empty cell are
		// still one column, and the empty cell is missing.
		Global.setSeparator("|");
		try {
			Tables.code(() -> new PercentMaxCoding().start(), "id|A||C", "o1|1||3", "o2|4|5|6");
		} finally {
			// Restored in finally, so an exception from code() cannot leave later tests splitting
			// on a pipe.
			Global.setSeparator("\t");
		}
		Assert.assertEquals(Arrays.asList(null, "A", "UNKNOWN_ATTRIBUTE_0", "C"), Database.getAttributeNames());
		// o1 sets only C, o2 sets the unnamed column and C; A is set in neither row.
		Assert.assertEquals(Tables.rows("001", "011"), Database.getDatabase());
	}
}
