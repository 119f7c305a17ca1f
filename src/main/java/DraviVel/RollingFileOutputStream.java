package DraviVel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Output stream that starts a new file each time the current one reaches maxFileSize bytes, when
 * maxFileSize is positive. With 0 or less, everything goes to one file.
 */
class RollingFileOutputStream
        extends OutputStream
{
    FileOutputStream stream = null;
    private boolean overwrite = false;
    private String fileName = "";
    private long maxFileSize = 0;
    private long bytesWritten = 0;
    private int fileIndex = 0;

    public RollingFileOutputStream(String tempFileName, long maxBytes,
            boolean overwrite)
            throws Asn1Exception
    {
        super();
        maxFileSize = maxBytes;
        fileName = tempFileName;
        this.overwrite = overwrite;

        openFile(fileName);
    }

    private void openFile(String tempFileName) throws Asn1Exception
    {
        try
        {
            // The previous file is closed before the next one opens. A close failure is reported
            // as error 304.
            if (stream != null)
                stream.close();
        }
        catch (java.io.IOException ex)
        {
            throw new Asn1Exception(304, "Error closing file \"" + tempFileName + "\".");
        }

        bytesWritten = 0;

        // A run of '?' in the name is replaced by the zero-padded file index.
        if ((maxFileSize > 0) && (tempFileName.indexOf("?") >= 0))
        {
            // A name with no '?' reopens the same file on every roll.
            int runStart = tempFileName.indexOf("?");
            int count = 0;

            for (int ii = runStart; ii < tempFileName.length(); ii++)
            {
                if (tempFileName.charAt(ii) != '?')
                    break;
                count++;
            }

            // For "log???.txt" and index 7 this gives "log007.txt". An index wider than the run,
            // such as 1234 for "??", is written in full.
            String digits = "" + fileIndex;
            while (count > digits.length())
                digits = "0" + digits;
            tempFileName = tempFileName.substring(0, runStart) + digits +
                tempFileName.substring(runStart + count);

            // The index advances once per opened file, so the first file gets 0.
            fileIndex++;
        }

        // With overwrite false, an existing file stops the open or roll with error 8 rather than
        // being truncated.
        boolean exists = (new File(tempFileName)).exists();
        if (!overwrite && exists)
            throw new Asn1Exception(8,
                    "File \"" + tempFileName + "\" exists and Overwrite is set to false.");

        try
        {
            stream = new FileOutputStream(tempFileName);
        }
        catch (java.io.IOException ex)
        {
            throw new Asn1Exception(3, "Cannot create file \"" + tempFileName + "\".");
        }
    }

    /**
     * Writes data to the stream.
     * @param b Buffer containing data to write.
     */
    public void write(byte[] b) throws java.io.IOException
    {
        write(b, 0, b.length);
    }

    /**
     * Writes data to the stream.
     * @param b Buffer containing data to write.
     * @param offset Start offset in the source buffer (0-based).
     * @param len Number of bytes to write to the stream.
     * @throws NullPointerException If source buffer is <code>null</code>.
     * @throws IndexOutOfBoundsException If the specified values for offset or
     * length exceed the boundaries of the source buffer.
     */
    public void write(byte[] b, int offset, int len) throws java.io.IOException
    {
        if (b == null)
        {
            throw new NullPointerException();
        }
        else if ((offset < 0) || (offset > b.length) || (len < 0) ||
                ((offset + len) > b.length) || ((offset + len) < 0))
        {
            throw new IndexOutOfBoundsException();
        }
        else if (len == 0)
            return;

        while (len > 0)
        {
            // Each chunk is capped at the bytes left in the current file, so a write that crosses
            // the limit is split. With limit 100, 90 written and 25 requested, 10 bytes go here
            // and 15 go to the next file.
            int l = len;
            if (maxFileSize > 0)
                l = (int)Math.min(len, maxFileSize - bytesWritten);

            stream.write(b, offset, l);

            offset += l;
            len -= l;
            bytesWritten += l;

            // Rolls as soon as the limit is reached, so the next file is opened even if no more
            // data follows.
            if ((maxFileSize > 0) && (bytesWritten >= maxFileSize))
                openFile(fileName);
        }
    }

    /**
     * Flushes this stream by writing any buffered output to the
     * underlying stream.
     */
    public void flush() throws java.io.IOException
    {
        stream.flush();
    }

    /**
     * Closes this stream and releases any system resources
     * associated with the stream.
     */
    public void close() throws java.io.IOException
    {
        stream.close();
    }

    /**
     * Writes the specified byte to the stream.
     */
    public void write(int value) throws Asn1Exception
    {
        // The single-byte write rolls before writing rather than after, so a full file can stay
        // open until the next byte arrives.
        if ((maxFileSize > 0) && (bytesWritten >= maxFileSize))
            openFile(fileName);
        try
        {
            stream.write(value);
        }
        catch (java.io.IOException ex)
        {
            throw new Asn1Exception(3, "Cannot create file \"" + fileName + "\".");
        }
        bytesWritten++;
    }

    /**
     * Returns the index the next rolled file will use. It stays 0 unless the name contains '?'
     * and a size limit is set.
     */
    public int getFileIndex()
    {
        return fileIndex;
    }
}
