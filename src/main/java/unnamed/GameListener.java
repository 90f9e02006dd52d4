/*
 * Callback that receives a list of entries and a selected index.
 */
package unnamed;

import java.util.Vector;

public interface GameListener {
    void setEntries(Vector entries);

    void setIndex(int index);
}
