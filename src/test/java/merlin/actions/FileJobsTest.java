/*
 * Tests file and history actions on a saved two-occupant model. Opening the saved file reproduces
 * its objects and filename. New resets the model to its default objects. Opening a text file fails
 * and leaves the model unchanged, and a named edit can be undone and redone.
 */
package merlin.actions;

import static org.junit.jupiter.api.Assertions.*;

import inferno.test.ParsePthTest;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import merlin.data.MerlinData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileJobsTest
{
    @TempDir
    File dir;

    static String names(MerlinData md)
    {
        // Every descendant of the root, as kind and name in order, serves as a fingerprint for
        // comparing two models.
        return md.root.descendants().stream().map(o->o.kind+" "+o.name).collect(Collectors.joining(","));
    }

    @Test
    void saveThenOpenGivesTheSameObjectsAndNewEmptiesTheModel() throws Exception
    {
        MerlinData md=ParsePthTest.model(dir, "m", 2);
        // The helper has just saved the model, so it starts unmodified.
        assertFalse(md.modified);
        MerlinData opened=new MerlinData(true);
        assertTrue(Open.open(null, opened, md.filename));
        assertEquals(names(md), names(opened));
        assertEquals(md.filename, opened.filename);
        new New().run(null, opened);
        // A new model holds one floor, Profiles with Default, and Behaviors with one behavior, and
        // it has no filename.
        assertEquals("FLOOR Floor 0,GROUP Profiles,PROFILE Default,GROUP Behaviors,BEHAVIOR Goto Any Exit", names(opened));
        assertEquals(null, opened.filename);
    }

    @Test
    void aFileThatIsNotAPthIsRefused() throws Exception
    {
        File txt=new File(dir, "m.txt");
        Files.writeString(txt.toPath(), "room A 0 0 0\n");
        MerlinData md=ParsePthTest.model(dir, "m", 2);
        String before=names(md);
        // The refused open must leave the model that was already loaded exactly as it was.
        assertFalse(Open.open(null, md, txt.getPath()));
        assertEquals(before, names(md));
    }

    @Test
    void undoRestoresAnEditAndRedoRepeatsIt()
    {
        MerlinData md=ParsePthTest.model(dir, "m", 2);
        String built=names(md);
        // The edit is recorded under the name rename, which becomes the newest undo entry.
        md.edit("rename", ()->md.getActiveFloor().children.get(0).name="Lobby");
        assertTrue(names(md).contains("ROOM Lobby"));
        assertEquals("rename", md.getUndoNames(false).get(0));
        // Undo restores the saved fingerprint, and redo brings the renamed room back.
        Undo.UI_HOOK_UNDO_MAJOR.getMerOp().run(null, md);
        assertEquals(built, names(md));
        Undo.UI_HOOK_REDO_MAJOR.getMerOp().run(null, md);
        assertTrue(names(md).contains("ROOM Lobby"));
    }
}
