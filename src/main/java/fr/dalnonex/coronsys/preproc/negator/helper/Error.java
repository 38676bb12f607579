/*
 * Prints the message for an error code, removes the redirected output file when it is still empty,
 * and ends the process with status -1, so die never returns to its caller.
 */
package fr.dalnonex.coronsys.preproc.negator.helper;

import fr.dalnonex.coronsys.coron.helper.Global;

import java.io.File;
import java.io.IOException;

public class Error {
	private Error() {
    	
    }
	public static void die(int errno) {
		switch (errno) {
		case 157:
			System.err.println("Negator: error: too many arguments (allowed: <database>)!");
			break;
		case 158:
			System.err.println("Negator: error: not enough arguments (needed: <database>)!");
			break;
		case 159:
			System.err.println("Negator: error: wrong file format (allowed: RCF file format)!");
			break;
		case 162:
			System.err.println("Negator: error: Too much output files. Use -of|out=<output> option only once.");
			break;
    	// Codes without a message here, such as 151 and 156, print this generic line with the
    	// number.
    	default:
    		System.err.println("Negator : error: the value (" + errno + ") is not treated in tools/negator/helper/Error.java! <<<");
		}

		// delete unwanted stdout
		try {
			if (Global.isRedirected) {
				File f = new File(Global.getOutputFileName());
				if (f.exists()) {
					// Empty output is deleted; a file that already holds data is kept and only
					// reported.
					if (f.length() == 0) {
						f.delete();
					} else {
						System.err.println("Warning: "+f.getCanonicalPath()+" is not an empty file!");
					}
				}
			}
		} catch (IOException e) {
			System.out.println("Error: "+e);
		}
        System.exit(-1);
	}
}
