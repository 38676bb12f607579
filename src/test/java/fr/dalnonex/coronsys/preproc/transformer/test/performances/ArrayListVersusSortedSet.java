/*
 * Times two ways of collecting each column's distinct sorted values from one large numeric sample:
 * a list-based method that checks contains before adding and sorts afterwards, and a TreeSet-based
 * one. setUpBeforeClass loads the data once, storing the inferred column indexes in Global before
 * DataReader is built. Each test repeats its method runs times and prints the mean time; nothing
 * is asserted.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.performances;

import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;
import fr.dalnonex.coronsys.preproc.transformer.tools.ScalingTools;

import java.io.File;
import java.util.List;
import java.util.SortedSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ArrayListVersusSortedSet{
	private static double[][] values;
	private static int runs = 10;
	private static int roundValue = 100;
	
	@BeforeClass
	public static void setUpBeforeClass() throws Exception
	{
		Global.reset();
		Global.setInput("./sample/numeric/gene.expression.big");
		// range is [columnId, columnStart, columnEnd], read from the file's second line.
		int range[] = IoTools.inferIndexes(new File(Global.getInput()));
		Global.setColumnId(range[0]);
		Global.setColumnStart(range[1]);
		Global.setColumnEnd(range[2]);
		Global.setRounder(roundValue);
		DataReader data = new DataReader();
		Global.setData(data.getData());
		values = data.getData().values;
	}
	
	@Test
	public void testArrayList()
	{
		int totalSize = 0;
		// One timer spans all runs, so time/runs gives the per-run average in milliseconds.
		double before = System.currentTimeMillis();
		List<List<Double>> lst = null;
		for (int i = 0; i < runs; i++)
			lst = ScalingTools.getUniqueValuesAsLists(values);
		
		double after = System.currentTimeMillis();
		double time = after-before;
		
		// Only the last run's result is counted: distinct values summed over all columns.
		for (int i = 0; i < lst.size(); i++)
			totalSize += lst.get(i).size();
		System.out.println("Average time (x"+runs+" tests) for sorting "+totalSize+" values with lists: "+(time/runs)+" ms.");
	}
	
	@Test
	public void testTreeSet()
	{
		int totalSize = 0;
		double before = System.currentTimeMillis();
		List<SortedSet<Double>> lst = null;
		for (int i = 0; i < runs; i++)
			lst = ScalingTools.getUniqueValues(values);
		
		double after = System.currentTimeMillis();
		double time = after-before;
		
		for (int i = 0; i < lst.size(); i++)
			totalSize += lst.get(i).size();
		System.out.println("Average time (x"+runs+" tests) for sorting "+totalSize+" values with lists: "+(time/runs)+" ms.");
	}
	
	@AfterClass
	public static void tearDownAfterClass() throws Exception {
		values = null;
		Global.reset();
	}
}
