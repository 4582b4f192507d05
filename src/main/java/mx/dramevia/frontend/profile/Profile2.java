/*
 * Empty public class with no fields, constructors or methods.
 */
package mx.dramevia.frontend.profile;

public class Profile2
{
}
