/*
 * Checks mean-and-deviation interval coding of a small sample gene-expression table, keeping the
 * coded rows in the in-memory Database instead of an output file. init loads the sample once into
 * the static Global settings. Before each test, declare prepares a fresh coder and empties
 * Database. After each test, clear resets the cutting options, because every test shares the same
 * Global state. One test codes the whole sample; the other cuts a three-value column directly.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.cutting;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.IntervalCoding;
import fr.dalnonex.coronsys.preproc.transformer.cutting.MeanDevCutting;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.Tables;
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

public class MeanDevCuttingInMemoryTest {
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
	public static void setHeaders(int ghCount, int ivCount, int mdCount){
		headers = new Vector<String>();
		// The leading null fills index 0, so the first real name sits at index 1, lining up with
		// the positions built by StringToBitSetFromOne in the expected rows.
		headers.add(null);
		for(int f=0 ; f<ghCount ; f++)
			headers.add("MPgh_I"+(f+1));
		for(int f=0 ; f<ivCount ; f++)
			headers.add("Mpiv_I"+(f+1));
		for(int f=0 ; f<mdCount ; f++)
			headers.add("MD_1_I"+(f+1));
	}
	
	@Before
	public void declare(){
		Global.getExtra().set(C.STORECORONTABLE);
		expected = new Vector<BitSet>();
		coding = new IntervalCoding();
		// Database is static, so rows left by an earlier test are removed here; otherwise they
		// would sit beside this run's rows in the equality check.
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
	public void meanDevValuesTest() throws Exception{	
		Global.getCutting().set(C.MEANDEV);
		
		MeanDevCuttingInMemoryTest.setHeaders(3, 3, 4);

		coding.start();

		// Each row sets exactly one bit in each group of 3, 3 and 4 names. For example, 0101000100
		// sets bits 2, 4 and 8, which are MPgh_I2, Mpiv_I1 and MD_1_I2.
		expected.add(SetOp.StringToBitSetFromOne("0010010001"));
		expected.add(SetOp.StringToBitSetFromOne("0010010001"));
		expected.add(SetOp.StringToBitSetFromOne("0100100100"));
		expected.add(SetOp.StringToBitSetFromOne("0100100010"));
		expected.add(SetOp.StringToBitSetFromOne("0101000100"));
		expected.add(SetOp.StringToBitSetFromOne("0100100100"));
		expected.add(SetOp.StringToBitSetFromOne("1000100100"));
		expected.add(SetOp.StringToBitSetFromOne("1000100100"));
		expected.add(SetOp.StringToBitSetFromOne("1001001000"));
		expected.add(SetOp.StringToBitSetFromOne("1001001000"));

		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}

	@Test
	public void explicitCountCutsAtTheMean() throws Exception {
		// A one-slot array holds the result because a lambda cannot assign a local variable;
		// Tables.code runs the lambda against the given header and three rows.
		Double[][][][] intervals = new Double[1][][][];
		Tables.code(() -> intervals[0] = new MeanDevCutting(2).getIntervals(), "id\tA", "o1\t1", "o2\t2", "o3\t3");
		// Values 1, 2 and 3 have mean 2, so the two intervals run from the minimum 1 to the mean
		// and from the mean to the maximum 3.
		Assert.assertArrayEquals(new Double[][][] { { { 1.0, 2.0 }, { 2.0, 3.0 } } }, intervals[0]);
	}
}
