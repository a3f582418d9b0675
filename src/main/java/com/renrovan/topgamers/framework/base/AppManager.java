/*
 * Keeps a process-wide stack of live activities in a concurrent deque whose head is the most
 * recently added one. BaseActivity pushes itself during onCreate and removes itself in onDestroy,
 * and the finish methods pop from the head and call finish on each activity they remove. Closing
 * "the current activity" therefore closes whatever was added last and is still registered. The
 * deque is created lazily by the first addActivity call, and the methods other than
 * currentActivity and isActivityRun expect that call to have happened.
 */
package com.renrovan.topgamers.framework.base;

import android.app.Activity;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedDeque;

public class AppManager {

    private static AppManager instance;

    private ConcurrentLinkedDeque<Activity> activityStack;

    private AppManager() {
    }

    /**
     * 单例
     */
    public static AppManager getAppManager() {

        // Double-checked creation: the unlocked test skips the lock once the instance exists, and
        // the second test inside the lock stops two threads that both saw null from each creating
        // a manager.
        if (instance == null) {

            synchronized (AppManager.class) {

                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * 把一个activity压入栈中
     */
    public void addActivity(Activity activity) {

        if (activityStack == null) {
            activityStack = new ConcurrentLinkedDeque();
        }

        // The newest activity goes to the head, so peek and poll in the other methods see the most
        // recently added activity first.
        activityStack.addFirst(activity);
    }

    /**
     * 把一个activity移出栈
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 获取当前Activity（栈顶Activity）
     */
    public Activity currentActivity() {

        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }

        return activityStack.peek();
    }

    /**
     * 结束当前Activity（栈顶Activity）
     */
    public void finishActivity() {

        Activity activity = activityStack.poll();

        if (activity != null)
            activity.finish();
    }


    public void finishActivityAfterTransition() {
        Activity activity = activityStack.poll();
        if (activity != null) {
            activity.finishAfterTransition();
        }
    }

    /**
     * 结束某个Activity及其上方的所有Activity
     */
    public void finishActivity(Activity activity) {

        // Nothing happens for null or for an activity that is not in the deque. Otherwise
        // activities are popped and finished from the head down to and including this one: for a
        // stack C, B, A with argument B, C and then B are finished and A stays.
        if (activity == null || !activityStack.contains(activity)) {
            return;
        }

        while (true) {

            Activity temp = activityStack.poll();
            if (temp == null) {
                return;
            }
            temp.finish();
            if (activity.equals(temp)) {
                break;
            }
        }
    }

    /**
     * 结束栈顶的Activity，直到指定的Activity位于栈顶
     *
     * @param cls 指定的Activity 类名
     */
    public void finishActivityToActivity(Class<?> cls) {

        boolean hasClass = false;
        // This first pass only checks that an activity of exactly this class is present, since
        // subclasses do not match. An absent class leaves the stack untouched.
        Iterator iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            if (((Activity) iterator.next()).getClass().equals(cls)) {
                hasClass = true;
                break;
            }
        }

        if (!hasClass) {
            return;
        }

        // The weakly consistent iterator tolerates the polls. Each non-matching element it yields
        // is the current head, so polling removes exactly that element, and the loop stops with
        // the first activity of the requested class still open at the head.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return;
            }

            Activity temp = activityStack.poll();
            if (temp != null) {
                temp.finish();
            }
        }

    }

    public void finishActivity(Class<?> cls) {

        Iterator iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity a = (Activity) iterator.next();
            // Finishes and removes every activity of this class wherever it sits in the stack, not
            // only at the head.
            if (a.getClass().equals(cls)) {

                a.finish();

                iterator.remove();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {

        while (true) {

            Activity activity = activityStack.poll();
            if (activity == null) {
                break;
            }

            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * 判断Activity是否在栈中
     */
    public <T> boolean isActivityRun(Class<T> cls) {

        if (activityStack != null && !activityStack.isEmpty()) {

            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return true;
                }
            }
        }

        return false;
    }
}
