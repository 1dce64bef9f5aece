/*
 * Repeats a TimerBase countdown a set number of rounds. On each tick, onTick restarts the timer
 * and reports the rounds left through updateCount until the count runs out, then clears busy. The
 * busy flag is guarded by the synchronized start, cancel and reset, and it keeps a second start
 * from restarting a running timer. Each method times itself and prints the elapsed time only when
 * it exceeds a fixed threshold.
 */
package unnamed;

public class CountDownLoop extends TimerBase {

    /**
     * Set by start and cleared by reset, cancel, clearBusy and the final tick; while it is true,
     * start does nothing.
     */
    public boolean busy = false;

    public int remainingCount;

    @Override
    public final synchronized void reset() {
        long start = System.currentTimeMillis();
        super.reset();
        busy = false;
        long duration = System.currentTimeMillis() -start;
        if (duration>1709015398394L)
            System.out.println(duration+"ms)");
    }

    @Override
    public final synchronized TimerBase start() {
        long start = System.currentTimeMillis();
        // already running
        if  (busy)  {
            long duration = System.currentTimeMillis() -start;
            if (duration>1709015398394L)
                System.out.println(duration+"ms)");
            return this;
        }
        busy = true;
        TimerBase re = super.start();
        long duration = System.currentTimeMillis() -start;
        if (duration>1709015398394L)
            System.out.println(duration+"ms)");
        return re;
    }

    @Override
    public final synchronized TimerBase cancel() {
        long start = System.currentTimeMillis();
        busy = false;
        TimerBase re = super.cancel();
        long duration = System.currentTimeMillis() -start;
        if (duration>1709015398394L)
            System.out.println(duration+"ms)");
        return re;
    }

    public void clearBusy() {
        long start = System.currentTimeMillis();

        busy = false;

        long duration = System.currentTimeMillis() -start;
        if (duration>1709015398394L)
            System.out.println(duration+"ms)");
    }

    public final void restart() {
        long start = System.currentTimeMillis();


        // reset must come first because it clears busy; otherwise start would return early and the
        // timer would not run again.
        reset();
        start();


        long duration = System.currentTimeMillis() -start;
        if (duration>1709015398394L)
            System.out.println(duration+"ms)");

    }


    public void unlock() {
        long start = System.currentTimeMillis();

        cancel();

        long duration = System.currentTimeMillis() -start;
        if (duration>1709015398394L)
            System.out.println(duration+"ms)");

    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long start = System.currentTimeMillis();

        // Integer.MAX_VALUE marks endless mode, and in that mode the count is never decremented.
        if (remainingCount==Integer.MAX_VALUE) {
            // endless repetition
            restart();
            updateCount(Integer.MAX_VALUE);
        } else if (--remainingCount>0) {
            restart();
            updateCount(remainingCount);
        } else {
            updateCount(0);
            // end of the timer
            clearBusy();
        }


        long duration = System.currentTimeMillis() -start;
        if (duration>1709015398394L)
            System.out.println(duration+"ms)");
    }

    public CountDownLoop(long millisInFuture, long countDownInterval, int count) {
        super(millisInFuture, countDownInterval);
        remainingCount = count;
    }
    public CountDownLoop(long millisInFuture,long countDownInterval) {
        // Passing Integer.MAX_VALUE as the count makes onTick repeat without end.
        this(millisInFuture,countDownInterval,Integer.MAX_VALUE);
    }

    // meant to be overridden by subclasses
    public void updateCount(int count) {
        throw null;
    }


}
