package fr.dalnonex.coronsys.coron.helper;

import java.io.File;
import java.util.BitSet;
import java.util.Vector;

/**
 * The in-memory binary context that all tools share. Row i holds the items of object i, item k at
 * bit k; bit 0 is unused, as are the null entries at index 0 of the name lists.
 */
public class Database {
	/**
	 * Shared by every tool in the process: each setDatabase replaces the rows for all readers, so
	 * only the context loaded last is seen.
	 */
	private static Vector<BitSet> database;

	/**
	 * Index 0 holds null so that name i belongs to item i; the loops below start at 1 for that
	 * reason.
	 */
	private static Vector<String> attributeNames;

	/**
	 * Index 0 holds null, so the name of row r is at index r+1.
	 */
	private static Vector<String> objectNames;

	private static File databaseFile;

	/** The file type of the loaded database, as FileFormatHandler.checkFileType gives it. */
	private static int databaseFileType;

	/** The file type in which the database is to be written. */
	private static int convertFileType;

	/** Whether the rows hold the complement of the loaded database. */
	private static boolean dbInverted;

	public static Vector<BitSet> getDatabase() {
		return database;
	}

	/**
	 * @param database the rows, one BitSet per object
	 * @param firstItem the bit of the first item; every caller uses 1
	 */
	public static void setDatabase(Vector<BitSet> database, int firstItem) {
		// Keeps the caller's Vector itself, so later changes by the caller show through here.
		Database.database = database;
	}

	public static Vector<String> getAttributeNames() {
		return attributeNames;
	}

	public static void setAttributeNames(Vector<String> attributeNames) {
		Database.attributeNames = attributeNames;
	}

	/**
	 * Counts the null entry at index 0, so the items are 1 to getAttributeNamesSize()-1.
	 */
	public static int getAttributeNamesSize() {
		return attributeNames.size();
	}

	public static Vector<String> getObjectNames() {
		return objectNames;
	}

	public static void setObjectNames(Vector<String> objectNames) {
		Database.objectNames = objectNames;
	}

	public static File getDatabaseFile() {
		return databaseFile;
	}

	public static void setDatabaseFileStr(String fileName) {
		Database.databaseFile = new File(fileName);
	}

	public static int getDatabaseFileType() {
		return databaseFileType;
	}

	public static void setDatabaseFileType(int databaseFileType) {
		Database.databaseFileType = databaseFileType;
	}

	public static void setConvertFileType(int convertFileType) {
		Database.convertFileType = convertFileType;
	}

	public static void setDbInverted() {
		dbInverted = true;
	}

	/**
	 * Puts prefix before every attribute name: "a" becomes "~a" with prefix '~'.
	 */
	public static void addPrefixToAttributeNames(char prefix) {
		// Starts at 1 to skip the null at index 0, which would otherwise become "~null".
		for (int i = 1; i < attributeNames.size(); i++)
			attributeNames.set(i, prefix + attributeNames.get(i));
	}

	/**
	 * Drops a doubled prefix: "~~a" becomes "a" with prefix '~', so negating twice gives back the
	 * plain names.
	 */
	public static void removeDoubleNegationsFromAttributeNames(char prefix) {
		// Starts from a String so the two chars are joined, not added as numbers.
		String doubled = "" + prefix + prefix;
		for (int i = 1; i < attributeNames.size(); i++) {
			// Only one doubled prefix is dropped per call: "~~~~a" becomes "~~a".
			if (attributeNames.get(i).startsWith(doubled))
				attributeNames.set(i, attributeNames.get(i).substring(2));
		}
	}
}
