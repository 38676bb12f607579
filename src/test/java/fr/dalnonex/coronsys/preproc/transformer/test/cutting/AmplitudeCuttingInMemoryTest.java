/*
 * Repeats the amplitude cutting checks of IntervalCoding on the ten-object gene expression sample,
 * with three and four classes, in STORECORONTABLE mode. The assertions read Database directly
 * after start, with no output file redirected or parsed. The data is loaded once into the static
 * Global configuration. Each test sets its cutting mode and class count, builds names with
 * setHeaders and compares. Those settings are cleared after each test.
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

public class AmplitudeCuttingInMemoryTest {

	private IntervalCoding intervalCoder = null;
	private static Vector<String> attributeNames = null;
	private Vector<BitSet> expected = null;

	@BeforeClass
	public static void init(){

		try{

			Global.reset();
			// The stored-table mode leaves the coded rows in Database, which the assertions read.
			Global.getExtra().set(C.STORECORONTABLE);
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
	 * Tests call this themselves, since the names depend on the class count. With 4 it builds null
	 * plus four names per column, thirteen entries, lining up with the twelve-bit rows below.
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

		// The flag is set again before every test, so the stored-table mode holds regardless of
		// what earlier tests left in Global.
		Global.getExtra().set(C.STORECORONTABLE);
		expected = new Vector<BitSet>();
		intervalCoder = new IntervalCoding();
		
		// Each test then sees only its own rows. The null check covers a Database never filled
		// before.
		if(Database.getDatabase() != null) Database.getDatabase().clear();
		
	}
	
	@After
	public void clear(){
		
		Global.setOverlappingPercentage(-1.0);
		Global.getExtra().clear(C.ADDITIVE);
		// The cutting mode and class count live in static Global, so a test's choices would
		// otherwise carry into the next.
		Global.getCutting().clear();
		Global.setNumberClasses(-1);

		intervalCoder = null;
		
	}

	/*************************************/
	/*********  THE TEST PART  ***********/
	/*************************************/
	
	@Test
	public void amplitude3ValuesTest() throws Exception {
		
		Global.getCutting().set(C.AMPLITUDE);
		Global.setNumberClasses(3);
		setHeaders(3);

		intervalCoder.start();

		// Three bits per column, one set per group. The fourth object's 100 100 010 places its
		// last column in the middle class, the others in the first.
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

		// Four classes widen each group to four bits. The third object's 1000 0100 1000, for
		// instance, puts Mpiv in the second class.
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
