package DraviVel;

/**
 * Holds the settings used to connect through a firewall.
 * Settings cannot be changed while connected.
 */
public class FirewallSettings
    extends ValueWriter
{
    /**
     * Only setConnected changes this. While it is true, each setter throws error 211 instead of
     * changing its value.
     */
    private boolean connected = false;
    private String authorization = "";
    private String host = "";
    private String password = "";
    private int port = 0;
    private int type = 0;
    private String user = "";
    private boolean autoDetect = false;

    /**
     * Returns the authorization string used on the firewall.
     *
     * @return the authorization
     */
    public String getAuthorization()
    {
        return authorization;
    }

    /**
     * Gets the address or network name of
     * an intervening firewall host.
     * @return the address
     */
    public String getHost()
    {
        return host;
    }

    /**
     * Gets the host password.
     * @return the password
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * Gets the port number for the host firewall.
     * @return the port number
     */
    public int getPort()
    {
        return port;
    }

    /**
     * Gets the firewall type to use when establishing connections
     * through the firewall.
     * @return the firewall type
     * @see FirewallTypes
     */
    public int getType()
    {
        return type;
    }

    /**
     * Returns a valid user ID on the firewall host.
     * @return the user ID
     */

    public String getUser()
    {
        return user;
    }

    /**
     * Gets the connection status.
     * @return true if connected
     */
    public boolean isConnected()
    {
        return connected;
    }

    /**
     * Gets the AutoDetect property; detection is not available in Java.
     * @return boolean
     */
    public boolean isAutoDetect()
    {
        return autoDetect;
    }

    /**
     * Sets the authorization string used on the firewall.
     * @param pAuthorization the authorization
     */
    public void setAuthorization(String pAuthorization)
            throws Asn1Exception
    {
        if (connected)
        {
            throw new Asn1Exception(211,
                    "Cannot change Firewall Authorization while connected.");
        }
        // Setters store null as an empty string, so the string fields never hold null from a
        // setter.
        authorization = (pAuthorization != null) ? pAuthorization : "";
    }

    /**
     * Sets the address or network name of the intervening host
     * @param pHost the address
     */
    public void setHost(String pHost)
    {
        if (connected)
        {
            throw new Asn1Exception(211,
                    "Cannot change Firewall Host while connected.");
        }
        host = (pHost != null) ? pHost : "";
    }

    /**
     * Sets the host password.
     * @param pPassword the password
     */
    public void setPassword(String pPassword)
    {
        if (connected)
        {
            throw new Asn1Exception(211,
                    "Cannot change Firewall Password while connected.");
        }
        password = (pPassword != null) ? pPassword : "";
        // Changing user or password recomputes authorization, replacing any value set directly
        // through setAuthorization.
        updateAuthorization();
    }

    /**
     * Sets the port number for the host firewall.
     * @param pPort the port number
     */
    public void setPort(int pPort)
    {
        if (connected)
        {
            throw new Asn1Exception(211,
                    "Cannot change Firewall Port while connected.");
        }
        port = pPort;
    }

    /**
     * Sets the firewall type to use when establishing connections
     * through the firewall.
     * @param pType the firewall type
     * @see FirewallTypes
     */
    public void setType(int pType)
    {
        if (connected)
        {
            throw new Asn1Exception(211,
                    "Cannot change Firewall Type while connected.");
        }
        type = pType;
        // A port of 0 is filled in from the type: 80 for HTTP (1), 1080 for anything else. A port
        // already set is kept, and a later type change does not update a default already applied.
        if (port == 0)
            port = (type == 1) ? 80 : 1080;
    }

    /**
     * Sets a valid user ID on the firewall host.
     * @param  pUser A valid user ID on the firewall host.
     */
    public void setUser(String pUser)
    {
        if (connected)
        {
            throw new Asn1Exception(211,
                    "Cannot change Firewall User while connected.");
        }
        user = (pUser != null) ? pUser : "";
        updateAuthorization();
    }

    /**
     * Sets the AutoDetect property.
     *
     * @param pAutoDetect
     */
    public void setAutoDetect(boolean pAutoDetect)
    {
        // Enabling detection always fails with error 702, even while connected. Disabling is
        // allowed only when not connected.
        if (pAutoDetect == true)
            throw new Asn1Exception(702, "Automatic firewall detection functionality is not available in Java.");
        if (connected)
        {
            throw new Asn1Exception(211, "Cannot change Firewall AutoDetect while connected.");
        }
        autoDetect = pAutoDetect;
    }

    // Builds the authorization from "user:password".
    private void updateAuthorization()
    {
        // When both user and password are empty, authorization is cleared. Otherwise it is derived
        // from the text "user:password", for example "u:p" for user "u" and password "p".
        if ((user.length() == 0) && (password.length() == 0))
            authorization = "";
        else
            authorization = ByteUtil.encode(1, user + ":" + password);
    }

    /**
     * This is the only place connected changes, so it locks or unlocks every setter above.
     */
    public void setConnected(boolean pConnected)
    {
        connected = pConnected;
    }

}
