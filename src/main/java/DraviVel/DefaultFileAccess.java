/*
 * Opens a file for read and write, creating it if absent, then truncates or extends it to
 * fileSize. The returned handle's pointer is left at that end.
 */
package DraviVel;

import java.io.IOException;
import java.io.RandomAccessFile;

//************************************ DefaultFileAccess class ******************************************
public class DefaultFileAccess extends DefaultIoSettings implements SocketTuner
{
    public RandomAccessFile openRandomAccessFile(String filePath, long fileSize)  throws IOException
    {
        RandomAccessFile rs;

        rs = new RandomAccessFile(filePath, "rw");
        rs.seek(fileSize);
        rs.setLength(fileSize); 
        return rs; 
    }
}
