package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.preproc.transformer.coding.CrossedCoding;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

import java.util.BitSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs CrossedCoding on the toy dataset with lo = [0,12[ and hi = [12,30], the result kept in
 * Database: each pair of consecutive columns gives lo/lo, lo/hi, hi/lo and hi/hi.
 */
public class CrossedCodingInMemoryTest {
	/**
	 * Slot 0 stays null, as Database.getAttributeNames() returns it, so names start at index 1.
	 */
	static Vector<String> headers = new Vector<String>();
	/** The expected rows, shared with the file test. */
	static Vector<BitSet> defaultRows = Tables.rows("10000100", "01000001", "10000100",
			"01000001", "00010010");
	/** In additive mode lo = [0,30], so every value lies in lo. */
	static Vector<BitSet> additiveRows = Tables.rows("10001100", "11001111", "10001100",
			"11001111", "11111010");

	static {
		headers.add(null);
		// Pairs run AT1/AT2 then AT2/AT3. Within a pair, the first modality is the outer loop, so
		// the order is lo/lo, lo/hi, hi/lo, hi/hi, matching the 8 bits of each row.
		for (int i = 1; i <= 2; i++) {
			for (String a : new String[] { "lo", "hi" }) {
				for (String b : new String[] { "lo", "hi" })
					headers.add("AT" + i + "_" + a + "/AT" + (i + 1) + "_" + b);
			}
		}
	}

	@BeforeClass
	public static void init() {
		// lo ends at 12 exclusively and hi starts there inclusively, so a value of 12 is coded hi,
		// never lo.
		IntervalCodingInMemoryTest.readToyDataset("lo:0:12:i:e", "hi:12:30:i:i");
	}

	@Before
	public void declare() {
		// Set before every test so the coded table lands in Database, where the assertions read
		// it.
		Global.getExtra().set(C.STORECORONTABLE);
		if (Database.getDatabase() != null)
			Database.getDatabase().clear();
	}

	@After
	public void clear() {
		// Keeps ADDITIVE, set by additiveValuesTest, from leaking into a test that runs after it.
		Global.getExtra().clear(C.ADDITIVE);
	}

	@Test
	public void defaultValuesTest() throws Exception {
		new CrossedCoding().start();
		// The first row, 10 9 12, is lo/lo for AT1/AT2 and lo/hi for AT2/AT3.
		Assert.assertEquals(defaultRows, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}

	@Test
	public void additiveValuesTest() throws Exception {
		Global.getExtra().set(C.ADDITIVE);
		new CrossedCoding().start();
		Assert.assertEquals(additiveRows, Database.getDatabase());
		Assert.assertEquals(headers, Database.getAttributeNames());
	}
}
