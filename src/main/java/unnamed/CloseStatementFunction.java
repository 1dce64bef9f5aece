package unnamed;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CloseStatementFunction
  implements Function {
  public static final CloseStatementFunction INSTANCE = new CloseStatementFunction();

  @Override
  public final Object apply(Object input) {
    AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement._lambda$execute$1((SupportSQLiteStatement) input);
    return null;
  }
}
