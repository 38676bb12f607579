package fr.dalnonex.coronsys.preproc.transformer.helper;

import fr.dalnonex.coronsys.preproc.transformer.core.Data;
import fr.dalnonex.coronsys.preproc.transformer.core.Statistics;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Get and set methods about the consistency of a preprocessing process.
 */
public class Global
{
	/** The arguments to be given to a transformation or another main method all over the project. */
	private static String[] args = new String[] {};

	/** The verbosity value as a bit set. */
	private static BitSet verbosity;

	/** The extra function to execute. */
	private static BitSet extra;

	/** Determines if extra functions are followed by the standard functions of the transformer. */
	private static boolean followFunctions;

	/** The preprocessing functions selected. */
	private static BitSet methods;

	/** The cutting methods. */
	private static BitSet cutting;

    /** Applied accordingly to the cutting parameter. */
    private static BitSet cuttingRules;

	/** Whether or not to display memory information during the process. */
	private static boolean memInfo;

	/** The column from which to start the selection. */
	private static int columnStart = -1;

	/** The column where to stop the selection. */
	private static int columnEnd = -1;

	/** The column identifier. */
	private static int columnId = -1;

	/** The input filename. */
	private static String input = "";

	/** The output filename. */
	private static String output = "";

	/** The modalities of the generalization method. */
	private static String[] modalities;

	/** The beginning thresholds for the generalization method. */
	private static List<Double> thresholds;

	/** The ending thresholds for the generalization method. */
	private static List<Double> endingThresholds;

	/** The overlapping percentage for the generalization method. */
	private static double overlappingPercentage = -1.0d;

	/** Exclusive threshold to the Y values. */
	private static List<Double> listThreshold;

	/** An object to store the data set from the original table. */
	private static Data data;

	/** The flags specifying if the beginning of a range is included or not. */
	private static List<Boolean> areBegingInclusive;

	/** The flags specifying if the ending of a range is included or not. */
	private static List<Boolean> areEndingInclusive;

	/**
	 * The field separator of the input table, read as literal text.
	 */
	private static String separator = "\t";

	private static double xPercentage = -1.0d;

	/**
	 * Starts at 1, unlike the numeric settings around it that use -1 for "not set".
	 */
	private static int rounder = 1;

	private static double noise = -1.0d;

	private static int intervals = -1;

	private static int subintervals = -1;

    private static int numberClasses = -1;

	private static int columnRef = -1;

	static { Global.reset(); }
	
	/**
	 * Restores every setting to its default so one run or test cannot leak into the next; data is
	 * the only field left as it was.
	 */
	public static void reset()
	{
		// General
		args = new String[] {};

		// A new empty set, not a cleared one, so a set handed in earlier through setVerbosity is
		// not changed.
		verbosity = new BitSet();

		extra = new BitSet();

		followFunctions = false;

		methods = new BitSet();

		cutting = new BitSet();

        cuttingRules = new BitSet();

		memInfo = false;

		// The value -1 means "not set"; DataReader sizes its arrays from end minus start, so both
		// must be set before reading.
		columnStart = -1;
		columnEnd = -1;
		columnId = -1;
		
		input = "";
		output = "";

		// For the NominalScaling function
		modalities = null;

		// For the Interval Codings
		thresholds = new ArrayList<Double>();
		// These four lists are read as parallel lists, one entry per range, so they should grow
		// together.
		endingThresholds = new ArrayList<Double>();
		areBegingInclusive = new ArrayList<Boolean>();
		areEndingInclusive = new ArrayList<Boolean>();

		// Negative values mean "not given" for the percentages, the noise and the counts below.
		overlappingPercentage = -1.0d;

		// For the XFold method
		listThreshold = new ArrayList<Double>();

		// For the base management
		separator = "\t";
		
		// For the SubintervalsCoding method
		xPercentage = -1.0d;

		// For the table rounding
		rounder = 1;

		// Noise value
		noise = -1.0d;

		// For the intervals/subintervals numbers
		intervals = -1;
		subintervals = -1;

        numberClasses = -1;

		columnRef = -1;

		// Statistics is cleared in the same call, which keeps it consistent with the settings
		// cleared above.
		Statistics.reset();
	}

	public static BitSet getVerbosity()
	{
		return verbosity;
	}

	public static void setVerbosity(BitSet verbosity)
	{
		Global.verbosity = verbosity;
	}

	public static BitSet getExtra()
	{
		return extra;
	}

	public static void setExtra(BitSet extra)
	{
		Global.extra = extra;
	}

	/**
	 * Adds to the current set in place, so the change is seen by whoever holds the set returned by
	 * getExtra.
	 */
	public static void setExtraValue(int value)
	{
		extra.set(value);
	}

	public static BitSet getMethods()
	{
		return methods;
	}

	public static void setMethods(BitSet methods)
	{
		Global.methods = methods;
	}

