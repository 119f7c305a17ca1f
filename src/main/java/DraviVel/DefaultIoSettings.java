package DraviVel;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.SocketException;

class DefaultIoSettings
   implements SocketTuner
   {
   
      public void configureReadSocket(Socket socket, int size)
         throws SocketException 
         {
            // Sizes of 2048 or less leave the socket's default buffer.
            if(size > 2048)
               socket.setReceiveBufferSize(size); 
         }
      
      /**
      If large buffers are being sent to the server, try to ensure the send 
      buffer can hold the extra data.
      */
      public void configureWriteSocket(Socket socket, int size)
         throws SocketException 
         {
            if(size > 2048)
               socket.setSendBufferSize(size); 
         }
      
      /**
      Opens the file at the given path for reading and writing and sets its 
      length to the given size.
      */
      public RandomAccessFile openRandomAccessFile(String path, long size)
         throws IOException
         {
         
            RandomAccessFile file;
            file = new RandomAccessFile(path, "rw"); 
            // After seek and setLength, the file is exactly size bytes long, either extended or
            // cut, and the pointer is at its end.
            file.seek(size); 
            file.setLength(size); 
         
            return file;
         }
   }
