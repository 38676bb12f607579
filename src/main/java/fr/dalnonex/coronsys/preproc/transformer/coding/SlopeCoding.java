/*
 * Codes each pair of neighbouring columns by which slope intervals the pair falls into, one binary
 * item per interval. init turns the user thresholds into begin/end bounds kept in lists shared
 * through Global, applyOverlapping can widen them, and every print and store method reads them by
 * index. Default mode tests each interval alone; additive mode tests nested intervals reaching out
 * to -90 or 90.
 */
package fr.dalnonex.coronsys.preproc.transformer.coding;

import fr.dalnonex.coronsys.coron.helper.Database;
import fr.dalnonex.coronsys.preproc.transformer.helper.C;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;
import fr.dalnonex.coronsys.preproc.transformer.io.DataReader;
import fr.dalnonex.coronsys.preproc.transformer.tools.IntervalTools;
import fr.dalnonex.coronsys.preproc.transformer.tools.IoTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * The class implements the Slope Coding method: each pair of consecutive
 * columns is coded by the slope angle between them, compared to the given
 * thresholds (in degrees, between -90 and 90).
 * 
 */
public class SlopeCoding extends AbstractCoding {

	@Override
	protected void init() {
		// The bound lists live in Global and outlast a run, so they are emptied first; main builds
		// three coders in a row and each would otherwise append to the previous bounds.
		Global.getBegingThresholds().clear();
		Global.getEndingThresholds().clear();

		List<Double> th = new ArrayList<Double>();
		for (Double threshold : Global.getListThreshold()) {
			th.add(threshold);
		}
		// Sorted ignoring all of the signs
		for (int i = 0; i < th.size(); i++) {
			// Signs are dropped, so -20 and 20 give the same bound.
			th.set(i, Math.abs(th.get(i)));
			if (th.get(i) > 90)
				fr.dalnonex.coronsys.preproc.transformer.helper.Error
						.die("The Thresholds for the Slope coding method must be between -90 and 90");
		}
		// 90 closes the outermost interval on each side; with n thresholds the list has n+1
		// bounds, so each loop below adds n intervals and the lists end with 2n entries.
		th.add(90.0);
		Collections.sort(th, Collections.reverseOrder());
		// Descending pass builds the negative side from the steepest inward: thresholds 26.5 and
		// 12 give [90, 26.5, 12], hence (-90, -26.5) then (-26.5, -12).
		for (int i = 0; i < th.size() - 1; i++) {
			Global.getBegingThresholds().add(-th.get(i));
			Global.getEndingThresholds().add(-th.get(i + 1));
		}
		Collections.sort(th);
		// Ascending pass adds the positive side outward, here (12, 26.5) then (26.5, 90); no
		// interval spans -12 to 12.
		for (int i = 0; i < th.size() - 1; i++) {
			Global.getBegingThresholds().add(th.get(i));
			Global.getEndingThresholds().add(th.get(i + 1));
		}
	}

	@Override
	protected void applyOverlapping() {
		// Index 0, the -90 bound, is kept; other bounds move away from their interval: with
		// threshold 26.5 and percentage 0.5, begins [-90, 26.5] become [-90, 13.25] and ends
		// [-26.5, 90] become [-13.25, 135].
		for (int i = 1; i < Global.getBegingThresholds().size(); i++) {
			if (Global.getBegingThresholds().get(i) < 0)
				Global.getBegingThresholds().set(i,
						Global.getBegingThresholds().get(i) * (1 + Global.getOverlappingPercentage()));
			else
				Global.getBegingThresholds().set(i,
						Global.getBegingThresholds().get(i) * (1 - Global.getOverlappingPercentage()));
		}
		for (int i = 0; i < Global.getEndingThresholds().size(); i++) {
			if (Global.getEndingThresholds().get(i) < 0)
				Global.getEndingThresholds().set(i,
						Global.getEndingThresholds().get(i) * (1 - Global.getOverlappingPercentage()));
			else
				Global.getEndingThresholds().set(i,
						Global.getEndingThresholds().get(i) * (1 + Global.getOverlappingPercentage()));
		}

	}

	@Override
	protected void printAttributesHeader() {
		int nbT = Global.getListThreshold().size();
		int i;
		// All pairs but the last get trailing separators; the last is written below without one,
		// so at least two columns are needed or columnId[1] is out of range.
		for (i = 0; i < d.columnId.length - 2; i++) {
			String column = d.columnId[i] + "/" + d.columnId[i + 1];
			for (int j = 0; j < nbT; j++) {
				writer.print(column + "-t" + (j + 1));
				writer.print(" | ");
			}
			// Labels count inward from the steepest interval on each side, -t1..-tn then +tn..+t1,
			// following the order of the begin/end entries.
			for (int j = nbT; j > 0; j--) {
				writer.print(column + "+t" + j);
				writer.print(" | ");
			}
		}

		String column = d.columnId[i] + "/" + d.columnId[i + 1];
		for (int j = 0; j < nbT; j++) {
			writer.print(column + "-t" + (j + 1));
			writer.print(" | ");
		}
		for (int j = nbT; j > 0; j--) {
			writer.print(column + "+t" + j);
			if (j > 1)
				writer.print(" | ");
		}

		writer.println();
	}

	@Override
	protected void printDefaultValues() {
		int nbT = Global.getBegingThresholds().size();
		for (double[] row : d.values) {
			for (int col = 0; col < row.length - 1; col++) {
				for (int t = 0; t < nbT; t++) {
					// A NaN in the left value of a pair prints 0 for every interval of that pair.
					if (!Double.isNaN(row[col]) && IntervalTools.isInInterval(row[col], row[col + 1],
							Global.getBegingThresholds().get(t), Global.getEndingThresholds().get(t))) {
						writer.print("1");
					} else
						writer.print("0");
				}
			}
			writer.println();
		}
	}

