package fr.dalnonex.coronsys.preproc.transposer.helper;

/**
 * Options of the transposer.
 */
public class Global {
	/**
	 * When set, the transposed context is kept in Database instead of being printed.
	 */
	public static boolean isResultStored = false;
}
