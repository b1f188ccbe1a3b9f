/*
 * Selects problem objects in one of two modes. Critical mode selects rooms with fewer than 9
 * coordinates (under three points), doors joined to no room, and occupants in no room. Warning
 * mode selects rooms and stairs, and occupants inside them, that no chain of doors links to an
 * exit; the connected set is computed once per run.
 */
package merlin.actions;

import java.util.*;

import merlin.data.MerlinObject;
import merlin.data.MerlinObject.Kind;
import merlin.MerlinApp;
import merlin.data.MerlinData;

public class SelectInvalidObjs extends AMerlinOp
{
    public static final UIHook CRITICAL_HOOK=new UIHook(new SelectInvalidObjs(true), "Select Invalid Objects");
    public static final UIHook MODERATE_HOOK=new UIHook(new SelectInvalidObjs(false), "Select Objects with Warnings");

    private final boolean d_critical;

    private SelectInvalidObjs(boolean critical)
    {
        d_critical=critical;
    }

    @Override
    public void run(MerlinApp app, MerlinData md)
    {
        Set<MerlinObject> out=md.connected(md.exits());
        select(md, o->d_critical ? o.kind==Kind.ROOM&&o.pts.length<9||o.kind==Kind.DOOR&&md.joined(o).isEmpty()||o.kind==Kind.OCCUPANT&&md.roomOf(o)==null
                : o.kind==Kind.OCCUPANT&&md.roomOf(o)!=null&&!out.contains(md.roomOf(o))||(o.kind==Kind.ROOM||o.kind==Kind.STAIR)&&!out.contains(o));
    }
}
