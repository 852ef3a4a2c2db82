/*
 * Queues invitations to start a meeting from the same classroom, so they are handled one at a time
 * in arrival order. One shared instance keeps a FIFO list. addTask passes a task to the listener
 * at once only when nothing is queued. exOk removes the finished task by taskNo, then starts the
 * next head or reports noTask. None of its methods are synchronized.
 */
package cn.wx.rtcs.utils.task;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 接到 同教室 邀请发起会议 增加 任务
 */
public class MyTaskHelp<T extends MyTask> {
    /**
     * Raw-typed, so every caller of getInstance shares this one queue whatever T it uses.
     */
    private static MyTaskHelp myTaskHelp;

    private LinkedList<T> lineUpBeans = new LinkedList<>();

    private OnTaskListener<T> onTaskListener;

    public MyTaskHelp<T> setOnTaskListener(OnTaskListener<T> onTaskListener) {
        this.onTaskListener = onTaskListener;
        return this;
    }

    public interface OnTaskListener<T extends MyTask> {
        /**
         * 开始执行下一个任务
         */
        void exNextTask(T task);

        /**
         * 任务全部执行完成
         */
        void noTask();
    }

    private MyTaskHelp() {

    }

    public static MyTaskHelp getInstance() {
        if (myTaskHelp == null) {
            myTaskHelp = new MyTaskHelp<>();
        }
        return myTaskHelp;

    }

    /**
     * 添加任务
     */
    public void addTask(T t) {
        if (lineUpBeans == null) {
            return;
        }
        boolean isExTask = true;
        // As in the user-change queue, only an empty queue starts the task at once, and the
        // listener is called before the task is appended.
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

    public MyTask getFirst() {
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
            MyTask t = lineUpBeans.get(i);
            // Matched by taskNo. A finished task with a null taskNo throws NullPointerException
            // here.
            if (task.taskNo.equals(t.taskNo)) {
                lineUpBeans.remove(t);
                break;
            }
        }
    }

    public void deleteAllTask() {
        if (lineUpBeans != null) {
            Iterator<T> iterator = lineUpBeans.iterator();
            while (iterator.hasNext()) {
                iterator.remove();
            }
        }
    }

    /**
     * 某个任务 删除拒绝了
     */
    public void deleteTaskNoAll(String taskNo) {
        if (lineUpBeans == null) {
            return;
        }
        Iterator<T> iterator = lineUpBeans.iterator();
        // A refused invitation is dropped by taskNo without notifying the listener or starting the
        // next task. An empty taskNo removes nothing.
        if (TextUtils.isEmpty(taskNo)) {
            return;
        }
        while (iterator.hasNext()) {
            MyTask t = iterator.next();
            if (t.taskNo.equals(taskNo)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 某个任务 执行完毕
     */
    public void exOk(T task) {
        // After removal, the new head is started if one exists; otherwise noTask signals that the
        // queue has drained.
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
