/*
 * Checks that XFoldCoding, run on a small numeric sample with thresholds 1, 2 and 4, writes an RCF
 * file whose rows and attribute names match fixed expectations. Class setup loads the sample once
 * into the static Global configuration. Each test builds a fresh coder aimed at tmp/test.rcf, runs
 * it, parses the file back and compares the shared Database with hand-built bit rows. Global and
 * Database outlive each test, so the options a test switches on are switched off after it and the
 * file is deleted.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.XFoldCoding;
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

public class XFoldCodingInFileTest {

	private XFoldCoding coder = null;
	private static Vector<String> attributeNames = null;
	/**
	 * Holds the stream in place before any test runs, so clear can put System.out back after each
	 * one.
	 */
	private static PrintStream originalOut = System.out;
	private Vector<BitSet> expected = null;

	@BeforeClass
	public static void init(){

		originalOut = System.out;
		
		try{

			Global.reset();
			Global.setInput("./sample/numeric/toy.dataset");

			// id column, first and last value columns
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));

			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);

			// Each threshold gives one attribute per column pair, named with its printed double
			// value, so 1d, 2d and 4d become the suffixes _x1.0, _x2.0 and _x4.0 built in
			// setHeaders.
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

		// Index 0 holds null so the six names sit at positions 1 to 6, one per character of the
		// expected bit strings; i = 1 adds AT1/AT2_x1.0, AT1/AT2_x2.0 and AT1/AT2_x4.0, and i = 2
		// adds the same three for AT2/AT3.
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

		expected = new Vector<BitSet>();

		coder = new XFoldCoding();
		coder.redirectOutput("tmp/test.rcf");
		// Database is static and may still hold rows from the previous test, and the null check
		// covers the first test, before anything has filled it.
		if(Database.getDatabase() != null) Database.getDatabase().clear();
		
	}
	
	@After
	public void clear(){
		
		// Global keeps these options across tests, so the overlap and additive settings made by
		// single tests are undone here.
		Global.setOverlappingPercentage(-1.0);
		Global.getExtra().clear(C.ADDITIVE);
		System.setOut(originalOut);
		coder = null;
		new File("tmp/test.rcf").delete();
		
	}
	
	/**
	 * The assertions rely on this parse loading the rows and attribute names into Database.
	 */
	private static void readResults(){
		
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
		
	}

	/*************************************/
	/*********  THE TEST PART  ***********/
	/*************************************/
	
	@Test
	public void defaultValuesTest() throws Exception {
		
		coder.start();
		readResults();

		// One string per object: three bits for the AT1/AT2 thresholds, then three for AT2/AT3,
		// with exactly one bit set in each group by default.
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
		readResults();

		// Against the default rows, the second object's first group goes from 010 to 110 and the
		// fourth's from 001 to 111, so a set threshold here also sets every lower one.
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
		readResults();
		
		// With overlap 0.5, eight of the ten groups set two or three adjacent bits, for example
		// the second object's 010 becomes 111; the fourth object's first group and the last
		// object's second group keep their single bit.
		expected.add(SetOp.StringToBitSetFromOne("110110"));
		expected.add(SetOp.StringToBitSetFromOne("111110"));
		expected.add(SetOp.StringToBitSetFromOne("110110"));
		expected.add(SetOp.StringToBitSetFromOne("001110"));
		expected.add(SetOp.StringToBitSetFromOne("110100"));
		
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(attributeNames, Database.getAttributeNames());

	}

}
