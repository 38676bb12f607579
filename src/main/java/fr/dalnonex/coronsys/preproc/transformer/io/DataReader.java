package fr.dalnonex.coronsys.preproc.transformer.io;

import fr.dalnonex.coronsys.preproc.transformer.core.Data;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataReader
{
	/*
	 * Attributes.
	 */
	private Data data;
	
	// The constructor, reading the input file.
	public DataReader() throws IOException
	{
		// Reads the file before all.
		BufferedReader fileReader = new BufferedReader(new FileReader(Global.getInput()));
		
		// Declares and instantiates a new Data object.
		data = new Data();
		
		// Inserts the temporary variable into the data.
		data.baseFileName = new File(Global.getInput());
		data.baseName = "BaseToTransform";
		
		String sep = Global.getSeparator();
		
		/*
		 * In the case there are sequences like: AttributeName0<sep><sep>AttributeName2, which
		 * generally means there are unlabelled columns, this treatment will correct the
		 * header line by replacing the <sep><sep> sequences by <sep> UNKNOWN_ATTRIBUTE_i <sep>,
		 * where i is the i-th unknown attribute.
		 * Said differently, the AttributeName0<sep><sep>AttributeName2 will be transformed to
		 * AttributeName0<sep>UNKNOWN_ATTRIBUTE_0<sep>AttributeName2.
		 */
		String line = fileReader.readLine();
		int count = 0;
		// Each pass replaces the first double separator only, so each empty header gets its own
		// index.
		while (line.contains(sep+sep))
		{
			// Replaces the duplicate separator by the separator surrounded by the text "UNKNOWN_ATTRIBUTE".
			line = line.replaceFirst(Pattern.quote(sep+sep), Matcher.quoteReplacement(sep+"UNKNOWN_ATTRIBUTE_"+count+sep));
			count++;
		}
		
		// Tokenizes the first line for the attribute names.
		StringTokenizer st = new StringTokenizer(line, sep);
		
		int startCol = Global.getColumnStart();
		int endCol = Global.getColumnEnd();
		int idCol = Global.getColumnId();
		
		// Creates the column identifiers array, sized to match the selected columns.
		data.columnId = new String[endCol - startCol + 1];
		
		// The index from which to begin the column IDs insertion.
		int currentCol = 0;
		
		// Reads the header tokens, keeping the selected ones.
		while (st.hasMoreTokens())
		{
			// Columns outside the range are read and dropped, so the token index keeps counting.
			if (currentCol < startCol || currentCol > endCol)
				st.nextToken();
			else
			{
				data.columnId[currentCol - startCol] = st.nextToken();
				currentCol++;
				// Skips the shared increment below, since currentCol was already advanced for this
				// token.
				continue;
			}
			currentCol++;
		}
		
		// Reads the remaining lines to get the number of values.
		int nbSelectedLines = 0;
		// The first pass only counts the data lines so the arrays can be sized before the second
		// pass fills them.
		while (fileReader.readLine() != null)
			nbSelectedLines++;
		
		// Creates the values array with the number previously got.
		data.values = new double[nbSelectedLines][];
		
		// Creates the line identifiers array.
		data.lineId = new String[nbSelectedLines];
		
		fileReader.close();
		
		// Reads again the file, for the values.
		fileReader = new BufferedReader(new FileReader(Global.getInput()));
		
		// Reads the first line.
		line = fileReader.readLine();
		
		int currentLine = 0;
		// The header line was read just above, so this loop sees only data lines and stays in step
		// with the earlier count.
		try
		{
			while ((line = fileReader.readLine()) != null)
			{
				/*
				 * In the case there are sequences like: AttributeName0<sep><sep>AttributeName2, which
				 * generally means there are unlabelled columns, this treatment will correct the line
				 * by replacing the <sep><sep> sequences by <sep>n<sep>, where n is the NaN value.
				 * 
				 * Said differently, the AttributeName0<sep><sep>AttributeName2 will be transformed to
				 * AttributeName0<sep>NaN<sep>AttributeName2.
				 */
				while (line.contains(sep+sep))
				{
					// Replaces the duplicate separator by the separator surrounded by the NaN value.
					line = line.replace(sep+sep, sep+Double.NaN+sep);
				}
				// An empty last field gets NaN, so the tokenizer, which drops empty tokens, still sees
				// one token per field.
				while (line.endsWith(sep))
				{
					// Appends the NaN value after a trailing separator.
					line = line.concat(Double.toString(Double.NaN));
				}
				
				// Tokenizes the current line with the appropriate separator.
				st = new StringTokenizer(line, sep);
				
				currentCol = 0;
				int actualValCol = 0;
				
				// Declares a temporary variable for the values of this selected line.
				double[] lineVal = new double[endCol - startCol + 1];
				
				// While there are remaining fields of the line, currentCol is the field index.
				while (st.hasMoreTokens())
				{
					// Adds the token value to the specified array.
					if (currentCol == idCol)
						data.lineId[currentLine] = st.nextToken();
					else if (currentCol >= startCol && currentCol <= endCol)
					{
						// Any token in the range that is not a number stops the read with
						// NumberFormatException.
						lineVal[actualValCol] = Double.parseDouble(st.nextToken());
						actualValCol++;
					}
					else if (currentCol == endCol + 1)
						data.description.add(st.nextToken());
					else if (currentCol > endCol + 1)
						data.description.add(st.nextToken());
					else
						st.nextToken();
					
					// Increments the current column.
					currentCol++;
				}
				
				// Inserts the current line into the current line index of the data.
				data.values[currentLine] = lineVal;
				
				// Increments the current line number.
				currentLine++;
			}
		}
		finally
		{
			// Closes the reader, also when a value is not a number.
			fileReader.close();
		}
	}
	
	// Getter of the data.
	public Data getData()
	{
		return data;
	}
}
