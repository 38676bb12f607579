/*
 * Checks IntervalCoding with mean-deviation cutting on the ten-object gene expression sample. The
 * coder writes tmp/test.rcf, which is parsed back into Database and compared with expected rows
 * and names. Class setup loads the data once into the static Global configuration. The test
 * selects the cutting mode, builds names for groups of 3, 3 and 4 bits, runs the coder and
 * asserts. The options and output file are reset afterwards.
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

public class MeanDevCuttingInFileTest {

	private IntervalCoding intervalCoder = null;
	private static Vector<String> attributeNames = null;
	/**
	 * Filled before any test so clear can put System.out back.
	 */
	private static PrintStream originalOut = System.out;
	private Vector<BitSet> expected = null;

	@BeforeClass
	public static void init(){

		originalOut = System.out;
		
		try{

			Global.reset();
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
	 * The three counts are the name counts for the MPgh, Mpiv and MD_1 columns in that order.
	 * Index 0 stays null so the names line up with bit positions 1 onward.
	 */
	public static void setHeaders(int nbMean, int nbDev, int nbCover){

		attributeNames = new Vector<String>();
		attributeNames.add(null);

		for (int i = 0; i < nbMean; i++) attributeNames.add("MPgh_I" + (i + 1));
		for (int i = 0; i < nbDev; i++) attributeNames.add("Mpiv_I" + (i + 1));
		for (int i = 0; i < nbCover; i++) attributeNames.add("MD_1_I" + (i + 1));

	}
	
	@Before
	public void declare(){

		expected = new Vector<BitSet>();

		intervalCoder = new IntervalCoding();
		intervalCoder.redirectOutput("tmp/test.rcf");
		// Database is static. Clearing it keeps earlier rows out of the comparison, and the null
		// check covers the first run.
		if(Database.getDatabase() != null) Database.getDatabase().clear();
		
	}
	
	@After
	public void clear(){
		
		// These options live in static Global and are reset so no test inherits another's
		// settings.
		Global.setOverlappingPercentage(-1.0);
		Global.getExtra().clear(C.ADDITIVE);
		Global.getCutting().clear();
		Global.setNumberClasses(-1);
		
		System.setOut(originalOut);
		intervalCoder = null;
		new File("tmp/test.rcf").delete();
		
	}
	

	/*************************************/
	/*********  THE TEST PART  ***********/
	/*************************************/
	
	@Test
	public void meanDevValuesTest() throws Exception {
		
		Global.getCutting().set(C.MEANDEV);
		// No class count is set here, yet the expected rows split into 3, 3 and 4 bits, so the
		// names follow that split.
		setHeaders(3, 3, 4);
		
		intervalCoder.start();
		// The assertions rely on this parse loading the rows and names into Database.
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());

		// Each row has one bit per group. The first object is 001 001 0001, the top interval of
		// every column; the seventh is 100 010 0100.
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
		Assert.assertEquals(attributeNames, Database.getAttributeNames());
		
	}

}
