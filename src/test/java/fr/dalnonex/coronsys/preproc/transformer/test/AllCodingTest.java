/*
 * Groups the coding and cutting tests into one JUnit 4 suite, so running this class runs all of
 * them in the order of the list below. The class body is empty because the Suite runner takes
 * everything it needs from the SuiteClasses annotation. The coding tests come first and the
 * cutting tests follow. Each method is checked twice, once in memory and once through files. A new
 * test class runs under this suite only after it is imported and added to that list.
 */
package fr.dalnonex.coronsys.preproc.transformer.test;

import fr.dalnonex.coronsys.preproc.transformer.test.coding.CrossedCodingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.CrossedCodingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.DiffPercentMaxCodingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.DiffPercentMaxCodingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.InterOrdinalScalingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.InterOrdinalScalingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.IntervalCodingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.IntervalCodingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.MidRangeCodingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.MidRangeCodingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.MotamenyCodingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.MotamenyCodingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.NominalScalingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.NominalScalingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.OrdinalScalingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.OrdinalScalingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.PercentMaxCodingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.PercentMaxCodingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.SlopeCodingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.SlopeCodingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.SubintervalsCodingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.SubintervalsCodingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.XFoldCodingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.coding.XFoldCodingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.cutting.AmplitudeCuttingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.cutting.AmplitudeCuttingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.cutting.MeanDevCuttingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.cutting.MeanDevCuttingInMemoryTest;
import fr.dalnonex.coronsys.preproc.transformer.test.cutting.QuantileCuttingInFileTest;
import fr.dalnonex.coronsys.preproc.transformer.test.cutting.QuantileCuttingInMemoryTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/*
 * This is a test suite. It determines the tests to execute. 
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({
	// Every method keeps the same pairing: its in-memory test comes directly before its file-based
	// test. That gives fifteen pairs, twelve for coding and three for cutting. JUnit 4 runs these
	// classes one after another in the listed order, so moving an entry changes only when that
	// test runs, not whether it runs. A class taken out of this list stops running with the suite
	// but can still be run on its own as a normal test class.
	IntervalCodingInMemoryTest.class,
	IntervalCodingInFileTest.class,
	CrossedCodingInMemoryTest.class,
	CrossedCodingInFileTest.class,
	SlopeCodingInMemoryTest.class,
	SlopeCodingInFileTest.class,
	DiffPercentMaxCodingInMemoryTest.class,
	DiffPercentMaxCodingInFileTest.class,
	PercentMaxCodingInMemoryTest.class,
	PercentMaxCodingInFileTest.class,
	MidRangeCodingInMemoryTest.class,
	MidRangeCodingInFileTest.class,
	MotamenyCodingInMemoryTest.class,
	MotamenyCodingInFileTest.class,
	SubintervalsCodingInMemoryTest.class,
	SubintervalsCodingInFileTest.class,
	InterOrdinalScalingInMemoryTest.class,
	InterOrdinalScalingInFileTest.class,
	OrdinalScalingInMemoryTest.class,
	OrdinalScalingInFileTest.class,
	NominalScalingInMemoryTest.class,
	NominalScalingInFileTest.class,
	XFoldCodingInMemoryTest.class,
	XFoldCodingInFileTest.class,
	QuantileCuttingInMemoryTest.class,
	QuantileCuttingInFileTest.class,
	AmplitudeCuttingInMemoryTest.class,
	AmplitudeCuttingInFileTest.class,
	MeanDevCuttingInMemoryTest.class,
	MeanDevCuttingInFileTest.class
})
public class AllCodingTest
{
}
