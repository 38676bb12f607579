package fr.dalnonex.coronsys.preproc.transformer.io;

import fr.dalnonex.coronsys.preproc.transformer.core.Data;
import fr.dalnonex.coronsys.preproc.transformer.helper.Global;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class DataWriter
{
	/*
	 * Attributes.
	 */
	public Data d;
	
	public DataWriter() throws IOException
	{
		this(Global.getOutput());
	}
	
	public DataWriter(String fileName) throws IOException
	{
		BufferedWriter writer = new BufferedWriter(new FileWriter(fileName));
		
		d = Global.getData();
		
		// Writes the column IDs line.
		int i = 0;
		// Tab separated, with no tab after the last name; at least one column name is required.
		for (; i < d.columnId.length - 1; i++)
			writer.write(d.columnId[i]+"\t");
		
		writer.write(d.columnId[i]);
		
		// Stores the new line character.
		writer.newLine();
		
		// Writes the line IDs and the data.
		int valCount = 0;
		for (int j = 0; j < d.lineId.length; j++)
		{
			// Each row starts with its line id and then its values, so the id column is not
			// counted in the header.
			writer.write(d.lineId[j]+"\t");
			for (valCount = 0; valCount < d.values[j].length - 1; valCount++)
				writer.write(d.values[j][valCount]+"\t");
			
			// Each row must hold at least one value, or the index goes out of range.
			writer.write(d.values[j][valCount]+"");
			// Stores the new line character.
			writer.newLine();
		}
		
		// Closes the writer.
		writer.close();
	}
}
