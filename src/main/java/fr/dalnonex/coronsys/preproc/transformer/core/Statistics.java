/*
 * Lazily builds and caches one AttributeStatistics and one ObjectStatistics from the data at first
 * request; reset drops both so the next getter call recomputes them.
 */
package fr.dalnonex.coronsys.preproc.transformer.core;

public class Statistics {
	private static AttributeStatistics attributeStatistics = null;
	private static ObjectStatistics objectStatistics = null;
	
	static {
		reset();
	}
	
	/**
	 * Call after changing the data values, since the getters otherwise keep returning statistics
	 * of the earlier values.
	 */
	public static void reset() {
		attributeStatistics = null;
		objectStatistics = null;
	}
	
	public static AttributeStatistics getAttributeStatistics() {
		if (attributeStatistics == null) 
			attributeStatistics = new AttributeStatistics();
		return attributeStatistics;
	}
	
	public static ObjectStatistics getObjectStatistics() {
		if (objectStatistics == null)
			objectStatistics = new ObjectStatistics();
		return objectStatistics;
	}
}
