/*
 * Starts a Timer with one listener and waits for three ticks, then stops it. It checks that events
 * stop arriving, that STARTED came first and a tick second, and that STOPPED was sent. Ticks are
 * counted down on a latch so the wait has a five-second limit.
 */
package com.cydevia.util.timer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class TimerTest {

  @Test
  void ticksToItsListenersUntilStopped() throws Exception {
    Timer timer = new Timer();
    timer.setInterval(10);
    // Listener calls may come from the timer's own thread, so the list is synchronized.
    List<Integer> events = Collections.synchronizedList(new ArrayList<>());
    CountDownLatch ticks = new CountDownLatch(3);
    timer.addTimerListener(new TimerListener() {
      public void timerStarted(TimerEvent e) { events.add(e.getEvent()); }
      public void timerTick(TimerEvent e) { events.add(e.getEvent()); ticks.countDown(); }
      public void timerStopped(TimerEvent e) { events.add(e.getEvent()); }
    });
    timer.setStarted(true);
    assertTrue(ticks.await(5, TimeUnit.SECONDS));
    timer.setStarted(false);
    // The first sleep lets any tick already under way land. The count must then stay the same over
    // the next 60, which at an interval of 10 would span several ticks.
    Thread.sleep(30);
    int n = events.size();
    Thread.sleep(60);
    assertEquals(n, events.size());
    assertEquals(TimerEvent.STARTED, events.get(0));
    assertEquals(TimerEvent.TIMERTICK, events.get(1));
    assertTrue(events.contains(TimerEvent.STOPPED));
    assertFalse(timer.isStarted());
  }
}
