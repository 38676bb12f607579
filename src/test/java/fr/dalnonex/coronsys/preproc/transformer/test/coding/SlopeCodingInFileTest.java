/*
 * Checks SlopeCoding when it writes its result to tmp/test.rcf: each test runs start(), reads the
 * file back into Database with FileFormatHandler, and compares rows and attribute names. The
 * ji2006 sample is loaded once with a single threshold, 26.5, giving a -t1 and a +t1 attribute for
 * each pair of adjacent columns C1/C2, C2/C3 and C3/C4. Tests that set ADDITIVE, add a second
 * threshold or set an overlap percentage rely on clear() to undo them, and clear() also restores
 * System.out and deletes the output file.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.SlopeCoding;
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

public class SlopeCodingInFileTest {
	
	private SlopeCoding coding = null;
	private static Vector<String> headers = null;
	/**
	 * Captured again in init, before any coding runs, so clear() can put the console stream back.
	 */
	private static PrintStream originalOut = System.out;
	private Vector<BitSet> expected = null;
	
	@BeforeClass public static void init(){
		originalOut = System.out;
		try {
			Global.reset();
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
		// This class never sets STORECORONTABLE; every test reads its result back from this file
		// through loadRcf().
		coding.redirectOutput("tmp/test.rcf");
		expected = new Vector<BitSet>();
		
		if(Database.getDatabase() != null)
			Database.getDatabase().clear();
	}
	
	@After public void clear(){
		Global.setOverlappingPercentage(-1);
		Global.getExtra().clear(C.ADDITIVE);
		// 12. is a double, so it boxes to Double and calls remove(Object); an int literal would
		// remove by index instead.
		Global.getListThreshold().remove(12.); 
		// additiveValuesTest replaces headers with -t1, -t2, +t2, +t1 per pair; dropping the t2
		// names leaves -t1, +t1 per pair, the order the other tests expect, whatever order the
		// tests run in.
		for(int i = 1; i <= 3; ++i){
			headers.remove("C"+i+"/C"+(i+1)+"-t2"); 
			headers.remove("C"+i+"/C"+(i+1)+"+t2");
		}	
		System.setOut(originalOut);
		coding = null;
		
		File f = new File("tmp/test.rcf");
		// delete() returns false rather than throwing when the file is absent, so a test that
		// failed before writing does not break teardown.
		f.delete();
	}
	
	private static void loadRcf(){
		FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
	}
	
	@Test public void defaultValuesTest() throws Exception{
		coding.start();
		loadRcf();
		
		expected.add(SetOp.StringToBitSetFromOne("011001"));
		expected.add(SetOp.StringToBitSetFromOne("001010"));
		expected.add(SetOp.StringToBitSetFromOne("011001"));
		
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
	
	@Test public void additiveValuesTest() throws Exception{
		Global.getExtra().set(C.ADDITIVE);
		Global.getListThreshold().add(12.);
		headers = new Vector<String>();
		
		headers.add(null);
		
		for(int i = 1; i <= 3; ++i){
			headers.add("C"+i+"/C"+(i+1)+"-t1");
			headers.add("C"+i+"/C"+(i+1)+"-t2");
			headers.add("C"+i+"/C"+(i+1)+"+t2");
			headers.add("C"+i+"/C"+(i+1)+"+t1");
		}
		
		coding.start();
		loadRcf();
		
		// Twelve bits per row: four attributes for each of the three column pairs, in the header
		// order built above.
		expected.add(SetOp.StringToBitSetFromOne("001111000011"));
		expected.add(SetOp.StringToBitSetFromOne("010011001100"));
		expected.add(SetOp.StringToBitSetFromOne("001111000011"));
				
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
	
	@Test public void overlappingValuesTest() throws Exception{
		Global.setOverlappingPercentage(0.5);
		coding.start();
		loadRcf();
		
		expected.add(SetOp.StringToBitSetFromOne("011001"));
		// With 0.5 overlap the second row also gets its first bit, C1/C2-t1; that is the only
		// change from the default rows.
		expected.add(SetOp.StringToBitSetFromOne("101010"));
		expected.add(SetOp.StringToBitSetFromOne("011001"));
		
		Assert.assertEquals(expected, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
}
