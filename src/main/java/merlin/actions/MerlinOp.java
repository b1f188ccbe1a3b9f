/*
 * Contract for an operation that acts on the application and its model data.
 */
package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

public interface MerlinOp
{
    void run(MerlinApp app, MerlinData md);
}
