/*
 * Single shared SI unit system, whose metres factor is 1 because its unit is the metre.
 */
package merlin.unitsystem;

public class SIUS extends UnitSystem
{
    private static final SIUS INSTANCE=new SIUS();

    private SIUS()
    {
        super("SI", 1);
    }

    public static SIUS getInstance()
    {
        return INSTANCE;
    }
}
