package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SettingsCloneTest
{
    @Test
    void headerAndCookieKeepValuesAndCloneIndependently() throws Exception
    {
        Header header = new Header("Content-Type", "text/plain");
        Header headerCopy = (Header) header.clone();
        headerCopy.setField("Accept");
        headerCopy.setValue("*/*");
        assertEquals("Content-Type", header.getField());
        assertEquals("text/plain", header.getValue());
        assertEquals("Accept", headerCopy.getField());

        HTTPCookie cookie = new HTTPCookie("session", "abc");
        HTTPCookie cookieCopy = (HTTPCookie) cookie.clone();
        cookieCopy.setName("other");
        cookieCopy.setValue("xyz");
        assertEquals("session", cookie.getName());
        assertEquals("abc", cookie.getValue());
        assertEquals("xyz", cookieCopy.getValue());
    }
}
