package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.preproc.transformer.core.Data;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Error;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

/**
 * The parent of every coding: it codes the data of Global.getData() into a binary context, either
 * printed in RCF or, when C.STORECORONTABLE is set, stored into Database.
 */
public abstract class AbstractCoding {

	/**
	 * The data to code, taken when the instance is created.
	 */
	protected Data d = Global.getData();

	/**
	 * Where the RCF context is printed: the standard output.
	 */
	protected PrintStream writer = System.out;

	/**
	 * Codes the data: init(), then applyOverlapping() for a positive overlapping percentage, then
	 * the objects, the attributes and the values, additive when C.ADDITIVE is set.
	 */
	public void start() {
		// AbstractCompareCoding builds its coded rows in init, so it must run before anything is
		// printed or stored.
		init();
		if (Global.getOverlappingPercentage() > 0)
			applyOverlapping();
		// The flags are read when start runs, not when the instance is created, so tests may set
		// them after redirectOutput.
		boolean additive = Global.getExtra().get(C.ADDITIVE);
		if (Global.getExtra().get(C.STORECORONTABLE)) {
			// Storing fills Database with names and rows and prints nothing.
			storeObjectsHeader();
			storeAttributesHeader();
			if (additive)
				storeAdditiveValue();
			else
				storeDefaultValues();
		} else {
			writer.println("[Relational Context]");
			writer.println("Default Name");
			writer.println("[Binary Relation]");
			// The relation is named after the data, where FileFormatHandler.writeFile prints
			// "Default Name".
			writer.println(d.baseName);
			printObjectsHeader();
			printAttributesHeader();
			if (additive)
				printAdditiveValue();
			else
				printDefaultValues();
			writer.println("[END Relational Context]");
			// The writer may be a file stream from redirectOutput, which does not flush on
			// println.
			writer.flush();
		}
	}

	/**
	 * Points the standard output, and so the writer, at the given file.
	 */
	public void redirectOutput(String file) {
		try {
			// System.setOut is global: every later System.out print in the process goes to this
			// file until it is set back.
			System.setOut(new PrintStream(file));
		} catch (FileNotFoundException e) {
			Error.die("the output file " + file + " cannot be created.");
		}
		// The writer was taken from System.out at construction, so it must be taken again to
		// follow the new stream.
		writer = System.out;
	}

	protected abstract void init();

	protected abstract void applyOverlapping();

	protected void printObjectsHeader() {
		// lineId is a plain array with no null entry, so every name is printed.
		writer.println(String.join(" | ", d.lineId));
	}

	protected abstract void printAttributesHeader();

	protected abstract void printDefaultValues();

	protected abstract void printAdditiveValue();

	protected void storeObjectsHeader() {
		Vector<String> objectNames = new Vector<String>();
		// Null at index 0 keeps the object names in line with Database's numbering.
		objectNames.add(null);
		objectNames.addAll(Arrays.asList(d.lineId));
		Database.setObjectNames(objectNames);
	}

	protected abstract void storeAttributesHeader();

	protected abstract void storeDefaultValues();

	protected abstract void storeAdditiveValue();
}
