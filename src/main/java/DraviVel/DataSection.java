package DraviVel;

/**
 * DataSection
 *
 * <internal>
 * DataSection ::= AttributeValue
 * </internal>
 */
class DataSection
        extends Asn1Value
{
}
