package fr.dalnonex.coronsys.preproc.transformer.tools;

import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class IoTools
{

	/**
	 * This method returns an array [columnId, columnStart, columnEnd] 
	 * for the specified file according to the separator, inferred from its second line.
	 * @param file the data file
	 * @return an array of 3 elements [columnId, columnStart, columnEnd]
	 * @throws IOException if the file has fewer than two lines
	 */
	public static int[] inferIndexes(File file) throws IOException
	{
		int columnId = 0;
		int columnStart = 1;
		int columnEnd = 1;
		
		String line;
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			// The first line is skipped as a header, and the second line is the one used to infer the
			// layout.
			if (reader.readLine() == null) throw new IOException();
			if ((line = reader.readLine()) == null) throw new IOException();
		}

		String sep = Global.getSeparator();
		String doubledSep = sep+sep;
		String sepReplacement = sep+"1"+sep;
		// empty fields are filled with a placeholder number
		while (line.contains(doubledSep))
			line = line.replace(doubledSep,sepReplacement);
		// A trailing empty field gets the same placeholder so it still counts as a column.
		while (line.endsWith(sep))
			line = line.concat("1");
		
		//sets the tokenizer with the string and the separators
		StringTokenizer tokenizedLine = new StringTokenizer(line,Global.getSeparator());
		boolean end = false;
		//we skip the first column element
		tokenizedLine.nextToken();
		//we look for the first *number*
		while (tokenizedLine.hasMoreTokens() && !end) {
			String element = tokenizedLine.nextToken();
			try {
				//if element is a number then we consider it as the first element
				Double.parseDouble(element);
				end = true;
			} catch (NumberFormatException ex) {
				//otherwise, we skip the column (it can be columnId or columnLabel)
				//and we increment columnStart and finally columnEnd (we might need to know the total number of columns)
				columnStart++;
				columnEnd++;
			}
		}
		//we look for the last *number*
		end = false;
		while (tokenizedLine.hasMoreTokens() && !end) {
			String element = tokenizedLine.nextToken();
			try {
				Double.parseDouble(element);
				// columnEnd stops on the last consecutive numeric column, so the range reads as
				// [start, end]. For example, "id;x;1;2;3" gives start 2 and end 4.
				columnEnd++;
			} catch (NumberFormatException ex) {
				//if element is not a number then we consider we reached the last element
				end = true;
			}
		}
		return new int[] {columnId, columnStart, columnEnd};
	}

}
