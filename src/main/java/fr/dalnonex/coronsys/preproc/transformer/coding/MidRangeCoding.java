/*
 * Supplies the two reference values that AbstractCompareCoding compares cells against: alpha is
 * the middle value of a row and beta the middle value of a column, both looked up by index in
 * precomputed Statistics arrays.
 */
package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.preproc.transformer.core.Statistics;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;

public class MidRangeCoding extends AbstractCompareCoding {

	@Override
	protected Double computeAlpha(int row) {

		// Alpha uses the per-row middle and beta the per-column middle, each taken from the
		// matching statistics object; swapping them would pick the wrong axis.
		return Statistics.getObjectStatistics().getMiddles()[row];

	}

	@Override
	protected Double computeBeta(int column) {

		return Statistics.getAttributeStatistics().getMiddles()[column];

	}

	/**
	 * Loads the sample file with inferred id, start and end column indexes, then codes it twice.
	 */
	public static void main(String[] args) {

		try {
			Global.setInput("./sample/numeric/toy.dataset");
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.setData(new DataReader().getData());			
			new MidRangeCoding().start();

			System.out.println();
			System.out.println("######## Revert Mode ########");
			System.out.println();
			// The second run repeats the coding with the REVERT flag set in Global, which stays
			// set afterwards.
			Global.getExtra().set(C.REVERT);
			new MidRangeCoding().start();

		} catch (IOException e) {
			e.printStackTrace();

		}

	}

}
