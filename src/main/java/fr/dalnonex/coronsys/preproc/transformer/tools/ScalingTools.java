package fr.dalnonex.coronsys.preproc.transformer.tools;

import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

public class ScalingTools
{
	/**
	 * This method collects the distinct values of each column of the dataSet.
	 * @param dataSet the data set
	 * @return one sorted set of distinct values per column
	 */
	public static List<SortedSet<Double>> getUniqueValues(double[][] dataSet)
	{
		//creates the list
		List<SortedSet<Double>> uniqueValues = new ArrayList<SortedSet<Double>>();
		//initializes the list
		for (int i = 0; i < dataSet[0].length; i++)
			uniqueValues.add(new TreeSet<Double>()); //creates new sorted list
		
		for (double[] row : dataSet)
		{
			for (int i = 0; i < row.length; i++)
			{
				double value = row[i];
				
				// The TreeSet removes duplicates and keeps values sorted as they are added. In
				// TreeSet order, -0.0 and 0.0 are distinct, and NaN is a single entry.
				uniqueValues.get(i).add(value);
			}
		}
		return uniqueValues;
	}
	
	
	
	/**
	 * This method collects the distinct values of each column of the dataSet.
	 * @param dataSet the data set
	 * @param round unused
	 * @return one sorted set of distinct values per column
	 */
	public static List<SortedSet<Double>> getUniqueValues(List<List<Double>> dataSet,double round)
	{
		//creates the list
		List<SortedSet<Double>> uniqueValues = new ArrayList<SortedSet<Double>>();
		//initializes the list
		for (int i = 0; i < dataSet.get(0).size(); i++)
			uniqueValues.add(new TreeSet<Double>()); //creates new sorted list

			
		for (List<Double> row : dataSet)
		{
			for (int i = 0; i < row.size(); i++)
			{
				double value = row.get(i);
				uniqueValues.get(i).add(value);
			}
		}
		return uniqueValues;
	}
	
	
	/**
	 * This method collects the distinct values of each column of the dataSet, as sorted lists.
	 * @param dataSet the data set
	 * @return one sorted list of distinct values per column
	 */
	@Deprecated
	public static List<List<Double>> getUniqueValuesAsLists(double[][] dataSet)
	{
		//creates the list
		List<List<Double>> uniqueValues = new ArrayList<List<Double>>();
		//initializes the list
		for (int i = 0; i < dataSet[0].length; i++)
			uniqueValues.add(new ArrayList<Double>());
			
		for (double[] row : dataSet)
		{
			for (int i = 0; i < row.length; i++)
			{
				double value = row[i];
				
				// contains is a linear scan, which makes this quadratic for each column. That cost
				// is what the performance test measures against the TreeSet version.
				if (!uniqueValues.get(i).contains(value))
					uniqueValues.get(i).add(value);
			}
		}
		for(List<Double> list : uniqueValues)
		{
			Collections.sort(list);
		}
		return uniqueValues;
	}
	
	
	@Deprecated
	public static Vector<Vector<Double>> getRoundedUniqueValues(List<List<Double>> dataSet)
	{
		//creates the list
		Vector<Vector<Double>> uniqueValues = new Vector<Vector<Double>>();
		
		//initializes the list
		for (int i = 0; i < dataSet.get(0).size(); i++)
			uniqueValues.add(new Vector<Double>());
		
		for (List<Double> row : dataSet)
		{
			for (int i = 0; i < row.size(); i++)
			{
				double value = row.get(i);
				
				// Values are snapped to the nearest multiple of the rounder before deduplication.
				// For example, with rounder 100, 149 becomes 100 and 151 becomes 200.
				if (Global.getRounder() > 1)
					value = Math.rint (value / Global.getRounder()) * Global.getRounder();
				
				if (! uniqueValues.get(i).contains(value))
				{
					uniqueValues.get(i).add(value);
				}
			}
		}
		for(Vector<Double> list : uniqueValues)
		{
			Collections.sort(list);
		}
		return uniqueValues;
	}
	
	
	/**
	 * This method returns value with the given number of digits
	 * @param x the value to round
	 * @param digits the number of digits that will be taken into account
	 * @return the rounded value
	 */
	static public double round(double x, int digits)
	{
		// Adding 0.5 and then taking the floor rounds half up, also for negative x: round(2.345, 2)
		// gives 2.35 and round(-3.17, 1) gives -3.2.
		return Math.floor( x * Math.pow( 10, digits ) + 0.5 )
			/ Math.pow( 10, digits );
	}

}
