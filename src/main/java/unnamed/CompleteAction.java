/*
 * Kotlin no-argument callback that, when invoked, hands its stored CompletionHandler to
 * AdJsBridge.completeHandler, which completes the page's call and clears the AppRuntime callback.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import wendu.dsbridge.CompletionHandler;

public final class CompleteAction implements Function0 {
    public final CompletionHandler handler;

    public CompleteAction(CompletionHandler completionHandler) {
        this.handler = completionHandler;
    }

    @Override
    public final Object invoke() {
        AdJsBridge.completeHandler(this.handler);
        return null;
    }
}
