package DraviVel;

/**
  * The web proxy credentials.
  */
public class ProxyCredentials extends ValueWriter
{
  /** The authentication header value. */
  public String authHeader = "";

  /** The proxy server password. */
  private String password = "";

  /** The proxy server port. */
  private int port = 80;

  /** The proxy server name or IP address. */
  private String host = "";

  /** The proxy server kind. */
  private int kind = 0;

  /** The proxy server user name. */
  private String user = "";

  /** The proxy authentication method. */
  private int authType = 0;


  /** The automatic detection flag. */
  private boolean autoDetect = false;


  /**
    * Constructs the ProxyCredentials class instance.
    *
    */
  public ProxyCredentials()
  {
  }

  /**
    * Constructs the ProxyCredentials class instance.
    *
    * @param hostIP the IP address of the proxy server
    * @param hostPort the port number of the proxy server
    */
  public ProxyCredentials(String hostIP, int hostPort)
  {
    // Defaults to no credentials, kind 0 and automatic detection off.
    this(hostIP, hostPort, "", "", 0, false);
  }


  /**
    * Constructs the ProxyCredentials class instance.
    *
    * @param hostIP the IP address of the proxy server
    * @param hostPort the port number of the proxy server
    * @param user the user name to be authenticated with.
    * @param password the password to be used during the authentication.
    */
  public ProxyCredentials(String hostIP, int hostPort,
    String user, String password)
  {
    this(hostIP, hostPort, user, password, 0, false);
  }


  /**
    * Constructs the ProxyCredentials class instance.
    *
    * @param host the IP address of the proxy server
    * @param port the port number of the proxy server
    * @param user the user name to be authenticated with.
    * @param password the password to be used during the authentication.
    * @param type the proxy server kind.
    * @param autoDetect the automatic detection flag (TRUE means enabled).
    */
  public ProxyCredentials(String host, int port, String user, String password,
    int type, boolean autoDetect)
  {
    // setPassword and setUser each rebuild the header, which stays empty until both are non-empty,
    // so their order does not matter. setAutoDetect runs last and throws when given true, so no
    // object is returned in that case.
    setHost(host);
    setPassword(password);
    setPort(port);
    setKind(type);
    setUser(user);
    setAutoDetect(autoDetect);
  }


  /**
    * Returns the authentication method.
    *
    * @return the authentication method.
    */
  public int getAuthType()
  {
    return(authType);
  }


  /**
    * The authentication header value.
    *
    * @return the authentication header value string.
    */
  public String getAuthHeader()
  {
    return(authHeader);
  }


  /**
    * The password used during the authentication on the web proxy server.
    *
    * @return the proxy authentication password string.
    */
  public String getPassword()
  {
    return(password);
  }


  /**
    * The TCP port number of the proxy server.
    *
    * @return the TCP port number of the proxy server.
    */
  public int getPort()
  {
    return(port);
  }


  /**
    * The web proxy server name or IP address.
    *
    * @return the web proxy server name or IP address string.
    */
  public String getHost()
  {
    return(host);
  }


  /**
    * The proxy server kind.
    *
    * @return the proxy server kind.
    */
  public int getKind()
  {
    return(kind);
  }


  /**
    * The user name used during the authentication on the web proxy server.
    *
    * @return the user name string.
    */
  public String getUser()
  {
    return(user);
  }

  /**
    * Sets the authentication method and clears the authentication header,
    * the password and the user name.
    */
  public void reset(int authType)
  {
    // The header is cleared but not rebuilt. It comes back only after both user and password are
    // set again.
    this.authType = authType;

    authHeader = "";

    password = "";

    user = "";
  }


  /**
    * Sets the authentication header value.
    *
    * @param authHeader the authentication header value.
    */
  public void setAuthHeader(String authHeader)
  {
    this.authHeader = (authHeader == null) ? "" : authHeader;

    // Type 2 keeps this header through later setUser or setPassword calls with non-empty values,
    // because only type 0 rebuilds it. An empty user or password still clears it.
    authType = 2;
  }


  /**
    * Sets the password used during the proxy server authentication.
    *
    * @param password the proxy authentication password string.
    */
  public void setPassword(String password)
  {
    // Every password change recomputes the header from the current user and authType.
    this.password = ByteUtil.normalize(password);

    updateAuthHeader();
  }


  /**
    * Sets the port number of the proxy server.
    *
    * @param port the proxy server port to be used.
    */
  public void setPort(int port)
  {
    this.port = port;
  }


  /**
    * Sets the name or IP address of the proxy server.
    *
    * @param host the proxy server name or IP address string.
    */
  public void setHost(String host)
  {
    this.host = (host == null) ? "" : host;
  }


  /**
    * Sets the proxy server kind.
    *
    * @param kind the proxy server kind.
    */
  public void setKind(int kind)
  {
    this.kind = kind;
  }


  /**
    * Sets the user name used during the proxy server authentication.
    *
    * @param user the proxy user name string.
    */
  public void setUser(String user)
  {
    this.user = ByteUtil.normalize(user);

    updateAuthHeader();
  }


  /**
    * Sets the automatic detection flag.
    *
    * Automatic proxy detection is not available, so passing TRUE throws
    * an exception.
    *
    * @param value the TRUE or FALSE value.
    */
  public void setAutoDetect(boolean value)
  {
    if(value)
    {
      // autoDetect can therefore never become true. Only false is stored.
      throw(new Asn1Exception(702, "Automatic proxy detection functionality is not available in " + PlatformInfo.getProductName() + "."));
    }
    else
    {
      autoDetect = value;
    }
  }


  /**
    * Updates the authentication header parameter.
    */
  private void updateAuthHeader()
  {
    // With either part empty the header is cleared, whatever the authType.
    if((user.length() == 0) || (password.length() == 0))
    {
      authHeader = "";
      return;
    }

    switch(authType)
    {
      case 0 :
      {
        // For example, user "u" and password "p" give "Basic " followed by ByteUtil.encode(1,
        // "u:p").
        authHeader = "Basic " +
          ByteUtil.encode(1, user + ":" + password);
        break;
      }
    }
  }


  /**
   * All fields are strings or primitives, so a field copy gives an independent instance.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return(super.clone());
  }
}
