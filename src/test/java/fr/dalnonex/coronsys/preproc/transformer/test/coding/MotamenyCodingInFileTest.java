/*
 * Runs MotamenyCoding over a numeric dataset with its output sent to tmp/test.rcf, then reads that
 * file back into the static Database to check rows, attribute names and one written line. Class
 * setup loads the data into Global once, with noise 0.5. Each test builds a coding, redirects its
 * output and empties Database. Afterwards the file is deleted and System.out is put back.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.coron.helper.FileFormatHandler;
import fr.dalnonex.coronsys.coron.helper.SetOp;
import fr.dalnonex.coronsys.preproc.transformer.coding.MotamenyCoding;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.BitSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MotamenyCodingInFileTest {
    private MotamenyCoding coding;
    /**
     * Each attribute gets two headers, <=tg then >tg, after the null slot 0.
     */
    private static Vector<String> expectedHeaders;
    /**
     * Captured again in init, so clear restores the stream that was current when the class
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

            Global.setInput("./sample/numeric/motameny.dataset");
            int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
            Global.setColumnId(indexes[0]);
            Global.setColumnStart(indexes[1]);
            Global.setColumnEnd(indexes[2]);
            // In lastRowDroppedLeavesNoSeparator, o3 has values 1, 1.2 and 1.5, whose sorted gaps
            // are 0.2 and 0.3, and o3 does not appear in the written objects line.
            Global.setNoise(0.5);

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
            expectedHeaders.add(new StringBuilder("AT").append(i).append("<=tg").toString());
            expectedHeaders.add(new StringBuilder("AT").append(i).append(">tg").toString());
        }
    }

    @Before
    public void declare() {
        coding = new MotamenyCoding();
        // Output goes to this file instead of being stored in memory, which is why each test reads
        // it back before asserting.
        coding.redirectOutput("tmp/test.rcf");
        expected = new Vector<BitSet>();
        if (Database.getDatabase() != null)
            Database.getDatabase().clear();
    }

    @After
    public void clear() {
        // Puts back the System.out saved in init, so a redirection made for one test does not
        // carry into the next.
        System.setOut(originalOut);
        coding = null;
        // Removing the file keeps one test's output from being read by another.
        new File("tmp/test.rcf").delete();
    }

    @Test
    public void defaultValuesTest() throws Exception {
        coding.start();
        // Reading the file is what fills Database here, since the coding wrote its table to the
        // file.
        FileFormatHandler.readRcfFile("./tmp/test.rcf", new BitSet());
        // Six columns per row, two per attribute; every expected row sets exactly one bit of each
        // pair, so 101001 is AT1<=tg, AT2<=tg and AT3>tg.
        expected.add(SetOp.StringToBitSetFromOne("101001"));
        expected.add(SetOp.StringToBitSetFromOne("100110"));
        expected.add(SetOp.StringToBitSetFromOne("100101"));
        expected.add(SetOp.StringToBitSetFromOne("100101"));
        expected.add(SetOp.StringToBitSetFromOne("010110"));
        Assert.assertEquals(expected, Database.getDatabase());
        Assert.assertEquals(expectedHeaders, Database.getAttributeNames());
    }

    @Test
    public void lastRowDroppedLeavesNoSeparator() throws Exception {
        Tables.code(() -> new MotamenyCoding().start(), "id\tA\tB\tC", "o1\t1\t5\t9", "o2\t2\t8\t3", "o3\t1\t1.2\t1.5");
        // get(4) is the fifth line of the file, which must list only o1 and o2, with no separator
        // left behind after o2 where o3 would have been.
        Assert.assertEquals("o1 | o2", Files.readAllLines(Paths.get("tmp/test.rcf")).get(4));
    }
}
