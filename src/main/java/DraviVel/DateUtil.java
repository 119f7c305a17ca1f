package DraviVel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of certificates.
 */
class DateUtil
{
    /**
     * Reads an ASN.1 UTCTime ("yyMMddHHmmssZ", years below 50 in the 2000s) or GeneralizedTime
     * ("yyyyMMddHHmmssZ"), both in UTC.
     */
    static Date toDate(String time)
    {
        String digits = time.endsWith("Z") ? time.substring(0, time.length() - 1) : time;
        if (digits.length() == 12)
            digits = (Integer.parseInt(digits.substring(0, 2)) < 50 ? "20" : "19") + digits;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try
        {
            return format.parse(digits);
        }
        catch (ParseException e)
        {
            throw new Asn1Exception(e, 202, "Invalid certificate date: " + time);
        }
    }

    /**
     * Formats in the local time zone, with English month names.
     */
    static String format(Date date, String pattern)
    {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
