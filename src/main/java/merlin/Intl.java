/*
 * intl returns its argument unchanged, so UI text appears as written.
 */
package merlin;

public class Intl
{
    public static String intl(String s)
    {
        return s;
    }
}
