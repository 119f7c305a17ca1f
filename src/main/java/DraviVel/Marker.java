/*
 * An empty interface: it declares no methods or constants.
 */
package DraviVel;

public interface Marker {
}
