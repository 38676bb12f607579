package fr.dalnonex.coronsys.preproc.transposer;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.preproc.transposer.helper.Global;

import java.util.BitSet;
import java.util.Vector;

public class Transposer
{

	public Transposer()
	{
	}

	/**
	 * This method starts the main transposer algorithm.
	 */
	public void start()
	{
		// The database must be loaded before either branch reads it from Database.
		FileFormatHandler.readFile();
		if (Global.isResultStored)
			transposeInMemory();
		else
			transpose();
		// Runs after both branches so the output keeps the file type of the input.
		convertFileType();
	}

	public void transpose() {
		//we fetch the database currently loaded
		Vector<BitSet> tempDatabase = Database.getDatabase();
		Vector<String> tempObjectNames = Database.getObjectNames();
		Vector<String> tempAttributeNames = Database.getAttributeNames();
		
		System.out.println("# Output format: .rcf");
		System.out.println("[Relational Context]");
		System.out.println("Default Name");
		System.out.println("[Binary Relation]");
		System.out.println("transposed data set");
		int i;
		// Index 0 of each name list is skipped, and the last name is printed without a trailing
		// separator. Each list needs at least two entries.
		for (i = 1; i < tempAttributeNames.size()-1; i++)
			System.out.print(tempAttributeNames.get(i)+" | ");
		System.out.println(tempAttributeNames.get(i));
		for (i = 1; i < tempObjectNames.size()-1; i++)
			System.out.print(tempObjectNames.get(i)+" | ");
		System.out.println(tempObjectNames.get(i));
		
		int j;
		// Each output row is one original attribute from 1 onward, and each column is one original
		// object, printed as 1 or 0.
		for (j = 1; j < tempAttributeNames.size(); j++) {
			for (i = 0; i < tempDatabase.size(); i++) {
				if (tempDatabase.get(i).get(j))
					System.out.print("1 ");
				else
					System.out.print("0 ");
			}
			System.out.println();
		}
		System.out.println("[END Relational Context]");
	}
	
	public void transposeInMemory() {
		//we fetch the database currently loaded
		Vector<BitSet> tempDatabase = Database.getDatabase();
		Vector<String> tempObjectNames = Database.getObjectNames();
		Vector<String> tempAttributeNames = Database.getAttributeNames();
		
		//then to transpose the final result, it's as simple as this
		Database.setDatabase(transpose(tempDatabase, tempObjectNames, tempAttributeNames),1);
		Database.setAttributeNames(tempObjectNames);
		Database.setObjectNames(tempAttributeNames);
	}
	
	/**
	 * This method transposes a database given as a Vector.
	 * @param database the original database
	 * @param objectNames the object names
	 * @param attributeNames the attribute names
	 * @return the transposed database
	 */
	public static Vector<BitSet> transpose(Vector<BitSet> database, Vector<String> objectNames, Vector<String> attributeNames) {
		//instantiates the new transposed database
		Vector<BitSet> transposedDatabase = new Vector<BitSet>();
		
		// There is one row per attribute except bit 0, which holds the label and so is not an
		// attribute.
		for (int j = 0; j < attributeNames.size()-1; j++)
			transposedDatabase.add(new BitSet());
		
		
		//one iteration for each original object
		for (int i = 0; i < database.size(); i++) {
			BitSet currentObject = database.get(i);
			//one iteration for each (true) attribute
			for (int j = currentObject.nextSetBit(1); j >= 0; j=currentObject.nextSetBit(j+1)) {
				//we append the value to the transposed database:
				//attribute j becomes row j-1, and object i becomes column i+1
				//(column 0 is reserved for object labels)
				transposedDatabase.get(j-1).set(i+1);
			}
		}
		
		//we have finished our transposition 
		return transposedDatabase;
	}
	
	public void convertFileType() {
		Database.setConvertFileType(Database.getDatabaseFileType());
	}

}
