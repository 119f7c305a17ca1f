package DraviVel;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.SocketException;

/**
 * Hooks that apply option flags to read and write sockets and open random-access files.
 */
interface SocketTuner
{
	void configureReadSocket(Socket socket, int optionFlags) throws SocketException;

	void configureWriteSocket(Socket socket, int optionFlags) throws SocketException;

	RandomAccessFile openRandomAccessFile(String string, long optionFlags) throws IOException;

}
