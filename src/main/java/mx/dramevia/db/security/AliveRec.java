package mx.dramevia.db.security;

/**
 * Answer of an alive signal; it carries nothing yet.
 */
public class AliveRec
{
}
