package DraviVel;

import java.net.InetAddress;

/**
 * Facts about this machine.
 */
class HostInfo
{
	static String getLocalHostName() throws Exception
	{
		return InetAddress.getLocalHost().getHostName();
	}
}
