package unnamed;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SqlCacheSizeFunction implements Function {
    public final int cacheSize;

    public SqlCacheSizeFunction(int i) {
        this.cacheSize = i;
    }

    @Override
    public final Object apply(Object obj) {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$setMaxSqlCacheSize$11(this.cacheSize, (SupportSQLiteDatabase) obj);
        return null;
    }
}
