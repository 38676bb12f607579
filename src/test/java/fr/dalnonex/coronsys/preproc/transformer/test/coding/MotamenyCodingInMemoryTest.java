/*
 * Checks that MotamenyCoding stores the expected rows, attribute names and object names in the
 * static Database when run over a numeric dataset. Class setup loads the data into Global with
 * noise 0.5 and the STORECORONTABLE flag set. Before each test the flag is set again and Database
 * is emptied, so the assertions see only that test's rows. Two tests build small tables of their
 * own through Tables.code instead of using the loaded dataset.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.MotamenyCoding;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MotamenyCodingInMemoryTest {
    /** Class on which we perform test */
    private MotamenyCoding coding;
    /** Expected header vector after building boolean table */
    private static Vector<String> expectedHeaders;
    /** Vector we expect to be resulting building */
    private Vector<BitSet> expected = null;

    @BeforeClass
    public static void init() {
        try {
            Global.reset();
            Global.getExtra().set(C.STORECORONTABLE);
            Global.setInput("./sample/numeric/motameny.dataset");

            int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
            Global.setColumnId(indexes[0]);
            Global.setColumnStart(indexes[1]);
            Global.setColumnEnd(indexes[2]);
            // The o3 row in objectNamesStartAfterTheNullSlot is measured against this noise value
            // and is left out of the stored objects.
            Global.setNoise(0.5);

            DataReader reader = new DataReader();
            Global.setData(reader.getData());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @BeforeClass
    public static void setHeaders() {
        expectedHeaders = new Vector<>();
        expectedHeaders.add(null);
        for (int i = 1; i <= 3; i++) {
            expectedHeaders.add(new StringBuilder("AT").append(i).append("<=tg").toString());
            expectedHeaders.add(new StringBuilder("AT").append(i).append(">tg").toString());
        }
    }

    @Before
    public void declare() {
        coding = new MotamenyCoding();
        // Global is static and shared by all tests, so the flag is set again even though init
        // already set it.
        Global.getExtra().set(C.STORECORONTABLE);
        expected = new Vector<>();
        // Database can be null before any coding has stored a table.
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
        // Two columns per attribute, and every expected row sets exactly one of each pair: 100110
        // is AT1<=tg, AT2>tg and AT3<=tg.
        expected.add(SetOp.StringToBitSetFromOne("101001"));
        expected.add(SetOp.StringToBitSetFromOne("100110"));
        expected.add(SetOp.StringToBitSetFromOne("100101"));
        expected.add(SetOp.StringToBitSetFromOne("100101"));
        expected.add(SetOp.StringToBitSetFromOne("010110"));
        Assert.assertEquals(expected, Database.getDatabase());
        Assert.assertEquals(expectedHeaders, Database.getAttributeNames());
    }

    @Test
    public void objectNamesStartAfterTheNullSlot() throws Exception {
        // o3's widest gap, 0.3, is below twice the noise.
        Tables.code(() -> new MotamenyCoding().start(), "id\tA\tB\tC", "o1\t1\t5\t9", "o2\t2\t8\t3", "o3\t1\t1.2\t1.5");
        // Object names keep the same null slot 0 as attribute names, so o1 sits at index one, and
        // o3 is absent.
        Assert.assertEquals(Arrays.asList(null, "o1", "o2"), Database.getObjectNames());
    }

    @Test
    public void missingCellSetsNoBit() throws Exception {
        // The threshold is 5; B is missing, so neither B<=tg nor B>tg is set.
        Tables.code(() -> new MotamenyCoding().start(), "id\tA\tB\tC", "o1\t1\t\t9");
        // o1 has A=1 and C=9 against the threshold 5, so the pairs read 10 for A, 00 for B and 01
        // for C.
        Assert.assertEquals(Tables.rows("100001"), Database.getDatabase());
    }
}
