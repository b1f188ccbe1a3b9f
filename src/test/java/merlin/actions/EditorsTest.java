/*
 * Tests the property editor from end to end. An object's properties are read, an edited value is
 * converted, and the result is applied to two objects. It then checks values shown in English
 * units after a units switch, that bad input is refused without partial change, and a JSON edit
 * round trip.
 */
package merlin.actions;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import merlin.data.*;
import merlin.data.MerlinObject.Kind;
import merlin.gui.PropTable;

import org.junit.jupiter.api.Test;

class EditorsTest
{
    @Test
    void thePropertyTableWritesIntoTheModelInItsUnitsAndJsonRoundTrips() throws Exception
    {
        MerlinData md=new MerlinData(true);
        MerlinObject occ=md.getActiveFloor().add(new MerlinObject(Kind.OCCUPANT, "o", 10, 0, 0)), other=md.getActiveFloor().add(new MerlinObject(Kind.OCCUPANT, "q", 20, 0, 0));
        occ.values.put("speed", 1.0);
        Map<String,Object> v=EditProps.props(md, occ);
        // The old speed 1.0 is a Double, so the text parses to Double 1.5.
        v.put("speed", PropTable.parse(v.get("speed"), "1.5"));
        // Applying to both occupants copies the changed speed to q but leaves q's own points
        // unchanged.
        EditProps.apply(md, List.of(occ, other), EditProps.props(md, occ), v);
        assertEquals(1.5, other.values.get("speed"));
        assertEquals("[20.0, 0.0, 0.0]", Arrays.toString(other.pts));
        UnitsAction.ENGLISH_ACTION.getMerOp().run(null, md);
        assertEquals(0.75, EditProps.props(md, md.group("Profiles").children.get(0)).get("radius"));
        Map<String,Object> typed=EditProps.props(md, occ);
        // After the switch to English units, points read in feet, so x 10 shows as 32.808 and the
        // profile radius as 0.75.
        assertEquals("32.808 0.0 0.0", typed.get("points"));
        typed.put("name", "p");
        typed.put("points", "0 x 0");
        // A bad number in points stops the apply, and the name change in the same map is not kept
        // either.
        assertThrows(NumberFormatException.class, ()->EditProps.apply(md, List.of(occ), EditProps.props(md, occ), typed));
        assertEquals("o", occ.name);
        typed.put("points", "0 3.2808 0");
        EditProps.apply(md, List.of(occ), EditProps.props(md, occ), typed);
        // 3.2808 feet entered in English units is stored as 1.0 in the model.
        assertEquals(1.0, occ.pts[1], 1e-4);
        assertThrows(Exception.class, ()->EditJsonObjs.fromJson(md, occ, "{\"name\": \"r\"}"));
        // The name is p after the successful apply, so changing the quoted name in the full JSON
        // renames the object to r, while a JSON text holding only the name is refused.
        EditJsonObjs.fromJson(md, occ, EditJsonObjs.toJson(md, occ).replace("\"p\"", "\"r\""));
        assertEquals("r", occ.name);
    }
}
