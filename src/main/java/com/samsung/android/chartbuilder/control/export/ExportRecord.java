/*
 * Holds a number, an index and a new flag, and renders them as zero-padded text: number 42, index
 * 7 and isNew true give "0000000042 00007 n", while false ends in "f".
 */
package com.samsung.android.chartbuilder.control.export;

import java.text.DecimalFormat;

final class ExportRecord {
	/**
	 * Pads to at least ten digits; longer numbers print in full.
	 */
	final private DecimalFormat mNumFmt = new DecimalFormat("0000000000");
	final private DecimalFormat mIndFmt = new DecimalFormat("00000");

	public long number;
	public int  index;
	public boolean isNew;

	ExportRecord(long num, int ind, boolean isNew)
	{
		number = num;
		index = ind;
		this.isNew = isNew;
	}

	@Override
	public final String toString()
	{
		StringBuffer text = new StringBuffer();

		text.append(mNumFmt.format(number)).append(' ');
		text.append(mIndFmt.format(index)).append(' ');

		return text.append(isNew ? 'n' : 'f').toString();
	}

}
