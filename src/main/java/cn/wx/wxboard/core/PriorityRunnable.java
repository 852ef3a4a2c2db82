/*
 * Pairs an optional Runnable with a Priority and orders instances by that priority's enum ordinal,
 * so UI_TOP sorts before BG_LOW.
 */
package cn.wx.wxboard.core;

/**
 * 具有优先级的Runnable
 */
public class PriorityRunnable implements CompareRunnable<PriorityRunnable>
{
    private final Priority mPriority;
    private final Runnable mRunnable;

    public PriorityRunnable(Priority priority)
    {
        this(priority,null);
    }

    public PriorityRunnable(Priority priority, Runnable runnable)
    {
        // Null falls back to DEFAULT, keeping compareTo free of null checks.
        mPriority = priority == null ? Priority.DEFAULT : priority;
        mRunnable = runnable;
    }

    @Override
    public int compareTo(PriorityRunnable o)
    {
        if (mPriority.ordinal() < o.mPriority.ordinal())
            return -1;
        else if (mPriority.ordinal() > o.mPriority.ordinal())
            return 1;
        else
            return 0;
    }

    @Override
    public void run()
    {
        // With no wrapped task, run does nothing.
        if (mRunnable != null)
        {
            mRunnable.run();
        }
    }
}
