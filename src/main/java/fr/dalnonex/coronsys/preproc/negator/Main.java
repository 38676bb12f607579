/*
 * Entry point of the negator: arguments are parsed into shared settings first, then the negation
 * runs on the database file those settings name.
 */
package fr.dalnonex.coronsys.preproc.negator;

import fr.dalnonex.coronsys.preproc.negator.helper.Arguments;

/**
 * Main class.
 */
public class Main {
	
	public static void main(String[] args) {
		Main main = new Main();
		main.start(args);
	}

	public void start(String[] args) {
		// Read options

		Arguments arguments = new Arguments();
		arguments.processArguments(args);

		Negator negator = new Negator();
		negator.start();
	}
}
