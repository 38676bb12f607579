/*
 * Checks that the negator complements each row and puts '~' before each attribute name, and that
 * negating that output again restores the plain names and the original rows in Database.
 */
package fr.dalnonex.coronsys.preproc.negator;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the negator as its Main does, on a context of 3 objects and 4 attributes.
 */
public class NegatorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the context to a temporary file and runs the negator on it with the standard output
	 * captured; the real output is restored even when the run throws.
	 */
	private String negate(String context) throws Exception {
		File input = folder.newFile();
		Files.write(input.toPath(), context.getBytes());
		PrintStream originalOut = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setOut(new PrintStream(output));
		try {
			new Main().start(new String[] { input.getPath() });
		} finally {
			System.setOut(originalOut);
		}
		return output.toString();
	}

	@Test
	public void negatingTwiceGivesBackTheContext() throws Exception {
		// The comment line and the blank-separated second row check that both row forms are read
		// alike.
		String negated = negate("# a comment\n[Relational Context]\nDefault Name\n[Binary Relation]\nsmall\n"
				+ "o1 | o2 | o3\na | b | c | d\n1010\n0 1 1 0\n1101\n[END Relational Context]\n");
		// The rows 1010, 0110 and 1101 complement to 0101, 1001 and 0010, each printed as digits
		// followed by a blank.
		Assert.assertTrue(negated.contains("~a | ~b | ~c | ~d\n0 1 0 1 \n1 0 0 1 \n0 0 1 0 \n"));

		negate(negated);
		Assert.assertEquals(Arrays.asList(null, "a", "b", "c", "d"), Database.getAttributeNames());
		Assert.assertEquals(Arrays.asList(null, "o1", "o2", "o3"), Database.getObjectNames());
		Assert.assertEquals(new Vector<>(Arrays.asList(SetOp.StringToBitSetFromOne("1010"),
				SetOp.StringToBitSetFromOne("0110"), SetOp.StringToBitSetFromOne("1101"))), Database.getDatabase());
	}
}
