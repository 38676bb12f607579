/*
 * Repeats the three XFoldCoding checks on the same sample with STORECORONTABLE set, adding one
 * case built from an inline table. No output is redirected and no file is parsed: the assertions
 * read Database straight after start. Class setup loads the sample once into the static Global
 * configuration. Each test gets a fresh coder and an emptied Database. Options set by single tests
 * are undone afterwards.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.XFoldCoding;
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

public class XFoldCodingInMemoryTest {

	private XFoldCoding coder = null;
	private static Vector<String> attributeNames = null;
	private Vector<BitSet> expected = null;
	
	@BeforeClass
	public static void init(){

		try{

			Global.reset();
			// This mode keeps the coded rows in Database, which is what every assertion below
			// reads.
			Global.getExtra().set(C.STORECORONTABLE);
			Global.setInput("./sample/numeric/toy.dataset");

			// id column, first and last value columns
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));

			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);

			Global.getListThreshold().add(1d);
			Global.getListThreshold().add(2d);
			Global.getListThreshold().add(4d);

			DataReader d = new DataReader();
			Global.setData(d.getData());
			
		}
		catch(IOException e){ throw new RuntimeException(e); }

	}
	
	@BeforeClass
	public static void setHeaders(){

		attributeNames = new Vector<String>();
		attributeNames.add(null);

		for (int i = 1; i <= 2; i++) {
			attributeNames.add("AT" + i + "/AT" + (i+1) + "_x1.0");
			attributeNames.add("AT" + i + "/AT" + (i+1) + "_x2.0");
			attributeNames.add("AT" + i + "/AT" + (i+1) + "_x4.0");
		}

	}
	
	@Before
	public void declare(){

		// The flag is set again before every test, so the stored-table mode holds whatever Global
		// state the previous test left.
		Global.getExtra().set(C.STORECORONTABLE);
		expected = new Vector<BitSet>();
		coder = new XFoldCoding();
		
		// Each comparison covers only this run's rows. The null check covers a Database that has
		// never been filled.
		if(Database.getDatabase() != null) Database.getDatabase().clear();
		
	}
	
	@After
	public void clear(){
		
		// Global is shared by all tests, so the overlap and additive options set by single tests
		// are reset here.
		Global.setOverlappingPercentage(-1.0);
		Global.getExtra().clear(C.ADDITIVE);
		coder = null;
		
	}

	/*************************************/
	/*********  THE TEST PART  ***********/
	/*************************************/
	
	@Test
	public void defaultValuesTest() throws Exception {
		
		coder.start();

		// One row per object, three bits per column pair: a single bit per group by default.
		expected.add(SetOp.StringToBitSetFromOne("100100"));
		expected.add(SetOp.StringToBitSetFromOne("010100"));
		expected.add(SetOp.StringToBitSetFromOne("100100"));
		expected.add(SetOp.StringToBitSetFromOne("001100"));
		expected.add(SetOp.StringToBitSetFromOne("100100"));

		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(attributeNames, Database.getAttributeNames());
		
	}

	@Test
	public void additiveValuesTest() throws Exception {
		
		Global.getExtra().set(C.ADDITIVE);
		coder.start();

		// With ADDITIVE, rows whose default group is 010 or 001 become 110 and 111, so lower
		// thresholds are set too.
		expected.add(SetOp.StringToBitSetFromOne("100100"));
		expected.add(SetOp.StringToBitSetFromOne("110100"));
		expected.add(SetOp.StringToBitSetFromOne("100100"));
		expected.add(SetOp.StringToBitSetFromOne("111100"));
		expected.add(SetOp.StringToBitSetFromOne("100100"));

		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(attributeNames, Database.getAttributeNames());
		
	}

	@Test
	public void overlappingValuesTest() throws Exception {

		
		Global.setOverlappingPercentage(0.5);
		coder.start();
				
		// Overlap 0.5 widens most groups to two or three adjacent bits, for example 010 100
		// becoming 111 110 for the second object.
		expected.add(SetOp.StringToBitSetFromOne("110110"));
		expected.add(SetOp.StringToBitSetFromOne("111110"));
		expected.add(SetOp.StringToBitSetFromOne("110110"));
		expected.add(SetOp.StringToBitSetFromOne("001110"));
		expected.add(SetOp.StringToBitSetFromOne("110100"));
		
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(attributeNames, Database.getAttributeNames());

	}

	/**
	 * Two objects over four columns give three ratios each, every column divided by the one
	 * before, so there are more ratios than objects. Three intervals per ratio make nine bits per
	 * row.
	 */
	@Test
	public void moreRatiosThanObjects() throws Exception {
		// Ratios 2 4 0.5 and 1 0.33 2 against [-inf,1.5[, [1.5,3[ and [3,+inf[.
		Tables.code(() -> new XFoldCoding().start(), "id\tA\tB\tC\tD", "o1\t1\t2\t8\t4", "o2\t3\t3\t1\t2");
		// For o1, 2 lands in [1.5,3[, 4 in [3,+inf[ and 0.5 in the first interval, giving 010 001
		// 100. For o2, 3/3 = 1 and 1/3 land in the first interval and 2/1 = 2 in the middle,
		// giving 100 100 010.
		Assert.assertEquals(Tables.rows("010001100", "100100010"), Database.getDatabase());
	}
}
