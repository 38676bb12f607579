package fr.dalnonex.coronsys.preproc.transformer.core;

import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

/**
 * Per-column (attribute) figures for the sample returned by Global.getData() when the instance is
 * created; they are computed once and do not follow later changes to the values.
 */
public class AttributeStatistics {
	/**
	 * contains the data sample analyzed by the object
	 * */
	private Data data = Global.getData();
	
	/**contains the min of each data column
	 * */
	private double[] minimums;
	
	/**contains the max of each data column
	 * */
	private double[] maximums;
	
	/**contains the middle of each data column -> (min+max)/2
	 * */
	private double[] middles;
	
	/**contains the mean of each data column
	 * */
	private double[] means;
	
	/** 
	 * standard deviation for each data column
	 * */
	private double[] stdDevs;
	
	/**
	 * contains the min of all the data sample
	 * */
	private double min;
	
	/**
	 * contains the max of all the data sample
	 * */
	private double max;
	
	/**
	 * contains the middle of all the data sample -> (min+max)/2
	 * */
	private double middle;
	
	/**
	 * contains the mean of all the data sample
	 * */
	private double mean;
	
	/**
	 * standard deviation of all the data sample
	 * */
	private double stdDev;
	
	private int objectCount;

	private int attributeCount;
	
	public AttributeStatistics() {
		objectCount = data.getObjectCount();
		attributeCount = data.getAttributeCount();
		minimums = new double[attributeCount];
		maximums = new double[attributeCount];
		middles = new double[attributeCount];
		means = new double[attributeCount];
		stdDevs = new double[attributeCount];
		min = Double.POSITIVE_INFINITY;
		max = Double.NEGATIVE_INFINITY;
		middle = 0;
		mean = 0;
		stdDev = 0;

		if (data.values.length == 0) return ;

		compute();
	}
	
	/**
	 * The column and global means must be complete before the deviation loop below can use them.
	 */
	private void compute() {
		for (int column = 0; column < attributeCount; ++column) {
			means[column] = 0;
			maximums[column] = Double.NEGATIVE_INFINITY;
			minimums[column] = Double.POSITIVE_INFINITY;
			for (int line = 0; line < objectCount; ++line) {
				double value = data.values[line][column];
				mean += value;
				means[column] += value;
				if (maximums[column] < value)
					maximums[column] = value;
				if (minimums[column] > value)
					minimums[column] = value;
			}
			means[column] /= objectCount;
		}
		// The global mean is taken over every cell: 2 rows by 3 columns divide the running sum by
		// 6.
		mean /= (objectCount*attributeCount);
		
		for (int column = 0; column < attributeCount; ++column) {
			//compute min
			if (min > minimums[column])
				min = minimums[column];
			//compute max
			if (max < maximums[column])
				max = maximums[column];
		}
		
		// Population standard deviation, divided by the count rather than count minus one: column
		// {1, 3} has mean 2, variance (1 + 1) / 2 = 1 and deviation 1.
		for (int column = 0; column < attributeCount; ++column) {
			stdDevs[column] = 0;
			for (int line = 0; line < objectCount; ++line) {
				double value = data.values[line][column];
				//compute std dev of the column
				stdDevs[column] += pow(value - means[column], 2);
				//compute std dev of the whole sample
				stdDev += pow(value - mean, 2);			
			}
			stdDevs[column] /= objectCount;
			stdDevs[column] = sqrt(stdDevs[column]);
		}
		stdDev /= (objectCount*attributeCount);
		stdDev = sqrt(stdDev);
		
		for (int column = 0; column < attributeCount; ++column) {
			middles[column] = (minimums[column] + maximums[column]) / 2;
		}
		middle = (min + max) / 2;
	}

	public String toString() {
		String res = "";

		res += "Global Attributes Statistics :\n";
		res += "mean | min | max | middle | std dev \n";
		res += round2(mean) + " | " + round2(min) + " | " + round2(max) +" | " + round2(middle) + " | " + round2(stdDev) + "\n";

		res += "Local Attributes Statistics :\n";
		res += "# | name | mean | min | max | middle | std dev \n";
		for (int column = 0; column < attributeCount; ++column) {
			res += column + " | " + data.columnId[column] + " | "
				+ round2(means[column]) + " | " + round2(minimums[column]) + " | " + round2(maximums[column]) + " | " + round2(middles[column]) + " | " + round2(stdDevs[column])
				+ "\n";
		}

		return res;
	}

	/**
	 * Adds 0.5 and then truncates toward zero with the int cast: 2.346 gives 234.6 + 0.5 = 235.1,
	 * then 235, then 2.35.
	 */
	private static double round2(double number) {
		int precision = 2;
		number = number * Math.pow(10, precision) + 0.5;
		return (int)(number) / (Math.pow(10, precision));
	}

	
	public Data getData() {
		return data;
	}
	
	public double getMax() {
		return max;
	}

	/**
	 * Returns the stored array itself, so writing into it changes what every holder of this
	 * instance sees.
	 */
	public double[] getMaximums() {
		return maximums;
	}

	public double getMean() {
		return mean;
	}

	public double[] getMeans() {
		return means;
	}

	public double getMin() {
		return min;
	}

	public double[] getMinimums() {
		return minimums;
	}

	public double getStdDev() {
		return stdDev;
	}

	public double[] getStdDevs() {
		return stdDevs;
	}

	public double[] getMiddles() {
		return middles;
	}

	public double getMiddle() {
		return middle;
	}
}
