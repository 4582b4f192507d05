/*
 * Pairs a corporate number with a name, which starts empty rather than null.
 */
package mx.dramevia.shared;

public class CorporateRec
{
	public int corporate;
	public String name = "";

	public CorporateRec (int corporate)
	{
		this.corporate = corporate;
	}
}
