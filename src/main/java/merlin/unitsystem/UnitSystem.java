package merlin.unitsystem;

public abstract class UnitSystem
{
    private final String d_name;

    public final String lengthUnit;

    public final double metres;

    protected UnitSystem(String name, String lengthUnit, double metres)
    {
        d_name=name;
        this.lengthUnit=lengthUnit;
        this.metres=metres;
    }

    public String getSystemName()
    {
        return d_name;
    }
}
