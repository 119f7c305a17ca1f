package DraviVel;

/**
 * Facts about the product that the engine names in its messages.
 */
class PlatformInfo
{
    /**
     * The product's name as the About editors show it, without the build.
     */
    static String getProductName()
    {
        return "brivorix V3";
    }
}
