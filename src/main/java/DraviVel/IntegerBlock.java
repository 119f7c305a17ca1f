package DraviVel;

/**
 * An INTEGER held as its two's complement content bytes, for values too large for an int.
 */
class IntegerBlock extends OctetStringBlock
{
    public IntegerBlock()
    {
        tag = 2;
    }
}
