/*
 * Command-line front end of the transformer: args4j fills the annotated fields from the arguments,
 * then readConfiguration checks them, infers the id and value columns of the input table, loads
 * the data into Global and picks one coding by the -m name. Each coding branch first stores its
 * own parameters (intervals, thresholds, percentage or interval counts) in Global, then the chosen
 * coding is built and started, so its settings are in place before start runs. Bad or missing
 * arguments print a hint and end through System.exit or are reported through Error.die.
 */
package fr.dalnonex.coronsys.preproc.transformer;

import fr.dalnonex.coronsys.preproc.transformer.coding.AbstractCoding;
import fr.dalnonex.coronsys.preproc.transformer.coding.CrossedCoding;
import fr.dalnonex.coronsys.preproc.transformer.coding.DiffPercentMaxCoding;
import fr.dalnonex.coronsys.preproc.transformer.coding.InterOrdinalScaling;
import fr.dalnonex.coronsys.preproc.transformer.coding.IntervalCoding;
import fr.dalnonex.coronsys.preproc.transformer.coding.MidRangeCoding;
import fr.dalnonex.coronsys.preproc.transformer.coding.MotamenyCoding;
import fr.dalnonex.coronsys.preproc.transformer.coding.NominalScaling;
import fr.dalnonex.coronsys.preproc.transformer.coding.OrdinalScaling;
import fr.dalnonex.coronsys.preproc.transformer.coding.PercentMaxCoding;
import fr.dalnonex.coronsys.preproc.transformer.coding.SlopeCoding;
import fr.dalnonex.coronsys.preproc.transformer.coding.SubintervalsCoding;
import fr.dalnonex.coronsys.preproc.transformer.coding.XFoldCoding;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.Option;

public class Main {
	
	@Option(name="--help",usage="Print this message (-h).")
	private boolean help;

	@Option(name="--version",usage="Print version of transformer (-v).")
	private boolean version;

	@Option(name="--list",usage="List all available methods (-l).")
	private boolean list;

	@Option(name="-m",usage="Method to use. Use --list to get available methods."
			)
	private String method;
	
	@Option(name="-h")
	protected void setHelp(boolean b){
		this.help=b;
	}
	
	@Option(name="-v")
	protected void setVersion(boolean b){
		this.version=b;
	}
	
	@Option(name="-l")
	protected void setList(boolean b){
		this.list=b;
	}

	// receives other command line parameters than options
	@Argument
	private List<String> files=new ArrayList<String>();

	/**
	 * -1 means no referent column; the value is used only when it lies between the first and last
	 * value columns.
	 */
	@Option(name="-ref",usage="A referent column. For each line, values are divided by the referent value. Finally, the referent column is removed.")
	private int referentColumn=-1;

	@Option(name="-c",usage="Columns to code: auto takes the id, first and last value columns from the input file.")
	private String columns;

	@Option(name="-i",usage="Intervals (interval, crossed): quantile|quartile|quintile|decile|amplitude|meandev, quantile|amplitude|meandev:sturges|huntsberger|brooks|N, or name:begin:end:i|e,...")
	private String intervals;

	@Option(name="-t",usage="Comma-separated thresholds (slope, xfold).")
	private String thresholds;

	/**
	 * -1 lies outside 0<VAL<=100, so a method needing a percentage stops in dieIfNoPercentage when
	 * -p is missing.
	 */
	@Option(name="-p",usage="A percentage VAL, 0<VAL<=100 (percmax, diffpercmax, motameny).")
	private double percentage=-1;

	/**
	 * -1 marks the option as not given; the subinterval method requires both -nbi and -nbsi.
	 */
	@Option(name="-nbi",usage="Number of intervals (subinterval).")
	private int nbIntervals=-1;

	@Option(name="-nbsi",usage="Number of sub intervals (subinterval).")
	private int nbSubintervals=-1;

	public static void main(String[] args) {
		(new Main()).start(args);
	}

