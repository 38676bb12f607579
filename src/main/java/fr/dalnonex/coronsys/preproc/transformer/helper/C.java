package fr.dalnonex.coronsys.preproc.transformer.helper;

/**
 * The class where are defined the constants used by the classes of the preprocessing module.
 */
public class C
{
	/**
	 * The codes are plain ints compared by value, so each one must stay distinct from every other
	 * code in this class.
	 */
	public static int QUANTILE = 3001;
	public static int QUARTILE = 3002;
	public static int QUINTILE = 3003;
	public static int DECILE = 3004;
	public static int AMPLITUDE = 3005;
	public static int MEANDEV = 3006;
	
	public static int STURGES = 3101;
	public static int HUNTSBERGER = 3102;
	public static int BROOKSCARRUTHERS = 3103;
	
	public static int ADDITIVE = 3060;
	public static int REVERT = 3061;
	public static int STORECORONTABLE = 3062;
    public static int CARTESIAN = 3063;
}
