/*
 * Runs OrdinalScaling over the interordinal test data with its output sent to tmp/test.rcf, reads
 * the file back into the static Database and checks one column for each "at least this value"
 * threshold. Class setup loads the data into Global once. Each test builds a coding, redirects its
 * output and empties Database. After each test the file is deleted and System.out is restored.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.OrdinalScaling;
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

public class OrdinalScalingInFileTest {
    /** Class on which we perform test */
    private OrdinalScaling coding = null;
    /**
     * The thresholds are the same values a nominal coding of this data lists, written as >=, so m3
     * again has four columns.
     */
    private static Vector<String> expectedHeaders = null;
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
        expected = new Vector<BitSet>();
        coding = new OrdinalScaling();
        // Output goes to the file, which each test reads back before asserting.
        coding.redirectOutput("tmp/test.rcf");
        if (Database.getDatabase() != null)
            Database.getDatabase().clear();
    }

    @After
    public void clear() {
        // Puts back the System.out saved in init, so a redirection does not carry into the next
        // test.
        System.setOut(originalOut);
        coding = null;
        new File("tmp/test.rcf").delete();
    }

    @Test
    public void defaultValuesTest() throws Exception {
        coding.start();
        // Database is filled from the file that start wrote.
        FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());

        // Within each group the set bits come first, then zeros: 1101001110 reads as 110, 100 and
        // 1110, so m1 reaches 4.0 and 5.0, m2 only 7.0, and m3 4.0 to 6.0. Every group starts with
        // 1, because each value reaches its column's lowest threshold.
        expected.add(SetOp.StringToBitSetFromOne("1101001110"));
        expected.add(SetOp.StringToBitSetFromOne("1111101000"));
        expected.add(SetOp.StringToBitSetFromOne("1001101100"));
        expected.add(SetOp.StringToBitSetFromOne("1001111111"));
        expected.add(SetOp.StringToBitSetFromOne("1101101100"));
        Assert.assertEquals(expected, Database.getDatabase());
        Assert.assertEquals(expectedHeaders, Database.getAttributeNames());
    }

    @Test
    public void decimalValuesMatchTheirHeader() throws Exception {
        Tables.code(() -> new OrdinalScaling().start(), "id\tx\ty", "o1\t2\t1.4", "o2\t2.5\t1.6", "o3\t3\t1.4");
        // This test builds its own table, so it reads the file back before asserting.
        FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
        // o2 has x=2.5 and y=1.6, so it reaches x>=2 and x>=2.5 but not x>=3, and both y
        // thresholds, giving 110 then 11.
        Assert.assertEquals(Tables.rows("10010", "11011", "11110"), Database.getDatabase());
    }
}
