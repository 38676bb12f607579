package fr.dalnonex.coronsys.coron.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Vector;

/**
 * Reads and writes the binary context of Database in the RCF text format:
 * <pre>
 * [Relational Context]
 * Default Name
 * [Binary Relation]
 * Name of the relation
 * o1 | o2 | o3
 * a1 | a2 | a3 | a4
 * 1 0 1 0
 * 0 1 1 0
 * 1 1 0 1
 * [END Relational Context]
 * </pre>
 * Lines that start with '#' are comments; the digits of a row may stand with or without blanks.
 */
public class FileFormatHandler {
	/** The file type of an RCF file. */
	public static final int RCF = 354;

	/** The file type of a file that is not RCF or cannot be read. */
	public static final int UNKNOWN = -1;

	/**
	 * Returns RCF when the first line that is neither blank nor a comment opens a relational
	 * context, UNKNOWN otherwise.
	 */
	public static int checkFileType(File file) {
		// The whole file is read, since readLines drops comments and blank lines before the first
		// line is tested.
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			List<String> lines = readLines(reader);
			// Lines are trimmed, so blanks before the marker still give RCF.
			return !lines.isEmpty() && lines.get(0).equals("[Relational Context]") ? RCF : UNKNOWN;
		} catch (IOException e) {
			// a missing or unreadable file is no RCF file
			return UNKNOWN;
		}
	}

	/**
	 * Loads Database.getDatabaseFile() into Database.
	 */
	public static void readFile() {
		// A fresh, empty BitSet: no reading option is set.
		readRcfFile(Database.getDatabaseFile().getPath(), new BitSet());
	}

	/**
	 * Loads an RCF file into Database: its rows, object names and attribute names.
	 * 
	 * @param fileName the RCF file
	 * @param options reading options; the callers give none
	 */
	public static void readRcfFile(String fileName, BitSet options) {
		List<String> lines;
		try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
			lines = readLines(reader);
		} catch (IOException e) {
			// Unlike checkFileType, a read failure is raised here, wrapped so that callers need
			// not declare IOException.
			throw new UncheckedIOException(e);
		}
		// the relation name follows the marker, then the object and attribute names
		int first = lines.indexOf("[Binary Relation]") + 2;
		// Without a "[Binary Relation]" marker, indexOf gives -1 and first is 1, so the second and
		// third kept lines are read as names.
		Database.setObjectNames(readNames(lines.get(first)));
		Database.setAttributeNames(readNames(lines.get(first + 1)));
		Vector<BitSet> rows = new Vector<BitSet>();
		// Without an END marker, indexOf gives -1 and subList throws.
		for (String line : lines.subList(first + 2, lines.indexOf("[END Relational Context]"))) {
			BitSet row = new BitSet();
			// Items count from 1 to match the null at index 0 of the attribute names.
			int item = 1;
			for (char c : line.toCharArray()) {
				if (c == '1')
					row.set(item);
				// Every non-blank character takes one item, so "1010" and "1 0 1 0" both give {1,
				// 3}; any character but '1' reads as 0.
				if (!Character.isWhitespace(c))
					item++;
			}
			rows.add(row);
		}
		Database.setDatabase(rows, 1);
		Database.setDatabaseFileType(RCF);
	}

	/**
	 * Prints Database as RCF to the standard output.
	 */
	public static void writeFile() {
		System.out.println("[Relational Context]");
		System.out.println("Default Name");
		System.out.println("[Binary Relation]");
		System.out.println("Default Name");
		// subList from 1 leaves out the null at index 0.
		System.out.println(String.join(" | ", Database.getObjectNames().subList(1, Database.getObjectNames().size())));
		System.out.println(String.join(" | ", Database.getAttributeNames().subList(1, Database.getAttributeNamesSize())));
		for (BitSet row : Database.getDatabase()) {
			StringBuilder line = new StringBuilder();
			// Each digit is followed by a blank, so every row ends with a space, as NegatorTest
			// expects.
			for (int item = 1; item < Database.getAttributeNamesSize(); item++)
				line.append(row.get(item) ? "1 " : "0 ");
			System.out.println(line);
		}
		System.out.println("[END Relational Context]");
		// The standard output may be a PrintStream on a file, which does not flush on println.
		System.out.flush();
	}

	/**
	 * Returns the trimmed lines that are neither blank nor comments.
	 */
	private static List<String> readLines(BufferedReader reader) throws IOException {
		List<String> lines = new ArrayList<String>();
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#"))
				lines.add(line);
		}
		return lines;
	}

	/**
	 * Splits a line of names separated by '|', with null at index 0; a trailing '|' gives no name.
	 */
	private static Vector<String> readNames(String line) {
		Vector<String> names = new Vector<String>();
		names.add(null);
		// split drops trailing empty strings, so "a | b |" gives two names; an empty line gives
		// one empty name.
		for (String name : line.split("\\|"))
			names.add(name.trim());
		return names;
	}
}
