/*
 * Reads the negator's command line into shared settings. Help and version requests print and exit;
 * each argument starting with a dash goes to parseOption and is then dropped, and the single
 * argument left must name an RCF database, stored in Database. Options fill a local verbosity bit
 * set that reaches Global only at the end, while an output-file option redirects System.out
 * immediately. Errors end the run through Error.die.
 */
package fr.dalnonex.coronsys.preproc.negator.helper;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.Global;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Read run-time arguments and options.
 */
public class Arguments {
	/**
	 * Bits 201 to 203, set by the -v and -vc options.
	 */
	private BitSet verbosity = new BitSet();

	/**
	 * Read the arguments from command line.
	 * 
	 * @param args
	 *            arguments from command line
	 */
	public void processArguments(String[] args) {
		Vector<String> d = new Vector<String>();
		for (String arg : args)
			d.add(arg);
		// With no arguments at all the help text is printed and the process exits with status 0.
		if (d.size() == 0 || d.contains("--help")) {
			// set allowed options
			StringBuilder help = new StringBuilder();
			help.append("Coron Negator 0.1, (c) copyright Jane Doe, 2007--2010 (jane.doe@example.com)\n");
			help.append("                                 John Roe, 2007--2010 (john.roe@example.com)\n");
			help.append("\n");
			help.append("This tool allows inverting a dataset, i.e. 1s are replaced by 0s,\n");
			help.append("and 0s are replaced by 1s.\n");
			help.append("\n");
			help.append("Usage: ./preXX_negator.sh  [switches]  <database>\n");
			help.append("\n");
			help.append("Switches:\n");
			help.append("   --help               help information (you can see this now)\n");
			help.append("                        can be used _alone_\n");
			help.append("   --version, -V        version information\n");
			help.append("                        can be used _alone_\n");
			help.append("   -of:<filename>       write the result in a file\n");
			help.append("Parameters:\n");
			help.append("   <database>           the database to be inverted\n");
			help.append("                        must be in RCF format\n");
			System.out.println(help);
			System.exit(0);
		}
		if (d.contains("--version") || d.contains("-V")) {
			System.out.println("Negator 0.1");
			System.exit(0);
		}
		// Options are removed only after the loop, so d is not changed while it is being
		// enumerated.
		Vector<String> docs = new Vector<String>();
		// process options
		for (Enumeration<String> e = d.elements(); e.hasMoreElements();) {
			String option = e.nextElement();
			if (option.startsWith("-")) {
				parseOption(option.substring(1));
				docs.add(option);
			}
		}
		// remove options
		d.removeAll(docs);
		// check arguments
		if (d.size() == 1) {
			// The one remaining argument must be an RCF file, else the run ends with code 159.
			Database.setDatabaseFileStr(d.get(0));
			if (FileFormatHandler.checkFileType(Database.getDatabaseFile()) != FileFormatHandler.RCF) {
				Error.die(159);
			}
		} else if (d.size() <= 0) {
			// No remaining argument ends the run with code 158, several with code 157.
			Error.die(158);
		} else if (d.size() > 1) {
			Error.die(157);
		}

		// set global option
		Global.setVerbosity(verbosity);
	}

	/**
	 * Parse options.
	 * 
	 * @param opt
	 */
	private void parseOption(String opt) {
		// Output-file options skip the normalisation below so the filename keeps its case, dashes
		// and underscores.
		int lowerCase = 1;
		// if this is an outputfilename, don't convert to lowercase!
		if (opt.startsWith("of:") || opt.startsWith("of=")
				|| opt.startsWith("out:") || opt.startsWith("out=")) {
			lowerCase = 0;
		}

		if (lowerCase != 0) {
			// e.g. "--V-C=M_T" arrives here as "-V-C=M_T" and becomes "vc=mt"; the value is
			// normalised too.
			opt = opt.toLowerCase().replaceAll("-", "_").replaceAll("_", "");
		}

		// Only the first colon becomes '=', and the split below keeps later '=' signs, so "of:a=b"
		// gives name "of" and value "a=b".
		opt = opt.replaceFirst(":", "=");

		if (opt.indexOf("=") == -1) {
			System.err.println("Negator/Error: Unknown option " + opt);
			Error.die(151);
			return;
		}

		String[] o = opt.split("=", 2);
		// An empty name or value, as in "-v=", ends the run with code 156.
		if (o.length != 2 || o[0].length() <= 0 || o[1].length() <= 0) {
			Error.die(156);
		}
		String mask = o[1];
		// ###############################################################
		// OPTION: v
		// ###############################################################
		if (o[0].equals("v")) {
			if (mask.equals("m") || mask.equals("mem") || mask.equals("memory")) {
				verbosity.set(201);
			} else if (mask.equals("t") || mask.equals("time")
					|| mask.equals("runtime")) {
				verbosity.set(203);
			} else {
				System.err.println("Error: unknown option in -v: " + mask);
				Error.die(151);
			}
		} else if (o[0].equals("vc")) {
			// -vc reads its value letter by letter, so "mf" sets bits 201 and 202.
			for (int iMask = 0, iMasksize = mask.length(); iMask < iMasksize; iMask++) {
				char p = mask.charAt(iMask);
				if (p == 'm') {
					verbosity.set(201);
				} else if (p == 'f') {
					verbosity.set(202);
				} else if (p == 't' || p == 'r') {
					verbosity.set(203);
				} else {
					System.err.println("Error: unknown option in -vc: " + p);
					Error.die(151);
				}
			}
		} else if (o[0].equals("out") || o[0].equals("of")) {
			String filename = mask;
			// Only one output option is allowed per run; a second one ends with code 162.
			if (Global.isRedirected) {
				Error.die(162);
			} else {
				Global.isRedirected = true;
			}
			// append .rcf extension to the filename if it doesn't have it
			String ext = ".rcf";
			// e.g. "-of:result" writes to "result.rcf", and the new name is reported on standard
			// error.
			if (!filename.endsWith(ext)) {
				filename += ext;
				System.err
						.println("# Negator: output filename is changed to "
								+ filename);
			}
			// redirect stdout
			File outfile = new File(filename);
			// The absolute path lets Error.die find the file and delete it while it is still
			// empty.
			Global.setOutputFileName(outfile.getAbsolutePath());
			PrintStream fp = null;
			if (outfile.isDirectory()) {
				System.err.println("Negator: error: the specified output file '"
						+ mask + "' cannot be created!");
				System.err
						.println("Reason: there is already a directory with this name.");
				System.err.println("Tip: choose a different filename.");
				Error.die(151);
			}
			try {
				fp = new PrintStream(outfile);
			} catch (FileNotFoundException f) {
				System.err
						.println("Negator: error: the stdout redirection was not successful!");
				f.printStackTrace();
				Error.die(151);
			}
			// Everything the program prints to System.out afterwards goes to this file.
			System.setOut(fp);
			Global.isRedirected = true;
			// eo redirect
		} else {
			System.err.println("Error: unknown option: -" + o[0]);
			Error.die(151);
		}
	}
}
