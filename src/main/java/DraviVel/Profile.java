package DraviVel;

/**
 * Holds the profile values of a user.
 */
public class Profile
    extends ValueWriter
{
    /**
     * Each field is a TextBuffer and the getters return its string form, so callers get a String
     * rather than the buffer.
     */
    private TextBuffer name = new TextBuffer();
    private TextBuffer street = new TextBuffer();
    private TextBuffer city = new TextBuffer();
    private TextBuffer region = new TextBuffer();
    private TextBuffer postalCode = new TextBuffer();
    private TextBuffer phone = new TextBuffer();
    private TextBuffer email = new TextBuffer();
    private TextBuffer website = new TextBuffer();
    private TextBuffer country = new TextBuffer();
    private TextBuffer language = new TextBuffer();
    private TextBuffer timeZone = new TextBuffer();
    private TextBuffer currency = new TextBuffer();
    private TextBuffer organization = new TextBuffer();

    /**
     * The enrollment values of an ENROLL request that no getter gives.
     */
    public String firstName = "";
    public String middleName = "";
    public String lastName = "";
    public String address2 = "";
    public String eveningPhone = "";
    public String securityName = "";

    /**
     * Creates a new Profile.
     */
    public Profile()
    {
        // Every field starts cleared except country, so a new profile reports "US" from getCountry
        // until it is changed.
        name.clear();
        street.clear();
        city.clear();
        region.clear();
        postalCode.clear();
        phone.clear();
        email.clear();
        website.clear();
        // Country is the only field given a default value.
        country.assign("US");
        language.clear();
        timeZone.clear();
        currency.clear();
        organization.clear();
    }

    /**
     * Gets a name associated with this user.
     * @return the name
     */
    public String getName()
    {
        return name.getString();
    }

    /**
     * Gets a street associated with this user.
     * @return the street address
     */
    public String getStreet()
    {
        return street.getString();
    }

    /**
     * Gets a city associated with this user.
     * @return the city
     */
    public String getCity()
    {
        return city.getString();
    }

    /**
     * Gets a region associated with this user.
     * @return the region
     */
    public String getRegion()
    {
        return region.getString();
    }

    /**
     * Gets a postal code associated with this user.
     * @return the postal code
     */
    public String getPostalCode()
    {
        return postalCode.getString();
    }

    /**
     * Gets a phone number associated with this user.
     * @return the phone number
     */
    public String getPhone()
    {
        return phone.getString();
    }

    /**
     * Gets the email address for this user.
     * @return the email address
     */
    public String getEmail()
    {
        return email.getString();
    }

    /**
     * Gets the website for this user.
     * @return the website
     */
    public String getWebsite()
    {
        return website.getString();
    }

    /**
     * Gets the country code for this user.
     * @return the country code
     */
    public String getCountry()
    {
        return country.getString();
    }

    /**
     * Gets the language code for this user.
     * @return the language code
     */
    public String getLanguage()
    {
        return language.getString();
    }

    /**
     * Gets the time zone name for this user.
     * @return the time zone
     */
    public String getTimeZone()
    {
        return timeZone.getString();
    }

    /**
     * Gets the currency for this user.
     * @return the currency
     */
    public String getCurrency()
    {
        return currency.getString();
    }

    /**
     * Gets the organization for this user.
     * @return the organization
     */
    public String getOrganization()
    {
        return organization.getString();
    }

}
