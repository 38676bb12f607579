package fr.dalnonex.coronsys.preproc.transformer.tools;

import fr.dalnonex.coronsys.preproc.transformer.core.Statistics;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

public class IntervalTools
{
	/**
	 * This method determines whether <code>value</code> belongs to the interval defined by <code>begin</code> & <code>end</code><p>
	 * Example: [1,5[:<br/>
	 * <code>isInInterval(value,1,5,1,0,0)</code> will return true iff value >= 1 && value < 5
	 * @param value the value we are considering
	 * @param begin the beginning of the interval
	 * @param end the end of the interval
	 * @param beginInterval the interval whose beginning is looked up as inclusive or not
	 * @param endInterval the interval whose end is looked up as inclusive or not
	 * @param column the attribute whose minimum/maximum replaces an unbounded beginning/end
	 * @return true if <code>value</code> belongs to the interval, false otherwise
	 */
	public static boolean isInInterval(double value, double begin, double end, int beginInterval,int endInterval, int column) {
		boolean intervalIsInclusiveBegin = true;
		boolean intervalIsInclusiveEnd = true;
		double intervalBegin = begin;
		double intervalEnd = end;
		// Per-interval inclusiveness applies only once the lists are filled, and then beginInterval
		// and endInterval must be valid indexes into them; otherwise both bounds are inclusive.
		if (Global.getAreBegingInclusive().size() != 0) {
			intervalIsInclusiveBegin = Global.getAreBegingInclusive().get(beginInterval);
			intervalIsInclusiveEnd = Global.getAreEndingInclusive().get(endInterval);
		}

		// Double.MIN_VALUE and Double.MAX_VALUE mark unbounded ends, which are replaced by the
		// column's observed minimum or maximum. Double.MIN_VALUE is the smallest positive double,
		// not the most negative one.
		if (begin == Double.MIN_VALUE) {
			intervalBegin = Statistics.getAttributeStatistics().getMinimums()[column];
		}
		if (end == Double.MAX_VALUE) {
			intervalEnd = Statistics.getAttributeStatistics().getMaximums()[column];
		}
		boolean result = true;
		// Each check can only clear the result, so the order of the four tests does not matter.
		// For example, with an exclusive end of 5, a value of 5 is rejected.
		if (intervalIsInclusiveBegin && value < intervalBegin) {
			result = false;
		} if (!intervalIsInclusiveBegin && value <= intervalBegin) {
			result = false;
		} if (intervalIsInclusiveEnd && value > intervalEnd) {
			result = false;
		} if (!intervalIsInclusiveEnd && value >= intervalEnd) {
			result = false;
		}
		return result;
	}
	
	/**
	 * This method checks whether the angle (in degrees) of the slope between
	 * <code>point1</code> and <code>point2</code> lies strictly inside the given angle interval.
	 * @param point1 the first coordinate
	 * @param point2 the second coordinate
	 * @param begin the beginning angle of the interval
	 * @param end the ending angle of the interval
	 * @return the boolean
	 */
	public static boolean isInInterval(double point1, double point2, double begin, double end) {
		// atan keeps the angle strictly between -90 and 90 degrees, so bounds outside that range
		// never decide the result.
		double angle = Math.toDegrees(Math.atan(point2-point1));
		boolean result = false;
		// Both bounds are exclusive; an angle exactly equal to begin or end gives false.
		if (angle > begin && angle < end) {
			result = true;
		}
		return result;
	}
}
