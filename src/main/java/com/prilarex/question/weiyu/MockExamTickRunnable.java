/*
 * Runnable that adds one to counts and reposts activity.task on exerciseHandler after 500 ms; if
 * task is this runnable, counts rises twice a second.
 */
package com.prilarex.question.weiyu;

class MockExamTickRunnable implements Runnable {
    private final WyMockExaminationDoActivity activity;
    MockExamTickRunnable(WyMockExaminationDoActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.counts = activity.counts + 1;
        activity.exerciseHandler.postDelayed(activity.task, 500L);
    }
}
