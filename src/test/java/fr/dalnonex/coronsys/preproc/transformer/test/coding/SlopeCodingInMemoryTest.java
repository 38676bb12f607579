/*
 * Runs the same three SlopeCoding cases as the file-based test, but with STORECORONTABLE set, so
 * the rows and attribute names are read straight from Database after start() and no file is read
 * back. The ji2006 sample and the 26.5 threshold are loaded once. ADDITIVE, the extra 12
 * threshold, the overlap percentage and the t2 header names are all undone after every test.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.SlopeCoding;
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

public class SlopeCodingInMemoryTest {
	
	private SlopeCoding coding = null;
	private static Vector<String> headers = null;
	private Vector<BitSet> expected = null;
	
	@BeforeClass public static void init(){
		try {
			Global.reset();
			Global.getExtra().set(C.STORECORONTABLE);
			Global.setInput("./sample/numeric/ji2006.dataset");
			int [] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.getListThreshold().add(26.5);
			DataReader dr = new DataReader();
			Global.setData(dr.getData());
		} catch (IOException e){
			throw new RuntimeException(e);
		}
	}
	
	@BeforeClass public static void setHeaders(){
		headers = new Vector<String>();
		
		headers.add(null);
		
		for(int i = 1; i <= 3; ++i){
			headers.add("C"+i+"/C"+(i+1)+"-t1");
			headers.add("C"+i+"/C"+(i+1)+"+t1");
		}
	}
	
	@Before public void declare(){
		coding = new SlopeCoding();
		// Set again for each test because Global is static and other classes reset it in their
		// setup.
		Global.getExtra().set(C.STORECORONTABLE);
		expected = new Vector<BitSet>();
		
		if(Database.getDatabase() != null)
			Database.getDatabase().clear();
	}
	
	@After public void clear(){
		Global.setOverlappingPercentage(-1);
		Global.getExtra().clear(C.ADDITIVE);
		// Removes by value: 12. boxes to Double, so remove(Object) is chosen over remove(int).
		Global.getListThreshold().remove(12.); 
		// Turns the four-per-pair header list from additiveValuesTest back into -t1, +t1 per pair
		// for the tests that follow.
		for(int i = 1; i <= 3; ++i){
			headers.remove("C"+i+"/C"+(i+1)+"-t2"); 
			headers.remove("C"+i+"/C"+(i+1)+"+t2");
		}	
		coding = null;
	}
	
	@Test public void defaultValuesTest() throws Exception{
		coding.start();
		expected.add(SetOp.StringToBitSetFromOne("011001"));
		expected.add(SetOp.StringToBitSetFromOne("001010"));
		expected.add(SetOp.StringToBitSetFromOne("011001"));
		
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
	
	@Test public void additiveValuesTest() throws Exception{
		Global.getExtra().set(C.ADDITIVE);
		Global.getListThreshold().add(12.);
		// Built as a new vector with the t2 names nested inside the t1 names: -t1, -t2, +t2, +t1
		// for each pair.
		headers = new Vector<String>();
		
		headers.add(null);
		
		for(int i = 1; i <= 3; ++i){
			headers.add("C"+i+"/C"+(i+1)+"-t1");
			headers.add("C"+i+"/C"+(i+1)+"-t2");
			headers.add("C"+i+"/C"+(i+1)+"+t2");
			headers.add("C"+i+"/C"+(i+1)+"+t1");
		}
		
		coding.start();
		// These are the same rows as the file-based run, so storing in memory must not change the
		// coding.
		expected.add(SetOp.StringToBitSetFromOne("001111000011"));
		expected.add(SetOp.StringToBitSetFromOne("010011001100"));
		expected.add(SetOp.StringToBitSetFromOne("001111000011"));
				
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
	
	@Test public void overlappingValuesTest() throws Exception{
		Global.setOverlappingPercentage(0.5);
		coding.start();
		expected.add(SetOp.StringToBitSetFromOne("011001"));
		// Only the second row differs from the default: overlap adds its first bit, C1/C2-t1.
		expected.add(SetOp.StringToBitSetFromOne("101010"));
		expected.add(SetOp.StringToBitSetFromOne("011001"));
		
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
}
