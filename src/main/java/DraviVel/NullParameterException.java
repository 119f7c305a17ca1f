package DraviVel;

/**
 * This is the exception thrown when a parameter to a function is an 
 * unexpected null value
 */

public class NullParameterException extends IllegalArgumentException
{
    public  NullParameterException(String _parameterName)
    {
        // The message names the parameter, e.g. "Parameter key cannot be null."
        super ( "Parameter " + _parameterName  + " cannot be null." );
    }
}
