package DraviVel;

/**
 * A source that fills arrays with bytes.
 */
public abstract class ByteWriter
{
    public abstract void write(byte[] bytes);
}
