package merlin;

/** translations: none ship, so each text stands as written */
public class Intl
{
    public static String intl(String s)
    {
        return s;
    }
}
