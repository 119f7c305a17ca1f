/*
 * Encodes and decodes a DER SEQUENCE of two strings, first then second. encode builds them in an
 * inner DerReader, wraps it with tag 0x30 and appends it to the caller's stream. decode reads them
 * back in the same order.
 */
package DraviVel;

class StringPairSequence extends Asn1Value
{
    StringProperty first = new StringProperty();
    StringProperty second = new StringProperty();


    public StringPairSequence() {
        tag = 0x30;
    }

    public void encode(DerReader r) {
        DerReader inner;

        inner = new DerReader();
        first.encode(inner);
        second.encode(inner);
        inner.wrap(tag);
        r.append(inner.getBuffer(), inner.getOffset(), inner.getLength(), inner.getTag());
    }

    public void decode(DerReader r) {
        DerReader inner = r.readSequence();
        checkTag(inner);
        first.decode(inner);
        second.decode(inner);
        inner.close();
    }
}
