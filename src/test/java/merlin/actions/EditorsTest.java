package merlin.actions;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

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
        MerlinObject occ=md.getActiveFloor().add(new MerlinObject(Kind.OCCUPANT, "o", 10, 0, 0));
        occ.values.put("speed", 1.0);
        Map<String,Object> v=EditProps.props(md, occ);
        v.put("speed", PropTable.parse(v.get("speed"), "1.5"));
        EditProps.apply(md, occ, v);
        assertEquals(1.5, occ.values.get("speed"));
        UnitsAction.ENGLISH_ACTION.getMerOp().run(null, md);
        v=EditProps.props(md, occ);
        assertEquals("32.808 0.0 0.0", v.get("points"));
        v.put("points", "0 3.2808 0");
        EditProps.apply(md, occ, v);
        assertEquals(1.0, occ.pts[1], 1e-4);
        assertThrows(Exception.class, ()->EditJsonObjs.fromJson(md, occ, "{\"name\": "));
        EditJsonObjs.fromJson(md, occ, EditJsonObjs.toJson(md, occ).replace("\"o\"", "\"p\""));
        assertEquals("p", occ.name);
        assertEquals(1.0, occ.pts[1], 1e-4);
    }
}
