/*
 * One submenu entry, known only by its name; login records hand them out as arrays.
 */
package mx.dramevia.shared.io;

public class ProfileSubMenu
{
	public String name;

	public ProfileSubMenu (String name)
	{
		this.name = name;
	}
}
