package DraviVel;

/**
 * FirewallTypes
 * 	A list of possible firewall types.
 */
public class FirewallTypes
    extends ConstantsBase
{
    /**
     * There is no firewall.
     */
    public static int NONE = 0;

    /**
     * Use HTTP tunneling.
     */
    public static int HTTP = 1;

    /**
     * Use SOCKS.
     */
    public static int SOCKS = 2;

}