	public static List<Double> getThresholds()
	{
		return thresholds;
	}

	public static void setThresholds(List<Double> thresholds)
	{
		Global.thresholds = thresholds;
	}

	public static boolean isFollowFunctions()
	{
		return followFunctions;
	}

	public static void setFollowFunctions(boolean followFunctions)
	{
		Global.followFunctions = followFunctions;
	}

	public static boolean isMemInfo()
	{
		return memInfo;
	}

	public static void setMemInfo(boolean memInfo)
	{
		Global.memInfo = memInfo;
	}

	public static int getColumnStart()
	{
		return columnStart;
	}

	public static void setColumnStart(int columnStart)
	{
		Global.columnStart = columnStart;
	}

	public static int getColumnEnd()
	{
		return columnEnd;
	}

	public static void setColumnEnd(int columnEnd)
	{
		Global.columnEnd = columnEnd;
	}

	public static int getColumnId()
	{
		return columnId;
	}

	public static void setColumnId(int columnId)
	{
		Global.columnId = columnId;
	}

	public static String getInput()
	{
		return input;
	}

	public static void setInput(String input)
	{
		Global.input = input;
	}

	public static String[] getModalities()
	{
		return modalities;
	}

	public static void setModalities(String[] modalities)
	{
		Global.modalities = modalities;
	}

	public static Data getData()
	{
		return data;
	}

	public static void setData(Data data)
	{
		Global.data = data;
	}

	public static List<Boolean> getAreBegingInclusive()
	{
		return areBegingInclusive;
	}

	public static void setAreBegingInclusive(List<Boolean> areBegingInclusive)
	{
		Global.areBegingInclusive = areBegingInclusive;
	}

	public static List<Boolean> getAreEndingInclusive()
	{
		return areEndingInclusive;
	}

	public static void setAreEndingInclusive(List<Boolean> areEndingInclusive)
	{
		Global.areEndingInclusive = areEndingInclusive;
	}

	/**
	 * Shares its field with getThresholds, so the beginning thresholds and the thresholds are the
	 * same list.
	 */
	public static List<Double> getBegingThresholds()
	{
		return thresholds;
	}

	/**
	 * Replaces the same field that setThresholds writes.
	 */
	public static void setBegingThresholds(List<Double> thresholds)
	{
		Global.thresholds = thresholds;
	}

	public static List<Double> getEndingThresholds()
	{
		return endingThresholds;
	}

	public static void setEndingThresholds(List<Double> endingThresholds)
	{
		Global.endingThresholds = endingThresholds;
	}

	public static double getOverlappingPercentage()
	{
		return overlappingPercentage;
	}

	public static void setOverlappingPercentage(double overlappingPercentage)
	{
		Global.overlappingPercentage = overlappingPercentage;
	}
	public static String getOutput()
	{
		return output;
	}

	public static void setOutput(String output)
	{
		Global.output = output;
	}

	public static String getSeparator()
	{
		return separator;
	}

	public static void setSeparator(String separator)
	{
		Global.separator = separator;
	}

	public static List<Double> getListThreshold()
	{
		return listThreshold;
	}

	public static void setListThreshold(List<Double> listThreshold)
	{
		Global.listThreshold = listThreshold;
	}

	public static double getXPercentage()
	{
		return xPercentage;
	}

	public static void setXPercentage(double xPercentage)
	{
		Global.xPercentage = xPercentage;
	}

	public static int getRounder()
	{
		return rounder;
	}

	public static void setRounder(int rounder)
	{
		Global.rounder = rounder;
	}

	public static double getNoise()
	{
		return noise;
	}

	public static void setNoise(double noise)
	{
		Global.noise = noise;
	}

	public static int getIntervals()
	{
		return intervals;
	}

	public static void setIntervals(int intervals)
	{
		Global.intervals = intervals;
	}

	public static int getSubintervals()
	{
		return subintervals;
	}

	public static void setSubintervals(int subintervals)
	{
		Global.subintervals = subintervals;
	}

	public static BitSet getCutting()
	{
		return cutting;
	}

	public static void setCutting(BitSet cutting)
	{
		Global.cutting = cutting;
	}

    public static int getNumberClasses()
    {
        return numberClasses;
    }

    public static void setNumberClasses(int numberClasses)
    {
        Global.numberClasses = numberClasses;
    }

    public static int getColumnRef()
    {
        return columnRef;
    }

    public static void setColumnRef(int columnRef)
	{
		Global.columnRef = columnRef;
	}

    public static BitSet getCuttingRules()
    {
        return cuttingRules;
    }

    public static void setCuttingRules(BitSet cuttingRules)
    {
        Global.cuttingRules = cuttingRules;
    }

    public static String[] getArgs()
    {
        return args;
    }

    public static void setArgs(String[] args)
    {
        Global.args = args;
    }
}
