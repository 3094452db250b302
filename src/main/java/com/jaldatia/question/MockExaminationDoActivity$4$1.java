/*
 * Refreshes the page adapter and makes viewFlow lay out again.
 */
package com.jaldatia.question;

class MockExaminationDoActivity$4$1 implements Runnable {
    final MockExaminationDoActivity$4 listener;

    MockExaminationDoActivity$4$1(MockExaminationDoActivity$4 outer) {
        super();
        this.listener = outer;
    }

    public void run() {
        listener.outer.adapter.notifyDataSetChanged();
        listener.outer.adapter.notifyDataSetInvalidated();
        listener.outer.viewFlow.requestLayout();
        // Scrolling one pixel right and then back leaves the offset unchanged while still forcing
        // the view to redraw.
        listener.outer.viewFlow.scrollBy(1, 0);
        listener.outer.viewFlow.scrollBy(-1, 0);
    }
}
