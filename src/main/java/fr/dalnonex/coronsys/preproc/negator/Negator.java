package fr.dalnonex.coronsys.preproc.negator;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

public class Negator {
	private boolean prefixNames=true;

	/**
	 * Reads the database, replaces each transaction with its complement, renames attributes and
	 * writes the result.
	 */
	public void start() {
		FileFormatHandler.readFile();

		// The negated rows replace the database before it is marked inverted, so later steps see
		// only the flipped data.
		Database.setDatabase(negate(), 1);
		Database.setDbInverted();
		// The output keeps the same file type as the input database.
		convertFileType();
		if(prefixNames){
			Database.addPrefixToAttributeNames('~');
			// Prefixing every attribute with '~' turns an already negated name like "~a" into
			// "~~a"; this call then strips the double marker so negating twice restores the plain
			// names.
			Database.removeDoubleNegationsFromAttributeNames('~');
		}

		FileFormatHandler.writeFile();
	}

	/**
	 * Returns one BitSet per transaction, in input order; an empty database gives an empty vector.
	 */
	public Vector<BitSet> negate() {
		Vector <BitSet> inputDb = Database.getDatabase();
		Vector <BitSet> outputDb = new Vector<BitSet>();
		BitSet transactionBitSet;
		int attributeNamesSize=Database.getAttributeNamesSize();
		Enumeration<BitSet> e = inputDb.elements();

		while(e.hasMoreElements()){
			transactionBitSet=e.nextElement();

			// the transaction is inverted in place
			// The flip mutates the BitSet held by the input database, so the input and output
			// vectors share the same objects; bit 0 is left untouched and only bits 1 to
			// attributeNamesSize-1 are inverted.
			transactionBitSet.flip( 1, attributeNamesSize );
			outputDb.add(transactionBitSet);
		}
		return outputDb;
	}


	public void convertFileType() {
		Database.setConvertFileType(Database.getDatabaseFileType());
	}
}
