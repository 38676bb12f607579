/*
 * Checks the transposer by running its Main on an RCF context with 3 objects and 4 attributes. The
 * printed output is captured into a file, parsed back with FileFormatHandler.readRcfFile and
 * checked in Database. Transposing once swaps objects and attributes. Transposing the result again
 * must give back the first names and rows.
 */
package fr.dalnonex.coronsys.preproc.transposer;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.SetOp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the transposer as its Main does, on a context of 3 objects and 4 attributes.
 */
public class TransposerTest {
	/**
	 * JUnit creates a fresh folder for each test and deletes it afterwards, together with the
	 * files made in it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Transposes the context in file and returns the file that holds the printed result.
	 */
	private File transpose(File file) throws Exception {
		// Main prints its result, so standard output is captured in a byte buffer, and the finally
		// block restores it even if start throws.
		PrintStream originalOut = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setOut(new PrintStream(output));
		try {
			new Main().start(new String[] { file.getPath() });
		} finally {
			System.setOut(originalOut);
		}
		// The captured text is written to a file because readRcfFile takes a path.
		File result = folder.newFile();
		Files.write(result.toPath(), output.toByteArray());
		return result;
	}

	private static Vector<BitSet> rows(String... rows) {
		Vector<BitSet> result = new Vector<BitSet>();
		for (String row : rows)
			result.add(SetOp.StringToBitSetFromOne(row));
		return result;
	}

	@Test
	public void transposingTwiceGivesBackTheContext() throws Exception {
		File input = folder.newFile();
		// Rows are per object: o1 has a and c, o2 has b and c, o3 has a, b and d.
		Files.write(input.toPath(), ("[Relational Context]\nDefault Name\n[Binary Relation]\nsmall\n"
				+ "o1 | o2 | o3\na | b | c | d\n1010\n0110\n1101\n[END Relational Context]\n").getBytes());

		File transposed = transpose(input);
		FileFormatHandler.readRcfFile(transposed.getPath(), new BitSet());
		Assert.assertEquals(Arrays.asList(null, "a", "b", "c", "d"), Database.getObjectNames());
		Assert.assertEquals(Arrays.asList(null, "o1", "o2", "o3"), Database.getAttributeNames());
		// Row j now lists the objects that have attribute j: a is held by o1 and o3, giving 101.
		Assert.assertEquals(rows("101", "011", "110", "001"), Database.getDatabase());

		// The second pass transposes the transposed file, so the original names and rows must come
		// back.
		FileFormatHandler.readRcfFile(transpose(transposed).getPath(), new BitSet());
		Assert.assertEquals(Arrays.asList(null, "o1", "o2", "o3"), Database.getObjectNames());
		Assert.assertEquals(Arrays.asList(null, "a", "b", "c", "d"), Database.getAttributeNames());
		Assert.assertEquals(rows("1010", "0110", "1101"), Database.getDatabase());
	}
}
