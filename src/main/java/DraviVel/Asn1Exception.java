package DraviVel;

/**
 * The engine's one exception: an error code and a message. Unchecked, so the setters, the
 * templates and the streams throw it without a throws clause.
 */
public class Asn1Exception extends RuntimeException
{
    private int code;

    public Asn1Exception(int code, String message)
    {
        super(message);
        this.code = code;
    }

    /**
     * The cause is kept, so BrivoRixException can reach it through getCause.
     */
    public Asn1Exception(Throwable cause, int code, String message)
    {
        super(message, cause);
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * The message of t, or its class name when it has none.
     */
    public static String getErrorMessage(Throwable t)
    {
        String message = t.getMessage();
        return (message == null) ? t.getClass().getName() : message;
    }
}
