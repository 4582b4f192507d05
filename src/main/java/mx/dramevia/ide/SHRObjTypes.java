/*
 * Adds nothing to SHRLibrary; it only introduces a separate type name.
 */
package mx.dramevia.ide;

public interface SHRObjTypes  extends SHRLibrary
{
}
