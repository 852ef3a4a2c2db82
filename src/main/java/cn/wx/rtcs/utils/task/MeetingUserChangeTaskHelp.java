/*
 * Queues user changes during a meeting so they are shown one at a time, in arrival order. One
 * shared instance keeps a FIFO list whose head is the task in progress. addTask hands a task to
 * the listener at once only when the list was empty; otherwise it just queues it. When the caller
 * reports the head done through exOk, the head is removed and the listener gets either the next
 * head or noTask. The listener has to be set before tasks arrive, or the first task is queued
 * without ever being started.
 */
package cn.wx.rtcs.utils.task;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 会议中 用户变化 的冲突 显示 按照先后顺序 显示后续任务
 */
public class MeetingUserChangeTaskHelp<T extends MeetingUserChangeTask> {
    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static MeetingUserChangeTaskHelp<MeetingUserChangeTask> myTaskHelp;

    private LinkedList<T> lineUpBeans = new LinkedList<>();

    private OnTaskListener<T> onTaskListener;

    public MeetingUserChangeTaskHelp<T> setOnTaskListener(OnTaskListener<T> onTaskListener) {
        this.onTaskListener = onTaskListener;
        return this;
    }

    public interface OnTaskListener<T extends MeetingUserChangeTask> {
        /**
         * 开始执行下一个任务
         */
        void exNextTask(T task);

        /**
         * 任务全部执行完成
         */
        void noTask();
    }

    private MeetingUserChangeTaskHelp() {

    }

    public static MeetingUserChangeTaskHelp<MeetingUserChangeTask> getInstance() {
        if (myTaskHelp == null) {
            myTaskHelp = new MeetingUserChangeTaskHelp<>();
        }
        return myTaskHelp;

    }

    /**
     * 添加任务
     */
    public synchronized void addTask(T t) {
        if (lineUpBeans == null) {
            return;
        }
        boolean isExTask = true;
        // Only an empty queue starts the new task now. The listener runs before the append, so
        // during exNextTask the list does not yet contain this task.
        if (checkTask()) {
            isExTask = false;
        }
        if (isExTask) {
            if (onTaskListener != null) {
                onTaskListener.exNextTask(t);
            }
        }
        lineUpBeans.addLast(t);
    }

    /**
     * 判断当前任务下是否都执行完毕了
     * 还有任务
     */
    public boolean checkTask() {
        return lineUpBeans != null && lineUpBeans.size() > 0;
    }

    /**
     * On an empty queue LinkedList.getFirst throws NoSuchElementException, so check checkTask
     * before calling.
     */
    public MeetingUserChangeTask getFirst() {
        if (lineUpBeans != null) {
            return lineUpBeans.getFirst();
        }
        return null;
    }

    /**
     * 删除某个任务
     */
    private void deleteTask(T task) {
        if (lineUpBeans == null) {
            return;
        }
        for (int i = 0; i < lineUpBeans.size(); i++) {
            MeetingUserChangeTask t = lineUpBeans.get(i);
            // Matches on the new user's id, not taskNo, and removes the first queued task for the
            // same user as the finished one.
            if (task.newCGUserInfo.getStrUserId().equals(t.newCGUserInfo.getStrUserId())) {
                lineUpBeans.remove(t);
                break;
            }
        }
    }

    /**
     * Empties the queue without calling noTask or any other listener method.
     */
    public void deleteAllTask() {
        if (lineUpBeans != null) {
            Iterator<T> iterator = lineUpBeans.iterator();
            while (iterator.hasNext()) {
                iterator.remove();
            }
        }
    }

    /**
     * 删除某个任务
     */
    public void deleteTaskNoAll(String strUserId) {
        if (lineUpBeans == null) {
            return;
        }
        Iterator<T> iterator = lineUpBeans.iterator();
        if (TextUtils.isEmpty(strUserId)) {
            return;
        }
        while (iterator.hasNext()) {
            T t = iterator.next();
            // Despite the parameter name, the value is compared with taskNo. An empty value
            // returns before the loop and removes nothing.
            if (t.taskNo.equals(strUserId)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 某个任务 执行完毕
     */
    public synchronized void exOk(T task) {
        // Removing the finished task and then starting the new head is what advances the queue.
        // deleteTaskNoAll removes without starting anything.
        deleteTask(task);
        if (lineUpBeans == null) {
            return;
        }
        if (checkTask()) {
            if (onTaskListener != null) {
                onTaskListener.exNextTask(lineUpBeans.getFirst());
            }
        } else {
            if (onTaskListener != null) {
                onTaskListener.noTask();
            }
        }
    }
}