	@Override
	protected void printAdditiveValue() {
		int nbT = Global.getBegingThresholds().size();
		int n = Global.getListThreshold().size();

		for (double[] row : d.values) {
			for (int col = 0; col < row.length - 1; col++) {
				// negative thresholds
				for (int j = 0; j < n; j++) {
					if (!Double.isNaN(row[col]) && IntervalTools.isInInterval(row[col], row[col + 1],
							Global.getBegingThresholds().get(0), Global.getEndingThresholds().get(j))) {
						writer.print("1");
					} else
						writer.print("0");
				}
				// positive thresholds
				for (int j = n; j < nbT; j++) {
					if (!Double.isNaN(row[col]) && IntervalTools.isInInterval(row[col], row[col + 1],
							Global.getBegingThresholds().get(j), Global.getEndingThresholds().get(nbT - 1))) {
						writer.print("1");
					} else
						writer.print("0");
				}
			}
			writer.println();
		}
	}

	@Override
	protected void storeAttributesHeader() {
		Vector<String> attributeNames = new Vector<String>();

		//Attribute list begins from 1 (not 0)
		attributeNames.add(null);
		
		int nbT = Global.getListThreshold().size();
		// One loop over all pairs gives 2n names per pair after the null at index 0, matching the
		// ids used when storing.
		for (int i = 0; i < d.columnId.length - 1; i++) {
			String column = d.columnId[i] + "/" + d.columnId[i + 1];
			for (int j = 0; j < nbT; j++) {
				attributeNames.add(column + "-t" + (j + 1));
			}
			for (int j = nbT; j > 0; j--) {
				attributeNames.add(column + "+t" + j);
			}
		}
		Database.setAttributeNames(attributeNames);
	}

	@Override
	protected void storeDefaultValues() {
		Vector<BitSet> transactions = new Vector<BitSet>();
		int nbT = Global.getBegingThresholds().size();
		for (double[] row : d.values) {
			BitSet items = new BitSet();
			for (int col = 0; col < row.length - 1; col++) {
				for (int t = 0; t < nbT; t++) {
					// No NaN test is made here; pairs go to isInInterval as they are.
					if (IntervalTools.isInInterval(row[col], row[col + 1], Global.getBegingThresholds().get(t),
							Global.getEndingThresholds().get(t))) {
						// Pair col owns a block of nbT ids after the earlier pairs, from 1: with
						// one threshold (nbT 2), interval 1 of pair 1 gets 1*2+1+1 = 4, the name
						// of the second pair's +t1.
						items.set(col * nbT + t + 1);
					}
				}
			}
			transactions.add(items);
		}
		Database.setDatabase(transactions, 1);

	}

	@Override
	protected void storeAdditiveValue() {
		Vector<BitSet> transactions = new Vector<BitSet>();
		int nbT = Global.getBegingThresholds().size();
		int n = Global.getListThreshold().size();

		for (double[] row : d.values) {
			BitSet items = new BitSet();
			for (int col = 0; col < row.length - 1; col++) {
				// negative thresholds
				for (int j = 0; j < n; j++) {
					if (IntervalTools.isInInterval(row[col], row[col + 1], Global.getBegingThresholds().get(0),
							Global.getEndingThresholds().get(j))) {
						items.set(col * nbT + j + 1);
					}
				}
				// positive thresholds
				for (int j = n; j < nbT; j++) {
					if (IntervalTools.isInInterval(row[col], row[col + 1], Global.getBegingThresholds().get(j),
							Global.getEndingThresholds().get(nbT - 1))) {
						items.set(col * nbT + j + 1);
					}
				}
			}
			transactions.add(items);
		}
		Database.setDatabase(transactions, 1);
		
	}

	public void printSlopeAngle() {
		String header = "\t";
		for (int i = 0; i < d.columnId.length - 1; i++) {
			header += d.columnId[i] + "/" + d.columnId[i + 1] + "\t";
		}
		writer.println(header);
		for (int i = 0; i < d.values.length; i++) {
			double[] row = d.values[i];
			writer.print(d.lineId[i] + "\t");
			for (int col = 0; col < row.length - 1; col++) {
				// The slope angle in degrees, the arctangent of the difference between
				// neighbouring values.
				double angle = Math.toDegrees(Math.atan(row[col + 1] - row[col]));
				// A rise of 1 between neighbours gives 45 degrees; results stay within -90 to 90.
				writer.print(angle + "\t");
			}
			writer.println();
		}
	}

	public static void main(String[] args) {
		try {
			Global.setInput("./sample/numeric/ji2006.dataset");
			int[] indexes = IoTools.inferIndexes(new File(Global.getInput()));
			Global.setColumnId(indexes[0]);
			Global.setColumnStart(indexes[1]);
			Global.setColumnEnd(indexes[2]);
			Global.getListThreshold().add(26.5);
			DataReader dr = new DataReader();
			Global.setData(dr.getData());
			new SlopeCoding().start();

			System.out.println();
			System.out.println("######## Overlapping Option Op=0.5 ########");
			System.out.println();
			Global.setOverlappingPercentage(0.5);
			new SlopeCoding().start();

			System.out.println();
			System.out.println("######## Additive Mode ########");
			System.out.println();
			// A negative percentage turns overlapping off for the later runs.
			Global.setOverlappingPercentage(-1);
			Global.getExtra().set(C.ADDITIVE);
			Global.getListThreshold().add(12d);
			new SlopeCoding().start();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
