package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.preproc.transformer.coding.IntervalCoding;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.util.BitSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs IntervalCoding on the toy dataset with the explicit intervals of IntervalCoding.main,
 * w = [0,5[ and s = [5,10[, the result kept in Database.
 */
public class IntervalCodingInMemoryTest {
	static Vector<String> headers = new Vector<String>();
	/** The expected rows of the default and additive modes, shared with the file test. */
	static Vector<BitSet> defaultRows = Tables.rows("000100", "010000", "000000", "100000", "000000");
	/** In additive mode, w runs up to the end of s: [0,10[. */
	static Vector<BitSet> additiveRows = Tables.rows("001100", "110000", "000000", "100000", "000000");

	static {
		// Names run per column, w before s, giving the 6 bits of each row.
		headers.add(null);
		for (int i = 1; i <= 3; i++) {
			headers.add("AT" + i + "_w");
			headers.add("AT" + i + "_s");
		}
	}

	/**
	 * Reads the toy dataset with the intervals "name:begin:end:i|e,...", as Main's -i gives them.
	 */
	static void readToyDataset(String... intervals) {
		// Each interval needs exactly 5 ':' fields. Fewer throws ArrayIndexOutOfBoundsException,
		// and a bad number throws NumberFormatException; neither is wrapped.
		try {
			Global.reset();
			Global.setInput("./sample/numeric/toy.dataset");
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			// Modality i pairs with the i-th entry of each threshold list, so the order of the
			// arguments is the order of the names.
			Global.setModalities(new String[intervals.length]);
			for (int i = 0; i < intervals.length; i++) {
				String[] interval = intervals[i].split(":");
				Global.getModalities()[i] = interval[0];
				Global.getBegingThresholds().add(Double.parseDouble(interval[1]));
				Global.getEndingThresholds().add(Double.parseDouble(interval[2]));
				// Only "i" makes a bound inclusive. Any other text makes it exclusive.
				Global.getAreBegingInclusive().add(interval[3].equals("i"));
				Global.getAreEndingInclusive().add(interval[4].equals("i"));
			}
			Global.setData(new DataReader().getData());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@BeforeClass
	public static void init() {
		readToyDataset("w:0:5:i:e", "s:5:10:i:e");
	}

	@Before
	public void declare() {
		Global.getExtra().set(C.STORECORONTABLE);
		if (Database.getDatabase() != null)
			Database.getDatabase().clear();
	}

	@After
	public void clear() {
		// Put back after overlappingValuesTest so later tests do not run with widened intervals.
		Global.setOverlappingPercentage(-1.0);
		Global.getExtra().clear(C.ADDITIVE);
	}

	@Test
	public void defaultValuesTest() throws Exception {
		new IntervalCoding().start();
		// An end is excluded: 10 lies in neither interval.
		Assert.assertEquals(defaultRows, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}

	@Test
	public void additiveValuesTest() throws Exception {
		// In additive mode w becomes [0,10[, so a value in s also sets w.
		Global.getExtra().set(C.ADDITIVE);
		new IntervalCoding().start();
		Assert.assertEquals(additiveRows, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}

	@Test
	public void overlappingValuesTest() throws Exception {
		// Bounds scaled by 0.5 and 1.5: w = [0,7.5[ and s = [2.5,15[.
		Global.setOverlappingPercentage(0.5);
		new IntervalCoding().start();
		Assert.assertEquals(Tables.rows("010101", "010100", "010100", "110000", "010001"), Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}

	@Test
	public void overlappingWidensNegativeBounds() throws Exception {
		// [-10,-5[ widens to [-15,-2.5[ and [-5,0] to [-7.5,0].
		readToyDataset("n:-10:-5:i:e", "p:-5:0:i:i");
		// Set again after readToyDataset, which starts with Global.reset.
		Global.getExtra().set(C.STORECORONTABLE);
		Global.setOverlappingPercentage(0.5);
		try {
			Tables.code(() -> new IntervalCoding().start(), "id\tA", "o1\t-6", "o2\t-4", "o3\t-1");
		} finally {
			// Restores the toy intervals even when coding throws, so later tests see w and s
			// again.
			init();
		}
		// -6 and -4 lie in both [-15,-2.5[ and [-7.5,0]. -1 is not below -2.5, so only p is set.
		Assert.assertEquals(Tables.rows("11", "11", "01"), Database.getDatabase());
	}
}
