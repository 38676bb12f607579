package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.core.Data;
import fr.dalnonex.coronsys.preproc.transformer.core.Statistics;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

/**
 * Runs a coding on a small tab-separated table given line by line, read as the transformer reads
 * its input, and then gives the test class back the data that it had read.
 */
public class Tables {
	/**
	 * Turns each bit string into a BitSet, in order, giving the Vector<BitSet> shape that Database
	 * is compared with.
	 */
	public static Vector<BitSet> rows(String... rows) {
		Vector<BitSet> result = new Vector<BitSet>();
		for (String row : rows)
			result.add(SetOp.StringToBitSetFromOne(row));
		return result;
	}

	/**
	 * The temp file is deleted and the previous Data and Statistics restored even if the coding
	 * throws.
	 */
	public static void code(Runnable coding, String... lines) throws IOException {
		Data previous = Global.getData();
		File file = File.createTempFile("table", ".dataset");
		try {
			Files.write(file.toPath(), Arrays.asList(lines));
			Global.setInput(file.getPath());
			int[] indexes = IoTools.inferIndexes(file);
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.setData(new DataReader().getData());
			// Cleared before the run so figures from the previously loaded data do not carry over.
			Statistics.reset();
			coding.run();
		} finally {
			file.delete();
			Global.setData(previous);
			Statistics.reset();
		}
	}
}
