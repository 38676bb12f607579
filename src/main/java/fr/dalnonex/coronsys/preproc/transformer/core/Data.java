package fr.dalnonex.coronsys.preproc.transformer.core;

import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.tools.ScalingTools;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * base class containing the data sample with its line and column names
 * */
public class Data {

	/**
	 * contain all the input values
	 * */
	public double[][] values = null;

	/**
	 * contain the base file of the data
	 * */
	public File baseFileName = null;
	
	/**
	 * contain the base name of the data
	 * */
	public String baseName = "";

	public String[] lineId = null;
	public String[] columnId = null;
	
	/**
	 * holds the description lines of the data
	 * */
	public Vector<String> description = new Vector<String>();
	
	private boolean referentSet = false;
	
	/**
	 * Runs at most once per instance; after the first call the flag makes later calls return at
	 * once.
	 */
	public void setReferentAttribute(int referent) {
		if (referentSet) return;
		int attributeCount = getAttributeCount();
		String[] ids = new String[attributeCount - 1];
		for (int line = 0; line < getObjectCount(); ++line) {
			double[] origValues = new double[attributeCount - 1];
			//compute up to referent
			for (int column = 0; column < referent; ++column) {
				origValues[column] = values[line][column] / values[line][referent];
				ids[column] = columnId[column];
			}
			//compute over referent
			for (int column = referent; column < attributeCount - 1; ++column) {
				origValues[column] = values[line][column + 1] / values[line][referent];
				ids[column] = columnId[column + 1];
			}
			values[line] = origValues;
		}
		columnId = ids;
		referentSet = true;
	}
	
	/**
	 * Uses the means cached in Statistics; they are computed on first use and kept until
	 * Statistics.reset(), so they may describe the values as they were before an earlier
	 * transform.
	 */
	public void center() {
		for (double[] value : values) {
			for (int i = 0; i < value.length; ++i) {
				value[i] = value[i] - Statistics.getAttributeStatistics().getMeans()[i];
			}
		}
	}
	
	/**
	 * A column with zero standard deviation yields NaN for zero values and infinity otherwise,
	 * following double division.
	 */
	public void reduce() {
		for (double[] value : values) {
			for (int i = 0; i < value.length; ++i) {
				value[i] = value[i] / Statistics.getAttributeStatistics().getStdDevs()[i];
			}
		}
	}
	
	/**
	 * this method round the values to the number of decimals given by Global.getRounder()
	 * */
	public void round() {
		int rounder = Global.getRounder(); 
		for (double[] value : values) {
			for (int i = 0; i < value.length; ++i) {
				value[i] = ScalingTools
						.round(value[i], rounder);
			}
		}
	}

	/**
	 * Truncate values down to a multiple of 10^precision
	 */
	public void roundToTheTens(int precision) {
		
		// Precision must be at least 0, since a negative one casts the divisor to 0 and the
		// integer division throws. The casts truncate toward zero: with precision 2, 1234.7
		// becomes 1234 / 100 = 12 and then 1200, and -1234.7 becomes -1200.
		for (double[] value : values) {
			for (int i = 0; i < value.length; ++i)
				value[i] = (int) (value[i]) / (int) (Math.pow(10, precision))
						* Math.pow(10, precision);
		}
		
	}

	/**
	 * divide every value by the greater value for each column.
	 */
	public void localDivisionWithMaximalValue() {
		for (double[] value : values) {
			for (int i = 0; i < value.length; ++i) {
				value[i] = value[i] / Statistics.getAttributeStatistics().getMaximums()[i];
			}
		}
		
	}

	/**
	 * this method perform a logarithmic scale on data sample
	 * */
	public void log2() {
		// Zero gives negative infinity and negative values give NaN; no value is skipped.
		for (double[] value : values) {
			for (int i = 0; i < value.length; ++i) {
				value[i] = Math.log(value[i]) / Math.log(2);
			}
		}
	}

	/**
	 * this method perform a logarithmic scale on data sample
	 * */
	public void log10() {
		for (double[] value : values) {
			for (int i = 0; i < value.length; ++i) {
				value[i] = Math.log10(value[i]);
			}
		}
	}

	/**
	 * this method show the sample with row and col names
	 * */
	public String toString() {
		String res = "";
		res += "#### Data Base Information\n";
		res += "######## Number of objects: " + values.length + "\n";
		res += "######## Number of Variables: " + columnId.length + "\n";
		res += "######## Object names: " + Arrays.toString(lineId) + "\n";
		res += "######## Variable names: " + Arrays.toString(columnId) + "\n";
		res += "######## Rough data :\n";
		// lineId needs an entry for every row of values.
		for (int line = 0; line < values.length; ++line) {
			double[] row = values[line];
			res += lineId[line] + "\t" + Arrays.toString(row) + "\n";
		}

		return res;
	}

	public void printData() {
		System.out.print("obj\t");
		// print var names
		for (String var : columnId)
			System.out.print(var + "\t");
		System.out.print("\n");

		// print data
		for (int line = 0; line < values.length; ++line) {
			double[] row = values[line];
			System.out.print(lineId[line] + "\t");
			for (double value : row)
				System.out.print(value + "\t");
			System.out.print("\n");
		}

	}

	public int getObjectCount(){
		return values.length;
	}
	
	/**
	 * Reads row 0, so the sample needs at least one row; with none, the array access throws.
	 */
	public int getAttributeCount() throws IndexOutOfBoundsException{
		return values[0].length;
	}

	
	public Double getValue(int i, int j) throws IndexOutOfBoundsException{
		return values[i][j];
	}
	
	public int getCellCount(){
		return getAttributeCount() * getObjectCount();
	}
}
