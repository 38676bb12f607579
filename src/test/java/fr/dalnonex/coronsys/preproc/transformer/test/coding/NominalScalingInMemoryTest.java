/*
 * Checks that NominalScaling stores, in the static Database, one column for each distinct value of
 * each attribute, with a single bit set per attribute in every row. Class setup loads the
 * interordinal test data into Global once, with the STORECORONTABLE flag set. Each test sets the
 * flag again, builds a fresh coding and empties Database before running it. Results are asserted
 * straight from Database, with no file read back.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.NominalScaling;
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

public class NominalScalingInMemoryTest {
    /** Class on which we perform test */
    private NominalScaling coding = null;
    /**
     * Slot 0 is null; m1 and m2 have three values each and m3 has four (4.0, 5.0, 6.0, 8.0),
     * giving ten columns in all.
     */
    private static Vector<String> expectedHeaders = null;

    /** Vector we expect to be resulting building */
    private Vector<BitSet> expected = null;

    @BeforeClass
    public static void init() {
        try {
            Global.reset();
            Global.getExtra().set(C.STORECORONTABLE);
            Global.setInput("./sample/numeric/interordinal.test");

            int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
            Global.setColumnId(indexes[0]);
            Global.setColumnStart(indexes[1]);
            Global.setColumnEnd(indexes[2]);

            DataReader reader = new DataReader();
            Global.setData(reader.getData());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @BeforeClass
    public static void setHeaders() {
        expectedHeaders = new Vector<String>();
        expectedHeaders.add(null);
        expectedHeaders.add("m1=4.0");
        expectedHeaders.add("m1=5.0");
        expectedHeaders.add("m1=6.0");
        expectedHeaders.add("m2=7.0");
        expectedHeaders.add("m2=8.0");
        expectedHeaders.add("m2=9.0");
        expectedHeaders.add("m3=4.0");
        expectedHeaders.add("m3=5.0");
        expectedHeaders.add("m3=6.0");
        expectedHeaders.add("m3=8.0");
    }

    @Before
    public void declare() {
        // Global is static and shared, so the flag is set again before each test rather than
        // trusted from init.
        Global.getExtra().set(C.STORECORONTABLE);
        expected = new Vector<BitSet>();
        // Database can be null before any coding has stored a table.
        coding = new NominalScaling();
        if (Database.getDatabase() != null)
            Database.getDatabase().clear();
    }

    @After
    public void clear() {
        coding = null;
    }

    @Test
    public void defaultValuesTest() throws Exception {
        coding.start();
        // Groups of 3, 3 and 4 bits: 0010101000 is m1=6.0, m2=8.0 and m3=4.0.
        expected.add(SetOp.StringToBitSetFromOne("0101000010"));
        expected.add(SetOp.StringToBitSetFromOne("0010101000"));
        expected.add(SetOp.StringToBitSetFromOne("1000100100"));
        expected.add(SetOp.StringToBitSetFromOne("1000010001"));
        expected.add(SetOp.StringToBitSetFromOne("0100100100"));
        Assert.assertEquals(expected, Database.getDatabase());
        Assert.assertEquals(expectedHeaders, Database.getAttributeNames());
    }

    @Test
    public void decimalValuesMatchTheirHeader() throws Exception {
        Tables.code(() -> new NominalScaling().start(), "id\tx\ty", "o1\t2\t1.4", "o2\t2.5\t1.6", "o3\t3\t1.4");
        // x takes 2, 2.5 and 3 and y takes 1.4 and 1.6, giving columns x=2, x=2.5, x=3, y=1.4 and
        // y=1.6; o1 and o3 share y=1.4, so both set the fourth bit.
        Assert.assertEquals(Tables.rows("10010", "01001", "00110"), Database.getDatabase());
    }
}
