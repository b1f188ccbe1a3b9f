/*
 * Holds a default colour for each object kind, loaded from and stored to properties under
 * "Colors.<kind>", and gives an object's own colour when it has one.
 */
package merlin.mv;

import java.awt.Color;
import java.util.*;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;

import thunderheadeng.util.TeciProps;

public class MerlinColors
{
    private final Map<Kind,Color> d_colors=new EnumMap<>(Kind.class);

    public void load(TeciProps props)
    {
        for(Kind k : Kind.values())
            d_colors.put(k, Color.decode(props.getProperty("Colors."+k, k==Kind.ROOM ? "#c8dcf0" : k==Kind.DOOR ? "#20a040" : "#2040c0")));
    }

    public void store(TeciProps props)
    {
        // Masking off the alpha byte leaves six hex digits, which Color.decode reads back.
        d_colors.forEach((k, c)->props.setProperty("Colors."+k, String.format("#%06x", c.getRGB()&0xffffff)));
    }

    public Color get(MerlinObject o)
    {
        return o.color!=null ? o.color : d_colors.getOrDefault(o.kind, Color.GRAY);
    }
}
