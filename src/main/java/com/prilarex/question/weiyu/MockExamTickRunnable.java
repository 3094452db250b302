package com.prilarex.question.weiyu;

class MockExamTickRunnable implements Runnable {
    private final WyMockExaminationDoActivity activity;
    MockExamTickRunnable(WyMockExaminationDoActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.tickCount = activity.tickCount + 1;
        activity.mainHandler.postDelayed(activity.startRunnable, 500L);
    }
}
