/*
 * Runs NominalScaling over the interordinal test data with its output sent to tmp/test.rcf, reads
 * the file back into the static Database and checks one bit per distinct column value. Class setup
 * loads the data into Global once. Each test builds a coding, redirects its output and empties
 * Database. After each test the file is deleted and System.out is restored. The rounding test
 * builds its own two-row table and rounds it before coding.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.NominalScaling;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class NominalScalingInFileTest {
    /** Class on which we perform test */
    private NominalScaling coding = null;
    /**
     * m3 lists 4.0, 5.0, 6.0 and 8.0, with no 7.0, so it takes four columns while m1 and m2 take
     * three; every value is written with its decimal part.
     */
    private static Vector<String> expectedHeaders = null;
    /**
     * Captured again in init, so clear can put back the stream that was current when the class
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
        expected = new Vector<BitSet>();
        coding = new NominalScaling();
        // Output goes to the file, so each test has to read it back before Database holds
        // anything.
        coding.redirectOutput("tmp/test.rcf");
        if (Database.getDatabase() != null)
            Database.getDatabase().clear();
    }

    @After
    public void clear() {
        // Puts back the System.out saved in init, so a redirection made for one test does not
        // carry into the next.
        System.setOut(originalOut);
        coding = null;
        // Removing the file keeps one test from reading another's output.
        new File("tmp/test.rcf").delete();
    }

    @Test
    public void defaultValuesTest() throws Exception {
        coding.start();
        // Database is filled by reading the file written by start.
        FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
        // Groups of 3, 3 and 4 bits for m1, m2 and m3, each with exactly one bit set: 0101000010
        // is m1=5.0, m2=7.0 and m3=6.0.
        expected.add(SetOp.StringToBitSetFromOne("0101000010"));
        expected.add(SetOp.StringToBitSetFromOne("0010101000"));
        expected.add(SetOp.StringToBitSetFromOne("1000100100"));
        expected.add(SetOp.StringToBitSetFromOne("1000010001"));
        expected.add(SetOp.StringToBitSetFromOne("0100100100"));
        Assert.assertEquals(expected, Database.getDatabase());
        Assert.assertEquals(expectedHeaders, Database.getAttributeNames());
    }

    @Test
    public void roundedNegativeValuesRoundAwayFromZero() throws Exception {
        // Data.round() keeps Global.getRounder(), 1, digit.
        Tables.code(() -> {
            // Rounding runs before the coding, so headers are built from the rounded values.
            Global.getData().round();
            new NominalScaling().start();
        }, "id\tx", "o1\t-3.17", "o2\t2.345");
        FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
        // -3.17 rounds to -3.2 and 2.345 to 2.3 at one digit, and those rounded texts follow the
        // null slot as the two headers.
        Assert.assertEquals(Arrays.asList(null, "x=-3.2", "x=2.3"), Database.getAttributeNames());
    }
}
