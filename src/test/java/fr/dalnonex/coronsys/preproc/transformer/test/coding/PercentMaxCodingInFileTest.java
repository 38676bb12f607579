/*
 * Runs PercentMaxCoding over the toy dataset with the percentage set to 0.7 and its output sent to
 * tmp/test.rcf, then reads the file back into the static Database to check rows and names, both as
 * written and with the REVERT flag on. Class setup loads the data into Global once. Each test
 * builds a coding, redirects its output and empties Database. After each test REVERT is cleared,
 * System.out is restored and the file is deleted.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.PercentMaxCoding;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.BitSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PercentMaxCodingInFileTest {
    /** Class on which we perform test */
    private PercentMaxCoding coding;
    /**
     * Slot 0 is null and AT1 to AT3 follow, one plain header per attribute with no threshold text.
     */
    private static Vector<String> expectedHeaders;
    /**
     * Captured again in init, so clear can restore the stream that was current when the class
     * started.
     */
    private static PrintStream originalOut = System.out;

    /** Vector we expect to be resulting building */
    private Vector<BitSet> expected = null;

    @BeforeClass
    public static void init() {
        originalOut = System.out;
        try {
            Global.reset();

            Global.setInput("./sample/numeric/toy.dataset");
            int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
            Global.setColumnId(indexes[0]);
            Global.setColumnStart(indexes[1]);
            Global.setColumnEnd(indexes[2]);
            // Both expected tables below depend on this 0.7 value being in Global before any
            // coding starts.
            Global.setXPercentage(0.7);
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
        for (int i = 1; i <= 3; i++) {
            expectedHeaders.add(new StringBuilder("AT").append(i).toString());
        }
    }

    @Before
    public void declare() {
        coding = new PercentMaxCoding();
        // Output goes to the file, which readResults loads before each assertion.
        coding.redirectOutput("tmp/test.rcf");
        expected = new Vector<BitSet>();
        if (Database.getDatabase() != null)
            Database.getDatabase().clear();
    }

    @After
    public void clear() {
        // Global is static, so REVERT set by revertValuesTest would otherwise stay on for the next
        // test.
        Global.getExtra().clear(C.REVERT);
        // Restores the System.out saved in init, so one test's redirection does not reach the
        // next.
        System.setOut(originalOut);
        coding = null;
        new File("tmp/test.rcf").delete();
    }

    /**
     * Fills Database from the file the coding wrote; every test has to call it after start and
     * before asserting.
     */
    private static void readResults() {
        FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
    }

    @Test
    public void defaultValuesTest() throws Exception {
        coding.start();
        readResults();
        // Each string has one character per attribute, AT1 to AT3.
        expected.add(SetOp.StringToBitSetFromOne("111"));
        expected.add(SetOp.StringToBitSetFromOne("011"));
        expected.add(SetOp.StringToBitSetFromOne("011"));
        expected.add(SetOp.StringToBitSetFromOne("011"));
        expected.add(SetOp.StringToBitSetFromOne("110"));
        Assert.assertEquals(expected, Database.getDatabase());
        Assert.assertEquals(expectedHeaders, Database.getAttributeNames());
    }

    @Test
    public void revertValuesTest() throws Exception {
        // The flag is set before start, so the coding runs with REVERT on.
        Global.getExtra().set(C.REVERT);
        coding.start();
        readResults();
        // The reverted rows are not the bitwise complement of the default ones: the second row is
        // 011 by default and 000 reverted, and the fifth is 110 and 100.
        expected.add(SetOp.StringToBitSetFromOne("100"));
        expected.add(SetOp.StringToBitSetFromOne("000"));
        expected.add(SetOp.StringToBitSetFromOne("100"));
        expected.add(SetOp.StringToBitSetFromOne("011"));
        expected.add(SetOp.StringToBitSetFromOne("100"));
        Assert.assertEquals(expected, Database.getDatabase());
        Assert.assertEquals(expectedHeaders, Database.getAttributeNames());
    }
}
