/*
 * Creates a Pair from any key object and value object by passing both to Pair's constructor.
 */
package DraviVel;

public class ObjectPair extends Pair
{
  public ObjectPair(Object key, Object value)
  {
    super(key, value);
  }
}
