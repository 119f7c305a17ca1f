package DraviVel;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.SocketException;

/**
 * Hooks that size the buffers of read and write sockets and open random-access files of a given size.
 */
interface SocketTuner
{
	void configureReadSocket(Socket socket, int size) throws SocketException;

	void configureWriteSocket(Socket socket, int size) throws SocketException;

	RandomAccessFile openRandomAccessFile(String path, long size) throws IOException;

}
