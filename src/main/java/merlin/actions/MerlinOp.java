package merlin.actions;

import merlin.MerlinApp;
import merlin.data.MerlinData;

/** an operation of the program on the model */
public interface MerlinOp
{
    void run(MerlinApp app, MerlinData md);
}
