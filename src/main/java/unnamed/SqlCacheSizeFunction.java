/*
 * Function that, applied to a SupportSQLiteDatabase, sets its maximum SQL statement cache size to
 * the value given at construction and returns null; any other argument throws ClassCastException.
 */
package unnamed;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SqlCacheSizeFunction implements Function {
    public final int cacheSize;

    public SqlCacheSizeFunction(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    @Override
    public final Object apply(Object obj) {
        ((SupportSQLiteDatabase) obj).setMaxSqlCacheSize(this.cacheSize);
        return null;
    }
}
