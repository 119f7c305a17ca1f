package DraviVel;

/**
 * Base of the classes that hold a list of named constants.
 */
public class ConstantsBase
{
}
