/*
 * Checks quantile-based interval coding of the small sample table when the coded table is written
 * to a file and read back. init loads the sample into the static Global settings once and records
 * standard output. Before each test, declare creates a coder writing to tmp/test.rcf. After each
 * test, clear resets the cutting options, restores standard output and deletes the file. Each test
 * selects a cutting kind and runs coding.start; readRcf then parses the file into Database before
 * rows and attribute names are compared, so readRcf must follow start.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.cutting;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.IntervalCoding;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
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

public class QuantileCuttingInFileTest {
	private IntervalCoding coding = null;
	private static Vector<String> headers = null;
	/**
	 * Captured again in init; clear puts it back after every test, undoing any change the output
	 * redirect made to System.out.
	 */
	private static PrintStream originalOut = System.out;
	private Vector<BitSet> expected = null;
	
	@BeforeClass
	public static void init(){
		originalOut = System.out;
		try {
			Global.reset();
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
		// Index 0 holds null so the first name sits at index 1. All three groups get the same
		// count, so a row has 3 × classes bits: 6 for two classes, 30 for deciles.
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
		expected = new Vector<BitSet>();
		coding = new IntervalCoding();
		// The coder writes its table to this path, which readRcf parses and clear deletes after
		// the test.
		coding.redirectOutput("tmp/test.rcf");
		if(Database.getDatabase()!=null)
			Database.getDatabase().clear();
	}
	
	@After
	public void clear(){
		Global.setOverlappingPercentage(-1);
		Global.getExtra().clear(C.ADDITIVE);
		Global.getCutting().clear();
		Global.setNumberClasses(-1);
		System.setOut(originalOut);
		coding = null;
		new File("tmp/test.rcf").delete();
	}
	
	private static void readRcf(){
		// Fills Database from the file that coding.start wrote. It has to run after start, because
		// clear deletes the file after each test and no earlier test leaves it behind.
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
	}
	
	@Test
	public void quantile2ValuesTest() throws Exception{	
		Global.getCutting().set(C.QUANTILE);
		// Only this test sets a class count. The quartile, quintile and decile tests leave it at
		// -1 and still expect 4, 5 and 10 classes per group.
		Global.setNumberClasses(2);
		QuantileCuttingInFileTest.setHeaders(2);

		coding.start();

		QuantileCuttingInFileTest.readRcf();

		// With two classes each row sets one bit per group: 010101 sets bits 2, 4 and 6, the
		// second class in all three groups.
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

		// Vector equality compares element by element, so the rows must match in count and order,
		// not just as a set.
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
	
	@Test
	public void quartileValuesTest() throws Exception{	
		Global.getCutting().set(C.QUARTILE);
		QuantileCuttingInFileTest.setHeaders(4);

		coding.start();

		QuantileCuttingInFileTest.readRcf();

		// 000100010001 sets bits 4, 8 and 12, the last of four classes in each group.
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
		QuantileCuttingInFileTest.setHeaders(5);

		coding.start();

		QuantileCuttingInFileTest.readRcf();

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
		QuantileCuttingInFileTest.setHeaders(10);

		coding.start();

		QuantileCuttingInFileTest.readRcf();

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
