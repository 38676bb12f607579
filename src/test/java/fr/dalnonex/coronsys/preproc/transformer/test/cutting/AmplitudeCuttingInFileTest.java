/*
 * Checks IntervalCoding with amplitude cutting on a ten-object gene expression sample with three
 * value columns, for three and four classes. The coder writes an RCF file, which is parsed back
 * into Database and compared with expected rows and names. Class setup loads the data once into
 * the static Global configuration. Each test picks its cutting mode and class count, builds the
 * matching names with setHeaders, runs the coder and asserts. The cutting, class count, System.out
 * and output file are reset after every test.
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

public class AmplitudeCuttingInFileTest {

	private IntervalCoding intervalCoder = null;
	private static Vector<String> attributeNames = null;
	/**
	 * Filled before any test runs, so clear can restore System.out after each one.
	 */
	private static PrintStream originalOut = System.out;
	private Vector<BitSet> expected = null;

	@BeforeClass
	public static void init(){

		originalOut = System.out;
		
		try{

			Global.reset();
			// The column names used in setHeaders (MPgh, Mpiv, MD_1) are the value columns of this
			// sample.
			Global.setInput("./sample/numeric/gene.expression.v-small");

			// id column, first and last value columns
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));

			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);

			DataReader d = new DataReader();
			Global.setData(d.getData());
			
		}
		catch(IOException e){ throw new RuntimeException(e); }

	}

	/**
	 * Has no JUnit annotation because the name count depends on the class count, so each test
	 * calls it itself before asserting. With 3 it builds null plus MPgh_I1..I3, Mpiv_I1..I3 and
	 * MD_1_I1..I3, ten entries where index 0 stays null.
	 */
	public static void setHeaders(int nbClasses){

		attributeNames = new Vector<String>();
		attributeNames.add(null);

		for (int i = 0; i < nbClasses; i++) attributeNames.add("MPgh_I" + (i + 1));
		for (int i = 0; i < nbClasses; i++) attributeNames.add("Mpiv_I" + (i + 1));
		for (int i = 0; i < nbClasses; i++) attributeNames.add("MD_1_I" + (i + 1));

	}
	
	@Before
	public void declare(){

		expected = new Vector<BitSet>();

		intervalCoder = new IntervalCoding();
		intervalCoder.redirectOutput("tmp/test.rcf");
		// Database is static. Clearing it keeps rows from the previous test out of this
		// comparison, and the null check covers the first run.
		if(Database.getDatabase() != null) Database.getDatabase().clear();
		
	}
	
	@After
	public void clear(){
		
		// Global outlives each test, so the cutting mode and class count chosen by a test are
		// reset here before the next one sets its own.
		Global.setOverlappingPercentage(-1.0);
		Global.getExtra().clear(C.ADDITIVE);
		Global.getCutting().clear();
		Global.setNumberClasses(-1);
		
		System.setOut(originalOut);
		intervalCoder = null;
		new File("tmp/test.rcf").delete();
		
	}
	
	private static void readResults(){
		
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
		
	}

	/*************************************/
	/*********  THE TEST PART  ***********/
	/*************************************/
	
	@Test
	public void amplitude3ValuesTest() throws Exception {
		
		// Cutting and class count must both be set before start, since the coder reads them from
		// Global.
		Global.getCutting().set(C.AMPLITUDE);
		Global.setNumberClasses(3);
		setHeaders(3);
		
		intervalCoder.start();
		readResults();

		// Nine bits per object, one group of three per column and one bit per group. The first two
		// objects fall in the top class of all three columns (001 001 001).
		expected.add(SetOp.StringToBitSetFromOne("001001001"));
		expected.add(SetOp.StringToBitSetFromOne("001001001"));
		expected.add(SetOp.StringToBitSetFromOne("100100100"));
		expected.add(SetOp.StringToBitSetFromOne("100100010"));
		expected.add(SetOp.StringToBitSetFromOne("100100010"));
		expected.add(SetOp.StringToBitSetFromOne("100100100"));
		expected.add(SetOp.StringToBitSetFromOne("100100100"));
		expected.add(SetOp.StringToBitSetFromOne("100100010"));
		expected.add(SetOp.StringToBitSetFromOne("100100100"));
		expected.add(SetOp.StringToBitSetFromOne("100100100"));

		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(attributeNames, Database.getAttributeNames());

	}

	@Test
	public void amplitude4ValuesTest() throws Exception {

		Global.getCutting().set(C.AMPLITUDE);
		Global.setNumberClasses(4);
		setHeaders(4);		
		
		intervalCoder.start();
		readResults();

		// Four classes give twelve bits in groups of four. The fourth object, for example, is 0100
		// 1000 0100: second class, then first, then second.
		expected.add(SetOp.StringToBitSetFromOne("000100010001"));
		expected.add(SetOp.StringToBitSetFromOne("000100010001"));
		expected.add(SetOp.StringToBitSetFromOne("100001001000"));
		expected.add(SetOp.StringToBitSetFromOne("010010000100"));
		expected.add(SetOp.StringToBitSetFromOne("100010000100"));
		expected.add(SetOp.StringToBitSetFromOne("100010001000"));
		expected.add(SetOp.StringToBitSetFromOne("100001001000"));
		expected.add(SetOp.StringToBitSetFromOne("100010000100"));
		expected.add(SetOp.StringToBitSetFromOne("100010001000"));
		expected.add(SetOp.StringToBitSetFromOne("100010001000"));

		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(attributeNames, Database.getAttributeNames());

	}

}
