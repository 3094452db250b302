/*
 * Each run adds one to the activity's time counter and reposts the activity's runnable field on
 * its handler after 500 ms.
 */
package com.jaldatia.question;

class MockExaminationDoActivity$1 implements Runnable {
    final MockExaminationDoActivity outer;

    MockExaminationDoActivity$1(MockExaminationDoActivity activity) {
        super();
        this.outer = activity;
    }

    public void run() {
        outer.time = outer.time + 1;
        outer.handler.postDelayed(outer.runnable, 500);
    }
}
