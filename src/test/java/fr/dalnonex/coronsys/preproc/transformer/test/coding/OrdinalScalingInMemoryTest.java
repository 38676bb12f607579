/*
 * Checks that OrdinalScaling stores, in the static Database, one column per threshold of each
 * attribute, with a row setting every threshold its value reaches. Class setup loads the
 * interordinal test data into Global once, with the STORECORONTABLE flag set. Each test sets the
 * flag again, builds a fresh coding and empties Database, then asserts straight from Database.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.OrdinalScaling;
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

public class OrdinalScalingInMemoryTest {
    /** Class on which we perform test */
    private OrdinalScaling coding = null;
    /**
     * Slot 0 is null, followed by three thresholds for m1, three for m2 and four for m3.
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
        expectedHeaders.add("m1>=4.0");
        expectedHeaders.add("m1>=5.0");
        expectedHeaders.add("m1>=6.0");
        expectedHeaders.add("m2>=7.0");
        expectedHeaders.add("m2>=8.0");
        expectedHeaders.add("m2>=9.0");
        expectedHeaders.add("m3>=4.0");
        expectedHeaders.add("m3>=5.0");
        expectedHeaders.add("m3>=6.0");
        expectedHeaders.add("m3>=8.0");
    }

    @Before
    public void declare() {
        // Global is static and shared, so the flag is set again before each test.
        Global.getExtra().set(C.STORECORONTABLE);
        expected = new Vector<BitSet>();
        // Database can be null before any coding has stored a table.
        coding = new OrdinalScaling();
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
        // Each group is ones then zeros: 1001111111 reads as 100, 111 and 1111, so that row
        // reaches only m1>=4.0 but every m2 and m3 threshold.
        expected.add(SetOp.StringToBitSetFromOne("1101001110"));
        expected.add(SetOp.StringToBitSetFromOne("1111101000"));
        expected.add(SetOp.StringToBitSetFromOne("1001101100"));
        expected.add(SetOp.StringToBitSetFromOne("1001111111"));
        expected.add(SetOp.StringToBitSetFromOne("1101101100"));
        Assert.assertEquals(expected, Database.getDatabase());
        Assert.assertEquals(expectedHeaders, Database.getAttributeNames());
    }
}