	/**
	 * Exceptions escaping configuration, such as a NumberFormatException from a bad -t value, are
	 * printed here; runs stopped with System.exit never reach this catch.
	 */
	public void start(String[] args) {
		try {
			readConfiguration(args);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public void readConfiguration(String[] args) {
		// The parser reads the option and argument annotations of this object, so parseArgument
		// writes straight into its fields.
		CmdLineParser parser = new CmdLineParser(this);
		parser.setUsageWidth(80); // set the width of output
		try {
			// parse the arguments.
			parser.parseArgument(args);
		} catch( CmdLineException e ) {
			// if there's a problem in the command line,
			// you'll get this exception. this will report
			// an error message.
			System.err.println(e.getMessage());
			System.err.println("./pre01_transformer.sh [options] <base>");
			
			// print the list of available options
			parser.printUsage(System.err);

			// A parse error prints the message and the usage, then exits with status 0.
			System.exit(0);
		}
		//  //  //  //  //  //  //  //  //  //  //
		//  other methods 
		//  //  //  //  //  //  //  //  //  //  //
		if(this.help){
			parser.printUsage(System.err);
			System.exit(0);
		}

		if(this.version){
			System.out.println("Transformer - 1.0");
			System.exit(0);
		}
		if(list){
			System.err.println("List of available methods :\n"+
					"----------------------------------------\n"+
					"Name \t\tDescription\n"+
					"----------------------------------------\n"+
					"interval\tInterval Coding\n" + 
					"crossed\t\tCrossed Interval Coding\n" + 
					"slope\t\tSlope Coding \n" +
					"midranged\tMid-Ranged\n" +
					"percmax\t\tX% Max\n" +
					"diffpercmax\tMax - X% Max\n" +
					"motameny\tMotameny Coding\n" +
					"subinterval\tChoi et al. Coding\n" +
					"xfold\t\tX-fold Coding\n" +
					"nominal\t\tNominal scaling\n" +
					"ordinal\t\tOrdinal scaling\n" +
					"interordinal\tInterordinal scaling\n"+
					"----------------------------------------\n");
			System.exit(0);
		}

		// Exactly one positional argument, the input file, is accepted; zero or several exit with
		// status 0.
		if(this.files.size()!=1){
			System.err.println("Wrong number of arguments. Use --help.");
			System.exit(0);
		}else if(this.files.size()==1){
			if(!new File(this.files.get(0)).exists()){
				System.err.println(this.files.get(0)+": this file does not exist.");
				System.exit(0);
			}
			Global.setInput(this.files.get(0));
		}
		// Only "auto" is accepted for -c; a missing -c leaves columns null, which also fails this
		// test and is reported through Error.die.
		if(!"auto".equals(this.columns)){
			// warning no cols are specified
			fr.dalnonex.coronsys.preproc.transformer.helper.Error.die("No cols are specified. Try -c=auto");
		}

		if(method==null){
			System.err.println("A method is needed. Use --help.");
			System.exit(0);
			return;
		}



		//  //  //  //  //  //  //  //  //  //  //
		// read data 
		//  //  //  //  //  //  //  //  //  //  //
		try {
			// The returned array holds the id column, the first value column and the last value
			// column, in that order; they are stored in Global before the DataReader is created.
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.setData((new DataReader()).getData());
			// -1 means no referent column was requested; the referent must be one of the selected
			// columns, given to Data by its index among them.
			if(this.referentColumn!=-1){
				// The range check is inclusive: with value columns 2 to 5, -ref 4 gives referent
				// index 2 among the value columns, while -ref 7 is ignored without a message.
				if(this.referentColumn<=Global.getColumnEnd() && this.referentColumn>=Global.getColumnStart()){
					Global.getData().setReferentAttribute(this.referentColumn-Global.getColumnStart());
				}
			}
		} catch (IOException e) {
			fr.dalnonex.coronsys.preproc.transformer.helper.Error.die(Global.getInput()+": this file cannot be read as a table.");
		}

		// Every recognised method assigns coding; an unknown one exits before coding.start, so
		// coding is not null there.
		AbstractCoding coding=null;
		//  //  //  //  //  //  //  //  //  //  //
		//  Coding 
		//  //  //  //  //  //  //  //  //  //  //
		method=method.toLowerCase();
		// interval and crossed need -i, slope and xfold need -t; each reader exits when its option
		// is missing.
		if(method.equals("interval")){
			readIntervals(this.intervals);
			coding=new IntervalCoding();
		}else if(method.equals("slope")){
			readThresholds();
			coding=new SlopeCoding();
		}else if(method.equals("crossed")){
			readIntervals(this.intervals);
			coding=new CrossedCoding();
		}else if(method.equals("midranged")){
			coding=new MidRangeCoding();
		}else if(method.equals("percmax")){
			dieIfNoPercentage();
			// The percentage is stored as a fraction: -p 25 becomes 0.25.
			Global.setXPercentage(this.percentage/100);
			coding=new PercentMaxCoding();
		}else if(method.equals("diffpercmax")){
			dieIfNoPercentage();
			Global.setXPercentage(this.percentage/100);
			coding=new DiffPercentMaxCoding();
		}else if(method.equals("nominal")){
			coding=new NominalScaling();
		}else if(method.equals("ordinal")){
			coding=new OrdinalScaling();
		}else if(method.equals("interordinal")){
			coding=new InterOrdinalScaling();
		}else if(method.equals("motameny")){
			// motameny checks the column count before the percentage and stores the fraction as
			// noise rather than as the X percentage.
			dieIfLessThan2NumAttr();
			dieIfNoPercentage();
			Global.setNoise(this.percentage/100);
			coding=new MotamenyCoding();
		}else if(method.equals("subinterval")){
			dieIfLessThan2NumAttr();
			// Both fields default to -1, so each of -nbi and -nbsi must be given.
			if(this.nbIntervals==-1 || this.nbSubintervals==-1){
				System.err.println("This method needs a number of intervals -nbi VAL,\nand a number of sub intervals -nbsi VAL");
				System.exit(-1);
			}
			Global.setIntervals(this.nbIntervals);
			Global.setSubintervals(this.nbSubintervals);
			coding=new SubintervalsCoding();
		}else if(method.equals("xfold")){
			readThresholds();
			dieIfLessThan2NumAttr();
			coding=new XFoldCoding();
		}else{
			System.err.println("Unknown method. Use -l to list available methods.");
			System.exit(-1);
		}	
		// Runs the chosen coding once all its settings are stored in Global.
		coding.start();
	}

	/**
	 * Get the intervals details from the command line
	 * @param st 
	 */
	public void readIntervals(String st){
		if(st==null){
			System.err.println("Choose intervals with -i option.");
			System.exit(0);
		}
		// '=' is read as ':' so "quantile=sturges" and "quantile:sturges" parse the same.
		st=st.replaceAll("=", ":");
		StringTokenizer tokenizer = new StringTokenizer(st,",");
		String arg="";
		try {
			StringTokenizer subtokenizer;
			String name;
			double beg;
			double end;
			boolean bBorneIncluse;
			boolean eBorneIncluse;
			if(tokenizer.countTokens()==1){
				// A single interval is declared
				arg=tokenizer.nextToken();
				// Three sub cases can occur:
				//   a- -i quartile|quantile|quintile|decile|amplitude|meandev
				//   b- -i quantile:sturges|huntsberger|brooks|3
				//   c- -i 1:0:1.4:i:i
				subtokenizer = new StringTokenizer(arg,":");// == -i 1:0:1.4:i:i
				name=subtokenizer.nextToken();
				// Case a: a bare cutting name sets its bit in Global's cutting set and ends
				// parsing.
				if(subtokenizer.countTokens()==0 && (name.equals("quantile") || name.equals("quartile") || 
						name.equals("quintile") || name.equals("decile") || name.equals("amplitude") || name.equals("meandev"))){
					// case a
					if(name.equals("quantile")){
						Global.getCutting().set(C.QUANTILE);
					}else if(name.equals("quartile")){
						Global.getCutting().set(C.QUARTILE);
					}else if(name.equals("quintile")){
						Global.getCutting().set(C.QUINTILE);
					}else if(name.equals("decile")){
						Global.getCutting().set(C.DECILE);
					}else if(name.equals("amplitude")){
						Global.getCutting().set(C.AMPLITUDE);
					}else if(name.equals("meandev")){
						Global.getCutting().set(C.MEANDEV);
					}
					return;
				}
				// case b(quantile:sturges|huntsberger|brooks|3) or c(example: 1:0:1.4:i:i)
				else if(subtokenizer.countTokens()==1 && (name.equals("quantile") || name.equals("amplitude") || name.equals("meandev"))){
					if(name.equals("quantile")){
						Global.getCutting().set(C.QUANTILE);
					}else if(name.equals("amplitude")){
						Global.getCutting().set(C.AMPLITUDE);
					}else if(name.equals("meandev")){
						Global.getCutting().set(C.MEANDEV);
					}
					name=subtokenizer.nextToken();
					if(name.equals("sturges")){
						Global.getCuttingRules().set(C.STURGES);
						}else if(name.equals("huntsberger")){
						Global.getCuttingRules().set(C.HUNTSBERGER);
						}else if(name.equals("brooks")){
						Global.getCuttingRules().set(C.BROOKSCARRUTHERS);
						}else{
							try {
								Global.setNumberClasses(Integer.parseInt(name));
							}catch (NumberFormatException e) {
								fr.dalnonex.coronsys.preproc.transformer.helper.Error.die("The class number must be a integer value or specific rule like sturges, huntsberger, brooks for example.");
							}
					}
					return;
				}
				// case c
				Global.setModalities(new String[1]);
				// Case c: the token is one explicit interval, so the modalities array holds just
				// its name.
				Global.getModalities()[0]=name;
				name=subtokenizer.nextToken();
				if(name.equals("min")){
					// Double.MIN_VALUE marks an open lower bound, which IntervalTools replaces by the
					// column's minimum.
					beg=Double.MIN_VALUE;
				}else{
					beg=Double.parseDouble(name); // ATTENTION il faut savoir si la valeur appartient ou non a l'intervalle
				}
				name=subtokenizer.nextToken();
				// "max" stores Double.MAX_VALUE for an open upper bound.
				if(name.equals("max")){
					end=Double.MAX_VALUE;
				}else{
					end=Double.parseDouble(name); // ATTENTION il faut savoir si la valeur appartient ou non a	l'intervalle
				}
				Global.getBegingThresholds().add(beg);
				Global.getEndingThresholds().add(end);
				// lecture de l'inclusion dans l'intervalle
				name=subtokenizer.nextToken();
				// Only "i" marks a bound inclusive; any other text, such as "e", makes it
				// exclusive.
				bBorneIncluse=name.equals("i");
				name=subtokenizer.nextToken();
				eBorneIncluse=name.equals("i");
				Global.getAreBegingInclusive().add(bBorneIncluse);
				Global.getAreEndingInclusive().add(eBorneIncluse);
				return;
			}
			// Several tokens: each must be an explicit interval, e.g. "A:0:2:i:e,B:3:4:i:e" gives
			// modalities A and B, begins 0 and 3, ends 2 and 4, inclusive starts and exclusive
			// ends, each interval appending one entry to each of the four lists.
			Global.setModalities(new String[tokenizer.countTokens()]);
			for(int i=0;tokenizer.hasMoreTokens();i++){
				arg=tokenizer.nextToken();
				subtokenizer = new StringTokenizer(arg,":");// == 1:0:1.4:i:i
				Global.getModalities()[i]=subtokenizer.nextToken();
				name=subtokenizer.nextToken();
				if(name.equals("min")){
					beg=Double.MIN_VALUE;
				}else{
					beg=Double.parseDouble(name); // ATTENTION il faut savoir si la valeur appartient ou non a l'intervalle
				}
				name=subtokenizer.nextToken();
				if(name.equals("max")){
					end=Double.MAX_VALUE;
				}else{
					end=Double.parseDouble(name); // ATTENTION il faut savoir si la valeur appartient ou non a l'intervalle
				}
				Global.getBegingThresholds().add(beg);
				Global.getEndingThresholds().add(end);
				// lecture de l'inclusion dans l'intervalle
				name=subtokenizer.nextToken();
				bBorneIncluse=name.equals("i");
				name=subtokenizer.nextToken();
				eBorneIncluse=name.equals("i");
				Global.getAreBegingInclusive().add(bBorneIncluse);
				Global.getAreEndingInclusive().add(eBorneIncluse);
			}
		} catch (Exception e) {
			fr.dalnonex.coronsys.preproc.transformer.helper.Error.die("interval "+arg+" is badly written.\n"
					+"Example of three interval argument : -i=A:0:2:i:e,B:3:4:i:e,C:4:5:i:e,D:5:6:i:e\n"
					+"type ./pre01_transformer.sh --help for help.");
		}
	}

	/**
	 * Adds the thresholds of -t to Global.getListThreshold(); without -t, prints the hint and
	 * exits with status -1.
	 */
	public void readThresholds(){
		if(this.thresholds==null){
			System.err.println("This method requires a comma separated list of thresholds." +
			"For example, use -t 1,2,3,4");
			System.exit(-1);
		}
		// A value that is not a number throws NumberFormatException, which is not caught here and
		// reaches the catch in start.
		for(String threshold : this.thresholds.split(","))
			Global.getListThreshold().add(Double.parseDouble(threshold));
	}
	
	public void dieIfLessThan2NumAttr(){
		// The end column is included, so start 1 and end 2 are two attributes.
		if(Global.getColumnEnd()-Global.getColumnStart()<1){
			System.err.println("This method can not be applied: two numerical attributes required.");
			System.exit(-1);
		}
	}
	
	/**
	 * Prints the hint and exits with status -1 unless -p gives 0<VAL<=100.
	 */
	public void dieIfNoPercentage(){
		if(this.percentage<=0 || this.percentage>100){
			System.err.println("Use a positive percentage with -p VAL, with 0<VAL<=100");
			System.exit(-1);
		}
	}
}
