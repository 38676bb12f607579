package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.preproc.transformer.core.Statistics;

/**
 * The "Max - X% Max" coding: PercentMaxCoding's rule with the threshold
 * <code>obj_max - Global.getXPercentage()*obj_max</code> for an object and, in revert mode, the
 * same from the maximum of an attribute.
 */
public class DiffPercentMaxCoding extends PercentMaxCoding {

	@Override
	protected Double computeAlpha(int objIndex) {
		// Subtracts PercentMaxCoding's threshold from the maximum: a maximum of 10 with X at 0.3
		// gives 10 - 3 = 7.
		return Statistics.getObjectStatistics().getMaximums()[objIndex] - super.computeAlpha(objIndex);
	}

	@Override
	protected Double computeBeta(int attrIndex) {
		return Statistics.getAttributeStatistics().getMaximums()[attrIndex] - super.computeBeta(attrIndex);
	}
}
