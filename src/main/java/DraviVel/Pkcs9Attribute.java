package DraviVel;

/**
 * An attribute such as friendlyName or localKeyId: its identifier and the SET of its values.
 */
class Pkcs9Attribute extends FieldSequence
{
    ObjectIdentifierValue oid = new ObjectIdentifierValue();
    AttributeValueSet values = new AttributeValueSet();

    protected Asn1Value[] fields()
    {
        return new Asn1Value[] { oid, values };
    }
}
