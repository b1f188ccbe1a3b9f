/*
 * Single shared English unit system, whose metres factor is 0.3048, the length of a foot in
 * metres.
 */
package merlin.unitsystem;

public class EnglishUS extends UnitSystem
{
    private static final EnglishUS INSTANCE=new EnglishUS();

    private EnglishUS()
    {
        super("English", 0.3048);
    }

    public static EnglishUS getInstance()
    {
        return INSTANCE;
    }
}
