package fr.dalnonex.coronsys.preproc.transformer.core;

import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

/**
 * Per-row (object) counterpart of AttributeStatistics over the sample from Global.getData() at
 * creation; the figures are computed once.
 */
public class ObjectStatistics {
	/**
	 * contains the data sample analyzed by the object
	 * */
	private Data data = Global.getData();
	
	/**contains the min of each data line
	 * */
	private double[] minimums;
	
	/**contains the max of each data line
	 * */
	private double[] maximums;
	
	/**contains the middle of each data line -> (min+max)/2
	 * */
	private double[] middles;
	
	/**contains the mean of each data line
	 * */
	private double[] means;
	
	/** 
	 * standard deviation for each data line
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
	
	public ObjectStatistics() {
		objectCount = data.values.length;
		// Requires at least one row, because the width is read from row 0.
		attributeCount = data.values[0].length;
		minimums = new double[objectCount];
		maximums = new double[objectCount];
		middles = new double[objectCount];
		means = new double[objectCount];
		stdDevs = new double[objectCount];
		min = Double.POSITIVE_INFINITY;
		max = Double.NEGATIVE_INFINITY;
		middle = 0;
		mean = 0;
		stdDev = 0;

		if (data.values.length == 0) return ;

		compute();
	}
	
	/**
	 * Means are finished in the first loop because the deviation loop below depends on them.
	 */
	private void compute() {
		for (int line = 0; line < objectCount; ++line) {
			means[line] = 0;
			maximums[line] = Double.NEGATIVE_INFINITY;
			minimums[line] = Double.POSITIVE_INFINITY;
			for (int column = 0; column < attributeCount; ++column) {
				double value = data.values[line][column];
				mean += value;
				means[line] += value;
				if (maximums[line] < value)
					maximums[line] = value;
				if (minimums[line] > value)
					minimums[line] = value;
			}
			means[line] /= attributeCount;
		}
		mean /= (objectCount*attributeCount);
		
		for (int line = 0; line < objectCount; ++line) {
			//compute min
			if (min > minimums[line])
				min = minimums[line];
			//compute max
			if (max < maximums[line])
				max = maximums[line];
		}
		
		for (int line = 0; line < objectCount; ++line) {
			stdDevs[line] = 0;
			for (int column = 0; column < attributeCount; ++column) {
				double value = data.values[line][column];
				//compute std dev of the line
				stdDevs[line] += pow(value - means[line], 2);
				//compute std dev of the whole sample
				stdDev += pow(value - mean, 2);			
			}
			// Population deviation over the row's attributes: row {2, 4, 6} has mean 4, variance
			// (4 + 0 + 4) / 3 ≈ 2.67 and deviation ≈ 1.63.
			stdDevs[line] /= attributeCount;
			stdDevs[line] = sqrt(stdDevs[line]);
		}
		// Squared gaps are taken from the global mean, not the row means, over all objectCount *
		// attributeCount cells.
		stdDev /= (objectCount*attributeCount);
		stdDev = sqrt(stdDev);
		
		for (int line = 0; line < objectCount; ++line) {
			middles[line] = (minimums[line] + maximums[line]) / 2;
		}
		middle = (min + max) / 2;
	}

	public String toString() {
		String res = "";

		res += "Global Object Statistics :\n";
		res += "mean | min | max | middle | std dev \n";
		res += round2(mean) + " | " + round2(min) + " | " + round2(max) +" | " + round2(middle) + " | " + round2(stdDev) + "\n";

		res += "Local Object Statistics :\n";
		res += "# | name | mean | min | max | middle | std dev \n";
		int line;
		// Lists at most the first 50 objects and then reports how many were left out.
		for (line = 0; line < objectCount && line < 50; ++line) {
			res += line + " | " + data.lineId[line] + " | "
				+ round2(means[line]) + " | " + round2(minimums[line]) + " | " + round2(maximums[line]) + " | " + round2(middles[line]) + " | " + round2(stdDevs[line])
				+ "\n";
		}
		if (objectCount > 50)
			res += "... (" + (objectCount - 50) + " objects left).\n";

		return res;
	}

	/**
	 * Rounds by adding 0.5 and truncating with the int cast: 0.127 gives 12.7 + 0.5 = 13.2, then
	 * 13, then 0.13.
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
	 * Returns the stored array, not a copy, so callers writing to it alter these statistics.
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
