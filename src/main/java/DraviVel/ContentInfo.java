package DraviVel;

/**
 * ASN.1 content-info sequence: a content-type identifier followed by
 * optional content tagged [0].
 */
class ContentInfo extends Asn1Value
{
    /**
     * Encoding writes this identifier first, and decoding uses it to choose the content decoder.
     */
    ObjectIdentifierValue contentType = new ObjectIdentifierValue();
    /**
     * Content uses the context-specific constructed tag [0] and is written only when present.
     */
    TaggedValue content = new TaggedValue(0xa0);
    
    boolean indefinite = false;
    
    public ContentInfo()
    {
        // 0x30 is the DER SEQUENCE tag.
        tag = 0x30;
    }

    public ContentInfo(boolean indf)
    {
        tag = 0x30;
        indefinite = indf;
    }

    /**
     * The body is built in a separate buffer so its length is known before it is enclosed with the
     * tag.
     */
    public void encode(DerReader wrtr) throws Asn1Exception
    {
        // Create a sub object..
        DerReader wrtr2 = new DerReader();
        
        // Write the content type identification..
        contentType.encode(wrtr2);
        
        // Absent content is omitted, so the sequence may hold the identifier alone.
        if(content.isPresent())
            content.encode(wrtr2);

        // Write the DER data back..
        wrtr2.wrap(tag);
        
        // Write to encode stream..
        wrtr.append(wrtr2.getBuffer(), wrtr2.getOffset(), wrtr2.getLength(), wrtr2.getTag());
    }

    public void decode(DerReader rdr) throws Asn1Exception
    {
        // Parse primitive value first
        DerReader rdr2 = rdr.readSequence();
        checkTag( rdr2 );
        
        // Decode the contents..
        contentType.decode( rdr2 );
        
        // If content specified..
        content.setPresent( !rdr2.atEnd() );
    
        // Bytes left after the identifier mean [0] content follows.
        if(!content.isPresent())
        {
            rdr2.close();
            return;
        }

        // Pick the content decoder by content type.
        Asn1Exception ae = null;

        // An unknown identifier is held back until the sequence is closed, so the reader ends the
        // sequence before the exception is thrown.
        if(contentType.value.equals( "1.2.840.113549.1.7.3" ))
            content.decodeValue( rdr2, new EnvelopedData());
        else if(contentType.value.equals( "1.2.840.113549.1.7.2" ))
            content.decodeValue( rdr2, new SignedData());
        else if(contentType.value.equals( "1.2.840.113549.1.7.1" ))
            content.decodeValue( rdr2, new OctetStringBlock());
        else if(contentType.value.equals( "1.2.840.113549.1.9.16.1.9" ))
            content.decodeValue( rdr2, new Asn1Value());
        else if(contentType.value.equals( "1.2.840.113549.1.7.6" ))
            content.decodeValue( rdr2, new EncryptedData());
        else 
            ae = new Asn1Exception(224, "Unrecognized Content-Type object identifier "+contentType.value);

        //  End the sequence.
        rdr2.close();

        // If failed to parse..
        if( ae!=null ) {
            throw ae;
        }
    }
}
