package fr.dalnonex.coronsys.preproc.transposer;

import fr.dalnonex.coronsys.preproc.transposer.helper.Arguments;

/**
 * This class is used to call the transposer
 */
public class Main
{

	/**
	 * Call the transposer on the command line
	 * @param args command line arguments
	 */
	public static void main(String[] args)
	{
		Main m = new Main();
		m.start(args);
	}

	/**
	 * @param args command line arguments
	 */
	public void start(String[] args)
	{
		// Arguments must be processed first, because they set the Global flags that
		// Transposer.start reads.
		new Arguments().processArguments(args);

		Transposer transposer = new Transposer();
		transposer.start();
	}

}
