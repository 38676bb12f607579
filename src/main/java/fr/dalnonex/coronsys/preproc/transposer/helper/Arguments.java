/*
 * Parses the transposer's command line. A help or version request prints its text and exits with
 * status 0. Each argument that starts with '-' is parsed as an option and then dropped, and
 * exactly one argument must remain: the path of an RCF database, which is stored in Database. The
 * only option, -of or -out, sends the standard output to a file ending in .rcf and records the
 * file's absolute path in Global, where die finds it so that it can remove the file while it is
 * still empty before exiting with status -1.
 */
package fr.dalnonex.coronsys.preproc.transposer.helper;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.Global;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

/**
 * Read run-time arguments and options.
 */
public class Arguments {

	/**
	 * Read the arguments from command line.
	 * 
	 * @param args
	 *            arguments from command line
	 */
	public void processArguments(String[] args) {
		Vector<String> d = new Vector<String>(Arrays.asList(args));
		// Giving no argument at all also shows the help.
		if (d.size() == 0 || d.contains("--help")) {
			StringBuilder help = new StringBuilder();
			help.append("Coron Transposer 0.1\n");
			help.append("\n");
			help.append("This tool transposes a dataset: objects become attributes,\n");
			help.append("and attributes become objects.\n");
			help.append("\n");
			help.append("Usage: ./preXX_transposer.sh  [switches]  <database>\n");
			help.append("\n");
			help.append("Switches:\n");
			help.append("   --help               help information (you can see this now)\n");
			help.append("                        can be used _alone_\n");
			help.append("   --version, -V        version information\n");
			help.append("                        can be used _alone_\n");
			help.append("   -of:<filename>       write the result in a file\n");
			help.append("Parameters:\n");
			help.append("   <database>           the database to be transposed\n");
			help.append("                        must be in RCF format\n");
			System.out.println(help);
			System.exit(0);
		}
		if (d.contains("--version") || d.contains("-V")) {
			System.out.println("Transposer 0.1");
			System.exit(0);
		}
		Vector<String> docs = new Vector<String>();
		// process options
		for (String option : d) {
			// This loop runs after the help and version checks, so --help, --version and -V never
			// reach parseOption.
			if (option.startsWith("-")) {
				parseOption(option.substring(1));
				docs.add(option);
			}
		}
		// remove options
		d.removeAll(docs);
		// check arguments
		if (d.size() == 1) {
			Database.setDatabaseFileStr(d.get(0));
			if (FileFormatHandler.checkFileType(Database.getDatabaseFile()) != FileFormatHandler.RCF) {
				die("wrong file format (allowed: RCF file format)!");
			}
		} else if (d.size() <= 0) {
			die("not enough arguments (needed: <database>)!");
		} else {
			die("too many arguments (allowed: <database>)!");
		}
	}

	/**
	 * Parse options: only -of:<filename> (or -of=, -out:, -out=) is known.
	 * 
	 * @param opt
	 */
	private void parseOption(String opt) {
		// The first ':' becomes '=', so -of:x and -of=x both split into a key and a value;
		// "out=result" gives {"out", "result"}, and the file becomes result.rcf.
		String[] o = opt.replaceFirst(":", "=").split("=", 2);
		if (o.length != 2 || o[1].length() <= 0 || !(o[0].equals("of") || o[0].equals("out"))) {
			die("unknown option: -" + opt);
		}
		// A second output option is refused, because the standard output has already been
		// redirected.
		if (Global.isRedirected) {
			die("Too much output files. Use -of|out=<output> option only once.");
		}
		// append .rcf extension to the filename if it doesn't have it
		String filename = o[1];
		if (!filename.endsWith(".rcf")) {
			filename += ".rcf";
			System.err.println("# Transposer: output filename is changed to " + filename);
		}
		// redirect stdout
		File outfile = new File(filename);
		Global.setOutputFileName(outfile.getAbsolutePath());
		try {
			System.setOut(new PrintStream(outfile));
		} catch (FileNotFoundException f) {
			// isRedirected is still false at this point, so die has no output file to remove.
			die("the specified output file '" + o[1] + "' cannot be created!");
		}
		Global.isRedirected = true;
	}

	/**
	 * Prints the message, removes an empty redirected output file, and exits with status -1.
	 */
	private static void die(String message) {
		System.err.println("Transposer: error: " + message);
		// Only an empty file is removed, so a file that already holds output is kept.
		if (Global.isRedirected) {
			File f = new File(Global.getOutputFileName());
			if (f.exists() && f.length() == 0) {
				f.delete();
			}
		}
		System.exit(-1);
	}
}
