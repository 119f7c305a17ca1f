/*
 * Checks that a clone of a Header, HTTPCookie, Firewall or Proxy can be changed without touching
 * the original. Also checks that a Firewall built on FirewallSettings refuses changes with code
 * 211 once those settings are marked connected.
 */
package brivorix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import DraviVel.FirewallSettings;

class SettingsCloneTest
{
    @Test
    void wrappersKeepValuesAndCloneIndependently() throws Exception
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

        Firewall firewall = new Firewall();
        // After fwTunnel the original reads port 80 although none was set, and the copy's
        // setPort(1080) leaves that alone.
        firewall.setFirewallType(Firewall.fwTunnel);
        firewall.setHost("localhost");
        firewall.setUser("u");
        Firewall firewallCopy = (Firewall) firewall.clone();
        firewallCopy.setHost("other");
        firewallCopy.setPort(1080);
        assertEquals("localhost", firewall.getHost());
        assertEquals(80, firewall.getPort());
        assertEquals("u", firewallCopy.getUser());

        Proxy proxy = new Proxy();
        proxy.setHost("localhost");
        proxy.setPort(3128);
        Proxy proxyCopy = (Proxy) proxy.clone();
        proxyCopy.setHost("other");
        proxyCopy.setUser("u");
        assertEquals("localhost", proxy.getHost());
        assertEquals("", proxy.getUser());
        assertEquals(3128, proxyCopy.getPort());
    }

    @Test
    void firewallRefusesChangesWhileConnected() throws Exception
    {
        FirewallSettings settings = new FirewallSettings();
        Firewall firewall = new Firewall(settings);
        firewall.setHost("localhost");
        // The host was set before the connected flag, so it remains. The refused setPort changes
        // nothing, so the port stays 0.
        settings.setConnected(true);
        assertEquals(211, assertThrows(BrivoRixException.class, () -> firewall.setPort(8080)).getCode());
        assertEquals(211, assertThrows(BrivoRixException.class, () -> firewall.setFirewallType(Firewall.fwSOCKS5)).getCode());
        assertEquals("localhost", firewall.getHost());
        assertEquals(0, firewall.getPort());
    }
}
