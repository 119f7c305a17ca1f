package DraviVel;

/**
Stores a named piece of custom key data.
*/
public class NamedKeyData extends ValueWriter
   {
   /**
   Name (or identifier) of the custom key data.
   */
      private String name = "";
   
      /**
      Raw value of the data.  
      */
      private byte[] value = new byte[0];
   
      /**
      Initializes a new instance of the NamedKeyData class.
      */
      public NamedKeyData(String name, byte[] value)
         {
            this.name = name;
            // Stores the given array itself, unlike setValue, which goes through ByteUtil.copy.
            this.value = value;
         }
   
      public String getName()
         {
            return this.name;
         }
   
      public byte[] getValue()
         {
            // Returns the stored array, so changes by the caller alter this object.
            return this.value;
         }
   
      public void setValue(byte[] data)
         {
            this.value = ByteUtil.copy(data);
         }
   
   /**
   Returns a copy of this class.  The value array is shared with the 
   original, as returned by NamedKeyData.getValue.
   */
      public Object clone()
         throws CloneNotSupportedException
         {
            return super.clone();
         }
   }
