/*
 * A coroutine block whose invoke returns Unit.INSTANCE at once, without suspending, so a coroutine
 * launched with it completes immediately and does no work.
 */
package app.concu.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The block MainActivity launches in its lifecycle scope when it is created.
 */
public final class MainLaunchBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Continuation<? super Unit> completion;

    public MainLaunchBlock(Continuation<? super Unit> completion) {
        this.completion = completion;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
