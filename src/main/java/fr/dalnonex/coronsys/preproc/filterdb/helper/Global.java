package fr.dalnonex.coronsys.preproc.filterdb.helper;

import java.util.BitSet;

/**
 * Global informations about program options.
 */
public class Global {
	/**
	 * Path of the configuration file; stays null until the setter is called.
	 */
	private static String configFile;

	/**
	 * Unlike verbosity and extra, this starts as null, so callers must set it before reading it.
	 */
	private static BitSet firstLine;

	/**
	 * Boxed Integer, so it can be null when never set.
	 */
	private static Integer secondLine;
	
	/**
	 * bit position for output verbosity
	 */
	private static BitSet verbosity = new BitSet();

	private static String comment;
	
	/**
	 * bit positions for extra operations
	 */
	private static BitSet extra = new BitSet();



	/**
	 * Getter of verbosity 
	 * 
	 * @return verbosity
	 */
	public static BitSet getVerbosity() {
		return verbosity;
	}

	/**
	 * Setter of verbosity 
	 * 
	 * @param verbosity
	 */
	public static void setVerbosity(BitSet verbosity) {
		// Replaces the whole set, so bits added earlier with setExtraValue-style calls are lost.
		Global.verbosity = verbosity;
	}

	/**
	 * Getter of extra
	 * 
	 * @return extra
	 */
	public static BitSet getExtra() {
		return extra;
	}

	/**
	 * Setter of extra
	 * 
	 * @param extra
	 */
	public static void setExtra(BitSet extra) {
		// Replacing the set discards all bits set earlier through setExtraValue.
		Global.extra = extra;
	}
	/**
	 * Setter of extra
	 * 
	 * Set extra value for extra operation.
	 * 
	 * @param ex
	 */
	public static void setExtraValue(int ex) {
		// Adds one bit to the current set; a negative index makes BitSet throw
		// IndexOutOfBoundsException.
		extra.set(ex);
	}

	/**
	 * @return the configFile
	 */
	public static String getConfigFile() {
		return configFile;
	}

	/**
	 * @param configFile the configFile to set
	 */
	public static void setConfigFile(String configFile) {
		Global.configFile = configFile;
	}

	/**
	 * @return the firstLine
	 */
	public static BitSet getFirstLine() {
		return firstLine;
	}

	/**
	 * @param firstLine the firstLine to set
	 */
	public static void setFirstLine(BitSet firstLine) {
		Global.firstLine = firstLine;
	}

	/**
	 * @return the secondLine
	 */
	public static Integer getSecondLine() {
		return secondLine;
	}

	/**
	 * @param secondLine the secondLine to set
	 */
	public static void setSecondLine(Integer secondLine) {
		Global.secondLine = secondLine;
	}

	public static String getComment() {
		return comment;
	}

	public static void setComment(String comment) {
		Global.comment = comment;
	}

}
