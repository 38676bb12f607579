/*
 * Runs the transformer end to end on numeric tables and checks the binary context it produces by
 * loading that context into Database. Two tests call Main inside this JVM through transform, which
 * captures the printed RCF text and reads it back. The other two launch a separate JVM through
 * start, which also lets them check the exit status and everything the process wrote.
 */
package fr.dalnonex.coronsys.preproc.transformer;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the transformer from its command line on the toy dataset and reads back the RCF context
 * that it prints.
 */
public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Global.reset runs first so that options left by an earlier test do not carry into this run.
	 */
	private void transform(String... args) throws Exception {
		Global.reset();
		PrintStream originalOut = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setOut(new PrintStream(output));
		try {
			new Main().start(args);
		} finally {
			System.setOut(originalOut);
		}
		// The captured bytes are written to a real file because readRcfFile reads only from a file
		// name.
		File result = folder.newFile();
		Files.write(result.toPath(), output.toByteArray());
		FileFormatHandler.readRcfFile(result.getPath(), new BitSet());
	}

	private static Vector<BitSet> rows(String... rows) {
		Vector<BitSet> result = new Vector<BitSet>();
		for (String row : rows)
			result.add(SetOp.StringToBitSetFromOne(row));
		return result;
	}

	@Test
	public void percentMaxFromTheCommandLine() throws Exception {
		// 70% of the maximum of each row: 8.4 for 10 9 12
		transform("-m", "percmax", "-c", "auto", "-p", "70", "sample/numeric/toy.dataset");
		Assert.assertEquals(Arrays.asList(null, "o1", "o2", "o3", "o4", "o5"), Database.getObjectNames());
		Assert.assertEquals(Arrays.asList(null, "AT1", "AT2", "AT3"), Database.getAttributeNames());
		Assert.assertEquals(rows("111", "011", "011", "011", "110"), Database.getDatabase());
	}

	@Test
	public void referentColumnDividesTheOthers() throws Exception {
		// AT2/AT1 and AT3/AT1: 0.9 1.2, 1.5 2.125, 1.1 1.5, 7.33 8.33, 1.07 0.71
		transform("-m=interval", "-c=auto", "-i", "lo:0:2:i:e,hi:2:10:i:i", "-ref", "1", "sample/numeric/toy.dataset");
		// AT1 is the divisor and gives no attribute of its own. lo is [0,2[ and hi is [2,10], so
		// the first row's 0.9 and 1.2 both fall in lo and give 1010.
		Assert.assertEquals(Arrays.asList(null, "AT2_lo", "AT2_hi", "AT3_lo", "AT3_hi"), Database.getAttributeNames());
		Assert.assertEquals(rows("1010", "1001", "1010", "0101", "1010"), Database.getDatabase());
	}

	@Test
	public void meanDevCutsAColumnOfEqualValues() throws Exception {
		// A has no deviation and keeps one interval; B (mean 2, deviation 0.82) is cut at 1.59 and 2.41.
		File output = start(0, "-m", "interval", "-c", "auto", "-i", "meandev",
				table("id\tA\tB", "o1\t5\t1", "o2\t5\t2", "o3\t5\t3"));
		FileFormatHandler.readRcfFile(output.getPath(), new BitSet());
		Assert.assertEquals(Arrays.asList(null, "A_I1", "B_I1", "B_I2", "B_I3"), Database.getAttributeNames());
		// Every row holds A_I1. B's values 1, 2 and 3 fall below 1.59, between the two cuts and
		// above 2.41, which sets items 2, 3 and 4 in turn.
		Assert.assertEquals(rows("1100", "1010", "1001"), Database.getDatabase());
	}

	@Test
	public void unreadableInputStopsTheRun() throws Exception {
		// A table with no line of values.
		String input = table("id\tA\tB");
		File output = start(255, "-m", "nominal", "-c", "auto", input);
		// The error text reaches this file because start merges the error stream into the output.
		Assert.assertEquals(Arrays.asList("Error: " + input + ": this file cannot be read as a table."),
				Files.readAllLines(output.toPath()));
	}

	private String table(String... lines) throws Exception {
		File input = folder.newFile();
		Files.write(input.toPath(), Arrays.asList(lines));
		return input.getPath();
	}

	/**
	 * Starts the transformer in its own JVM as the README does, checks its exit status and gives
	 * back the file that holds what it printed.
	 */
	private File start(int status, String... args) throws Exception {
		// The command must run from the project directory: it uses the compiled classes in
		// target/classes and every jar in target/dependency through the classpath wildcard.
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				"target/classes" + File.pathSeparator + "target/dependency/*", Main.class.getName()));
		command.addAll(Arrays.asList(args));
		File output = folder.newFile();
		Process run = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
		// A run that takes longer than 30 seconds is killed, so a hung transformer cannot block
		// the test.
		if (!run.waitFor(30, TimeUnit.SECONDS))
			run.destroyForcibly();
		Assert.assertEquals("exit status", status, run.waitFor());
		return output;
	}
}
