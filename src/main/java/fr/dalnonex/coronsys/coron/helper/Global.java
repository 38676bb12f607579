package fr.dalnonex.coronsys.coron.helper;

import java.util.BitSet;

/**
 * Run-time options shared by the tools that read and write a binary context.
 */
public class Global {
	/** Whether the standard output goes to the output file. */
	public static boolean isRedirected = false;

	/** The absolute path of the output file. */
	private static String outputFileName;

	/** Bit positions for output verbosity. */
	private static BitSet verbosity = new BitSet();

	public static String getOutputFileName() {
		return outputFileName;
	}

	/**
	 * Arguments.die reads this back to remove an empty output file, so it is set before the output
	 * is redirected.
	 */
	public static void setOutputFileName(String outputFileName) {
		Global.outputFileName = outputFileName;
	}

	public static void setVerbosity(BitSet verbosity) {
		Global.verbosity = verbosity;
	}
}
