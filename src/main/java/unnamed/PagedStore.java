/*
 * Abstract base for a store that is read by page, entry and chunk. It holds public size, count,
 * time and closed fields, and subclasses supply the three lookups, each of which may throw
 * IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class PagedStore {

    public long timestamp;
    public int pageSize;
    public int mode;
    public int maxSize;
    public long creationTime;
    public int pageCount;
    public int readCount;
    public boolean closed;
    public int writeCount;

    public abstract Page getPage(int pos) throws IOException;

    public abstract Entry getEntry(long time) throws IOException;

    public abstract Chunk getChunk(long pos, int maxPos) throws IOException;

}
