package fr.dalnonex.coronsys.preproc.transformer.helper;

/**
 * A class to display an error to the user.
 */
public class Error
{
	/**
	 * Prints to standard error and ends the JVM with status -1, so nothing after a call runs.
	 */
	public static void die(String errorMessage)
	{
		System.err.println("Error: " + errorMessage);
		System.exit(-1);
	}
}
