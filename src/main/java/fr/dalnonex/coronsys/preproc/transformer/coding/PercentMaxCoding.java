package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.preproc.transformer.core.Statistics;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * In this coding method, we use the maximum value for each object. The
 * threshold <strong>alpha</strong> of an object is
 * <code> Global.getXPercentage()*obj_max </code> where <code>obj_max </code> is
 * the maximum value of the object. In revert mode, the threshold
 * <strong>beta</strong> of an attribute is computed the same way from the
 * maximum value of the attribute.
 * 
 */
public class PercentMaxCoding extends AbstractCompareCoding {

	private List<Double> thresholds = new ArrayList<Double>();

	@Override
	public void init() {
		// Attribute thresholds are only needed and filled in revert mode; they are built before
		// super.init runs.
		if (Global.getExtra().get(C.REVERT)) {
			for (Double val : Statistics.getAttributeStatistics().getMaximums())
				thresholds.add(val * Global.getXPercentage());
		}
		super.init();
	}

	@Override
	protected Double computeAlpha(int objIndex) {
		// With a maximum of 8 and a percentage of 0.5, alpha is 4.
		return Statistics.getObjectStatistics().getMaximums()[objIndex] * Global.getXPercentage();
	}

	@Override
	protected Double computeBeta(int attrIndex) {
		// Only filled in revert mode; otherwise this list is empty and get throws.
		return thresholds.get(attrIndex);
	}

	public static void main(String[] args) {
		try {
			Global.setInput("./sample/numeric/toy.dataset");
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.setXPercentage(0.5);
			DataReader dr = new DataReader();
			Global.setData(dr.getData());
			new PercentMaxCoding().start();

			System.out.println();
			System.out.println("######## Revert Mode ########");
			System.out.println();
			Global.getExtra().set(C.REVERT);
			new PercentMaxCoding().start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
