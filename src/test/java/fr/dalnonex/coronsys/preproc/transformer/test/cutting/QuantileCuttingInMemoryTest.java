/*
 * Checks quantile-based interval coding of the small sample table with the coded rows kept in the
 * in-memory Database; it expects exactly the same rows and names as the file-based quantile tests.
 * init loads the sample into the static Global settings once. Before each test, declare sets the
 * STORECORONTABLE flag, creates a new coder and empties Database. After each test, clear resets
 * the cutting kind, class count, overlap percentage and ADDITIVE flag, since all tests share
 * Global.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.cutting;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.IntervalCoding;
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

public class QuantileCuttingInMemoryTest {
	private IntervalCoding coding = null;
	private static Vector<String> headers = null;
	private Vector<BitSet> expected = null;
	
	@BeforeClass
	public static void init(){
		try {
			Global.reset();
			Global.getExtra().set(C.STORECORONTABLE);
			Global.setInput("./sample/numeric/gene.expression.v-small");
			int indexes[] = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
				
			DataReader cutter = new DataReader();
			Global.setData(cutter.getData());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Helper to set headers value per test.
	 * */
	public static void setHeaders(int classes){
		headers = new Vector<String>();
		// Null at index 0 puts the first name at index 1. With three equal groups a row holds 3 ×
		// classes bits, for example 12 for quartiles.
		headers.add(null);
		for(int f=0 ; f<classes ; f++)
			headers.add("MPgh_I"+(f+1));
		for(int f=0 ; f<classes ; f++)
			headers.add("Mpiv_I"+(f+1));
		for(int f=0 ; f<classes ; f++)
			headers.add("MD_1_I"+(f+1));
	}
	
	@Before
	public void declare(){
		// Set before every test as well as in init, so each test starts with the flag on whatever
		// an earlier test did to the extra flags.
		Global.getExtra().set(C.STORECORONTABLE);
		expected = new Vector<BitSet>();
		coding = new IntervalCoding();
		// Database is static; clearing it stops rows from an earlier test from being compared
		// along with this one's.
		if(Database.getDatabase()!=null)
			Database.getDatabase().clear();
	}
	
	@After
	public void clear(){
		Global.setOverlappingPercentage(-1);
		Global.getExtra().clear(C.ADDITIVE);
		Global.getCutting().clear();
		Global.setNumberClasses(-1);
		coding = null;
	}
	
	@Test
	public void quantile2ValuesTest() throws Exception{	
		Global.getCutting().set(C.QUANTILE);
		// Only this test sets a class count. The others leave it at -1 and still expect 4, 5 or 10
		// classes from the cutting kind alone.
		Global.setNumberClasses(2);
		QuantileCuttingInMemoryTest.setHeaders(2);
		
		coding.start();

		// 010101 sets bits 2, 4 and 6: the second of two classes in all three groups.
		expected.add(SetOp.StringToBitSetFromOne("010101"));
		expected.add(SetOp.StringToBitSetFromOne("010101"));
		expected.add(SetOp.StringToBitSetFromOne("010110"));
		expected.add(SetOp.StringToBitSetFromOne("011001"));
		expected.add(SetOp.StringToBitSetFromOne("101001"));
		expected.add(SetOp.StringToBitSetFromOne("011010"));
		expected.add(SetOp.StringToBitSetFromOne("100110"));
		expected.add(SetOp.StringToBitSetFromOne("100101"));
		expected.add(SetOp.StringToBitSetFromOne("101010"));
		expected.add(SetOp.StringToBitSetFromOne("101010"));

		// The Vectors are compared element by element, so the coded rows must match in both count
		// and order.
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
	
	@Test
	public void quartileValuesTest() throws Exception{	
		Global.getCutting().set(C.QUARTILE);
		QuantileCuttingInMemoryTest.setHeaders(4);
		
		coding.start();

		// The first two rows are identical, so those two objects fall into the same quartile in
		// every group; each row sets one bit per group of four.
		expected.add(SetOp.StringToBitSetFromOne("000100010001"));
		expected.add(SetOp.StringToBitSetFromOne("000100010001"));
		expected.add(SetOp.StringToBitSetFromOne("001000010100"));
		expected.add(SetOp.StringToBitSetFromOne("000101000001"));
		expected.add(SetOp.StringToBitSetFromOne("001001000001"));
		expected.add(SetOp.StringToBitSetFromOne("000100100010"));
		expected.add(SetOp.StringToBitSetFromOne("010000010100"));
		expected.add(SetOp.StringToBitSetFromOne("010000100010"));
		expected.add(SetOp.StringToBitSetFromOne("100010001000"));
		expected.add(SetOp.StringToBitSetFromOne("100010001000"));

		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
	
	@Test
	public void quintileValuesTest() throws Exception{	
		Global.getCutting().set(C.QUINTILE);
		QuantileCuttingInMemoryTest.setHeaders(5);
		
		coding.start();

		// 000010000100001 sets bits 5, 10 and 15, the fifth class of each group of five.
		expected.add(SetOp.StringToBitSetFromOne("000010000100001"));
		expected.add(SetOp.StringToBitSetFromOne("000010000100001"));
		expected.add(SetOp.StringToBitSetFromOne("001000001001000"));
		expected.add(SetOp.StringToBitSetFromOne("000100100000010"));
		expected.add(SetOp.StringToBitSetFromOne("001000100000010"));
		expected.add(SetOp.StringToBitSetFromOne("000100010000100"));
		expected.add(SetOp.StringToBitSetFromOne("010000001001000"));
		expected.add(SetOp.StringToBitSetFromOne("010000010000100"));
		expected.add(SetOp.StringToBitSetFromOne("100001000010000"));
		expected.add(SetOp.StringToBitSetFromOne("100001000010000"));

		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
	
	@Test
	public void decileValuesTest() throws Exception{	
		Global.getCutting().set(C.DECILE);
		QuantileCuttingInMemoryTest.setHeaders(10);
		
		coding.start();

		// Within each group of ten, every row sets a different bit, so each of the ten objects
		// gets its own decile. The first row sets bits 10, 20 and 30.
		expected.add(SetOp.StringToBitSetFromOne("000000000100000000010000000001"));
		expected.add(SetOp.StringToBitSetFromOne("000000001000000000100000000010"));
		expected.add(SetOp.StringToBitSetFromOne("000001000000000010000010000000"));
		expected.add(SetOp.StringToBitSetFromOne("000000010000010000000000000100"));
		expected.add(SetOp.StringToBitSetFromOne("000010000000100000000000001000"));
		expected.add(SetOp.StringToBitSetFromOne("000000100000001000000000100000"));
		expected.add(SetOp.StringToBitSetFromOne("001000000000000001000001000000"));
		expected.add(SetOp.StringToBitSetFromOne("000100000000000100000000010000"));
		expected.add(SetOp.StringToBitSetFromOne("010000000001000000000100000000"));
		expected.add(SetOp.StringToBitSetFromOne("100000000010000000001000000000"));

		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
}
