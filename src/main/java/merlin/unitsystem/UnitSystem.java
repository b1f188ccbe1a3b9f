/*
 * Base for unit systems, holding a display name and a metres factor that subclasses fix at
 * construction.
 */
package merlin.unitsystem;

public abstract class UnitSystem
{
    private final String d_name;

    public final double metres;

    protected UnitSystem(String name, double metres)
    {
        d_name=name;
        this.metres=metres;
    }

    public String getSystemName()
    {
        return d_name;
    }
}
