/*
 * Stateless singleton Function that executes the SupportSQLiteStatement it receives and returns
 * null; a non-statement input fails the cast.
 */
package unnamed;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CloseStatementFunction
  implements Function {
  public static final CloseStatementFunction INSTANCE = new CloseStatementFunction();

  @Override
  public final Object apply(Object input) {
    ((SupportSQLiteStatement) input).execute();
    return null;
  }
}
