// Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is not served): the base of the
// app's models; save() inserts or updates the row, delete() removes it (work done in org.litepal.LitePal).
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Row id: 0 until the model is saved or loaded (read and written by LitePal). */
    private long baseObjId;

    public boolean save() {
        return LitePal.save(this);
    }

    public int delete() {
        return LitePal.delete(this);
    }
}
