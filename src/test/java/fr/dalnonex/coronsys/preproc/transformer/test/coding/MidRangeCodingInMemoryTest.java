/*
 * Checks that MidRangeCoding turns the shared toy dataset into the expected bit rows and attribute
 * names in the static Database. Class setup loads the data into Global once. Each test builds a
 * fresh coding, sets the STORECORONTABLE flag again and empties Database, so a test sees only the
 * rows it produced. Results are asserted straight from Database, with no file read back. The
 * REVERT flag that one test switches on is cleared after every test.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.MidRangeCoding;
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

public class MidRangeCodingInMemoryTest {
    /** Class on which we perform test */
    private MidRangeCoding coding;
    /**
     * Slot 0 is null and AT1 to AT3 follow, so names line up with attributes counted from one.
     */
    private static Vector<String> expectedHeaders;
    /** Vector we expect to be resulting building */
    private Vector<BitSet> expected = null;

    @BeforeClass
    public static void init() {
        try {
            Global.reset();
            Global.getExtra().set(C.STORECORONTABLE);
            Global.setInput("./sample/numeric/toy.dataset");

            // The three inferred indexes are stored, in this order, as the id column, the first
            // data column and the last data column, before the DataReader is built.
            int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
            Global.setColumnId(indexes[0]);
            Global.setColumnStart(indexes[1]);
            Global.setColumnEnd(indexes[2]);

            DataReader reader = new DataReader();
            Global.setData(reader.getData());
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, which fails the class setup and so
            // every test in it.
            throw new RuntimeException(e);
        }
    }

    @BeforeClass
    public static void setHeaders() {
        expectedHeaders = new Vector<>();
        expectedHeaders.add(null);
        for (int i = 1; i <= 3; i++) {
            expectedHeaders.add(new StringBuilder("AT").append(i).toString());
        }
    }

    @Before
    public void declare() {
        coding = new MidRangeCoding();
        // Global is static state shared by every test, so the flag is set again here even though
        // init already set it.
        Global.getExtra().set(C.STORECORONTABLE);
        expected = new Vector<>();
        // Database can still be null before any coding has run, hence the check before clearing.
        if (Database.getDatabase() != null)
            Database.getDatabase().clear();
    }

    @After
    public void clear() {
        // Without this, REVERT set by revertValuesTest would stay on for whichever test JUnit runs
        // next.
        Global.getExtra().clear(C.REVERT);
        coding = null;
    }

    @Test
    public void defaultValuesTest() throws Exception {
        coding.start();
        // Each string has one character per attribute, AT1 to AT3, in header order.
        expected.add(SetOp.StringToBitSetFromOne("001"));
        expected.add(SetOp.StringToBitSetFromOne("001"));
        expected.add(SetOp.StringToBitSetFromOne("001"));
        expected.add(SetOp.StringToBitSetFromOne("011"));
        expected.add(SetOp.StringToBitSetFromOne("110"));
        Assert.assertEquals(expected, Database.getDatabase());
        Assert.assertEquals(expectedHeaders, Database.getAttributeNames());
    }

    @Test
    public void revertValuesTest() throws Exception {
        Global.getExtra().set(C.REVERT);
        coding.start();
        expected.add(SetOp.StringToBitSetFromOne("100"));
        expected.add(SetOp.StringToBitSetFromOne("000"));
        expected.add(SetOp.StringToBitSetFromOne("100"));
        expected.add(SetOp.StringToBitSetFromOne("011"));
        expected.add(SetOp.StringToBitSetFromOne("100"));
        Assert.assertEquals(expected, Database.getDatabase());
        Assert.assertEquals(expectedHeaders, Database.getAttributeNames());
    }

    @Test
    public void negativeValuesTakeTheirOwnExtremes() throws Exception {
        // Middles -2 and -5 for the rows, -2.5, -3.5 and -4.5 for the columns.
        Tables.code(() -> new MidRangeCoding().start(), "id\tA\tB\tC", "r1\t-1\t-2\t-3", "r2\t-4\t-5\t-6");
        // Each expected row marks the values at or above its row middle: in r1, -1 and -2 reach -2
        // while -3 does not, and in r2, -4 and -5 reach -5 while -6 does not, giving 110 twice.
        Assert.assertEquals(Tables.rows("110", "110"), Database.getDatabase());
    }
}
