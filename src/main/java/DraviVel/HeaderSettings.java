package DraviVel;

/**
 * One MIME header: a field name and its value.
 */
public class HeaderSettings implements Cloneable
{
    private String field = "";
    private String value = "";

    public HeaderSettings()
    {
    }

    public HeaderSettings(String field, String value)
    {
        setField(field);
        setValue(value);
    }

    public String getField()
    {
        return field;
    }

    public void setField(String field)
    {
        this.field = (field == null) ? "" : field;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = (value == null) ? "" : value;
    }

    /**
     * Adds a continuation line's text to the value.
     */
    void appendValue(String more)
    {
        value = value + more;
    }

    /**
     * Header names compare without regard to case.
     */
    boolean hasName(String name)
    {
        return field.equalsIgnoreCase(name);
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
