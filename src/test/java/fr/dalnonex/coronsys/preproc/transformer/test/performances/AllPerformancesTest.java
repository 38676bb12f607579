/*
 * Runs the ArrayListVersusSortedSet timing test as a single JUnit suite.
 */
package fr.dalnonex.coronsys.preproc.transformer.test.performances;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({
	ArrayListVersusSortedSet.class
})
public class AllPerformancesTest {

}
