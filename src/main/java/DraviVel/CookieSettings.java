/*
 * Holds one cookie's fields as strings and a flag, with nothing parsed or checked; clone copies
 * the fields as they stand.
 */
package DraviVel;

/**
 * One HTTP cookie. Name and value can be set; domain, expiration, path and
 * the secure flag are read only.
 */
public class CookieSettings implements Cloneable
{
    /**
     * Every string field starts as "" and the setters turn null into "", so no getter ever returns
     * null.
     */
    private String name = "";
    private String value = "";
    private String domain = "";
    private String expiration = "";
    private String path = "";
    private boolean secure = false;

    public CookieSettings()
    {
    }

    /**
     * The constructor goes through the setters so that a null name or value is also stored as "".
     */
    public CookieSettings(String name, String value)
    {
        setName(name);
        setValue(value);
    }

    public String getDomain()
    {
        return domain;
    }

    public String getExpiration()
    {
        return expiration;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = (name == null) ? "" : name;
    }

    public String getPath()
    {
        return path;
    }

    public boolean isSecure()
    {
        return secure;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = (value == null) ? "" : value;
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
