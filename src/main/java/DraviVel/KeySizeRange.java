package DraviVel;

/**
 * Sizes in bits from min to max in steps of step; a step of 0 means min alone.
 */
public class KeySizeRange
{
    private int min;
    private int max;
    private int step;

    public KeySizeRange(int min, int max, int step)
    {
        this.min = min;
        this.max = max;
        this.step = step;
    }

    public int getMin()
    {
        return min;
    }

    public int getMax()
    {
        return max;
    }

    public int getStep()
    {
        return step;
    }
}
